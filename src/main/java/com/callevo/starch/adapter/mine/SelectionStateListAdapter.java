/*
 * Lists plain strings as item_pop_list rows for a selection popup and reports taps to an optional
 * listener. getView reuses a recycled row through its ViewHolder tag and sets the row text. It
 * then installs a fresh click listener on the row layout. That listener passes the tapped string
 * to OnMyItemClickListener, always with null as the second argument.
 */
package com.callevo.starch.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.starch.R;

import java.util.List;

public class SelectionStateListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mSelectDatas;

    public SelectionStateListAdapter(Context context, List<String> selectDatas) {
        this.mContext = context;
        this.mSelectDatas = selectDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView read the list directly and
        // assume it is non-null.
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A null parent means the row root's own layout parameters are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            holder.mSelectTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSelectTv.setText(mSelectDatas.get(position));
        // A new listener is made on every bind so that it captures this row's current position.
        // Keeping an old one would report the string from the row's earlier position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMyItemClickListener != null) {
                    // The string is read when the tap happens, so if the list changed after
                    // binding, the value now at that position is reported.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position), null);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mSelectTv;
        RelativeLayout layout;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String s, String other);
    }

    /**
     * Null until setOnMyItemClickListener is called; taps before then are ignored.
     */
    OnMyItemClickListener onMyItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener){
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
