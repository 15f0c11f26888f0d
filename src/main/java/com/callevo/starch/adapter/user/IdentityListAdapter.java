/*
 * Adapts a list of strings for a list-style view, showing each one as a row inflated from
 * item_pop_list. When a row is tapped, its string goes to the one registered listener. Rows reuse
 * convertView with a ViewHolder stored in its tag. The list reference is kept as given, so the
 * caller must notify the adapter after changing it.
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

import java.util.List;

public class IdentityListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mSelectDatas;
    /**
     * Null until setOnMyItemClickListener is called; taps are ignored until then.
     */
    OnMyItemClickListener onMyItemClickListener;
    public IdentityListAdapter(Context context,List<String> list) {
        mContext = context;
        mSelectDatas = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when there is no recycled view, and stores the holder in the tag so later
        // calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.mSelectTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mSelectTv.setText(mSelectDatas.get(position));
        // A new click handler is attached on each call, so a recycled row reports the string now
        // at its position, not the one it first showed.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener!=null){
                    onMyItemClickListener.OnMyItemClickListener( mSelectDatas.get(position));
                }
            }
        });


        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener){
        this.onMyItemClickListener=onMyItemClickListener;
    }

    public interface  OnMyItemClickListener{
        void OnMyItemClickListener(String item);
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView mSelectTv;
    }
}
