/*
 * Creates item_layout_manufacturer_picture rows for a list of ManufacturerPictureBean and wraps
 * each in a ManufacturerPictureViewHolder, which shows the bean's picture and caption. The context
 * and list are kept by the base adapter.
 */
package com.callevo.starch.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.ManufacturerPictureBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import java.util.List;

public class ManufacturerPictureRecyclerAdapter extends BaseRecyclerViewAdapter<ManufacturerPictureViewHolder, ManufacturerPictureBean> {

    public ManufacturerPictureRecyclerAdapter(Context context, List<ManufacturerPictureBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ManufacturerPictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached to it; the RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_manufacturer_picture, parent, false);
        return new ManufacturerPictureViewHolder(view);
    }

}
