/*
 * Lists history entries as left-aligned text rows and passes taps on a row's text to a registered
 * listener, along with that entry's type and name. Rows are recycled through convertView, with a
 * ViewHolder kept in the view's tag, so the TextView is looked up and styled only when a row is
 * first inflated. The list given to the constructor is kept by reference, so later changes to it
 * show up after the adapter is told to refresh.
 */
package com.callevo.starch.adapter.other;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.other.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends  BaseAdapter {

    private Context mContext;
    private List<HistoryBean> mSelectDatas = new ArrayList<>();
    OnMyItemClickListener onMyItemClickListener;

    public SearchHistoryAdapter(Context context, List<HistoryBean> datas) {
        mContext = context;
        // Replaces the empty default list. A null argument is accepted, and getCount then returns
        // 0.
        mSelectDatas =datas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mSelectDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if ((convertView == null)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            holder = new ViewHolder();
            holder.mSelectTv = (TextView) convertView.findViewById(R.id.id_tv_name);
            // Gravity and text size are set only on first inflation; recycled rows keep them.
            holder.mSelectTv.setGravity(Gravity.LEFT);
            holder.mSelectTv.setTextSize(16);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSelectTv.setText(mSelectDatas.get(position).getName());
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the position it was first built for. Taps do nothing while no listener is
        // registered.
        holder.mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyItemClickListener!=null) {
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position).getType(), mSelectDatas.get(position).getName());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mSelectTv;

    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    /**
     * Callback for row taps. It receives the tapped entry's type followed by its name.
     */
    public interface OnMyItemClickListener{
        void OnMyItemClickListener(String type,String content);
    }
}
