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
 * 多级分类适配器 Adapter
 */
public class ManyClassDialogAdapter extends BaseAdapter {
    private Context context;
    private List<ManyClass> manyClassList;

    /**
     * The list is kept by reference. getCount does not check for null, so the list must not be
     * null.
     */
    public ManyClassDialogAdapter(Context context, List<ManyClass> manyClassList){
        this.context = context;
        this.manyClassList = manyClassList;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return manyClassList.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public ManyClass getItem(int position) {
        return manyClassList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A failure while binding is printed and swallowed. If inflation itself fails, null is
        // returned.
        try {
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.item_layout_many_class,viewGroup,false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) view.findViewById(R.id.id_tv_btn);
                view.setTag(viewHolder);
            }
            ManyClass item = getItem(position);
            // The tag is set only when this adapter inflates a row, so recycled views must come
            // from this adapter.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.tv.setText(getItem(position).getName());
            // isShow marks the highlighted entry. The background is set in both branches so
            // recycled rows lose an old highlight. Text stays black either way.
            if(item.isShow()){
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }else {
                viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolder {
        TextView tv ;
    }
}
