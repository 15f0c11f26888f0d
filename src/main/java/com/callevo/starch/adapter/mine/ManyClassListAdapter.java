/*
 * Supplies rows for a list widget from ManyClass entries, one item_pop_list row per entry showing
 * its name. getView reuses a recycled row through the ViewHolder kept in its tag. Entries whose
 * isShow flag is true are highlighted with a grey background, and all others get white; the text
 * stays black either way.
 */
package com.callevo.starch.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.classification.ManyClass;

import java.util.List;

/**
 * 多级分类--popWindow适配器
 */
public class ManyClassListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the caller's later changes show up after notifyDataSetChanged;
     * getCount treats a null list as empty.
     */
    private List<ManyClass> mSelectDatas;

    public ManyClassListAdapter(Context context, List<ManyClass> mSelectDatas) {
        this.context = context;
        this.mSelectDatas = mSelectDatas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ManyClass item = getItem(position);
        if (convertView == null) {
            // Inflating with a null parent means the row root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(item.getName());
        // Both branches set background and text color, so a recycled row never keeps the highlight
        // of the entry it showed before.
        if (item.isShow()) {
            holder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
            holder.tv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
