/*
 * ListView adapter for the category list, showing each category's name and highlighting one row as
 * selected. getView reuses convert views through a tag-stored holder, so layout inflation and view
 * lookup happen only when the list has no view to recycle. The selected index is kept in a field
 * that getView compares against every row; the caller sets it with setSelectedPosition and must
 * then refresh the list for the highlight to move.
 */
package com.callevo.starch.adapter.offer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.classification.AllClassificationContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表adapter
 */
public class PriceClassifyAdapter extends BaseAdapter {

    private List<AllClassificationContentBean> mData;
    private Context mContext;
    /**
     * Selected row index; it starts at 0, so the first category is highlighted until
     * setSelectedPosition changes it.
     */
    private int pos;

    public PriceClassifyAdapter(Context mContext, List<AllClassificationContentBean> datas) {
        mData = datas;
        this.mContext = mContext;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (datas == null) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids aren't stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse: inflate one, look up its views
        // once and store them as the tag; recycled rows fetch the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price_classify, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.mClassifyRl = (RelativeLayout) convertView.findViewById(R.id.item_classify_title_rl);
            viewHolder.mTitleTv = (TextView) convertView.findViewById(R.id.item_classify_titile_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitleTv.setText(mData.get(position).getCategoryName());
        // Every row takes one of the two styles, because a recycled view may carry the other style
        // from its last position; e.g. with pos 2, row 2 gets the primary background and white
        // text, and all other rows get a white background and gray text.
        if (pos == position) {
            //选中的和正常情况是互斥的
            viewHolder.mClassifyRl.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            viewHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mClassifyRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.gray3));
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout mClassifyRl;
        TextView mTitleTv;
    }

    /**
     * Only stores the index; rows already on screen keep their old colours until the caller calls
     * notifyDataSetChanged or they are redrawn.
     */
    public void setSelectedPosition(int pos) {
        this.pos = pos;
    }
}
