/*
 * Lists PerfectInfoModel.DataBean entries by identity name, using the item_pop_list row layout,
 * and reports the tapped row's index to one listener. getView reuses rows through a ViewHolder
 * kept in the view tag. notifyAdapter swaps in a new list and refreshes. A tap first calls
 * notifyDataSetChanged, so every visible row rebinds, and only then invokes the callback.
 */
package com.callevo.starch.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.user.PerfectInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PopIdentityAdapter extends BaseAdapter {
    OnMyItemClickListener onMyItemClickListener;
    List<PerfectInfoModel.DataBean> mDatas;
    private List<String> mList = new ArrayList<>();
    private Context context;

    public PopIdentityAdapter(Context context, List<PerfectInfoModel.DataBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or notifyAdapter, gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.NameTV = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);//通过setTag将ViewHolder对象存储在View中
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each row shows only getIdentityName of its entry.
        viewHolder.NameTV.setText(mDatas.get(position).getIdentityName());
        // The handler is replaced on every bind so a reused row reports its current position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();

                if (onMyItemClickListener!=null){
                    // Only the index is passed, so the receiver must look it up in the same list
                    // the adapter currently holds.
                    onMyItemClickListener.OnMyItemClickListener(position);
                }
            }
        });


        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(int position);
    }

    /**
     * The given reference is stored as is, so later changes to it appear only after another
     * notify.
     */
    public void notifyAdapter(List<PerfectInfoModel.DataBean> list) {
        mDatas =list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView NameTV;
    }
}
