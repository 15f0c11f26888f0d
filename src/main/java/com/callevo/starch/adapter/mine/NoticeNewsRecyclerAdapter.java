/*
 * Drives an endlessly scrolling notice list. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each adapter position onto the notice list with a modulo, so the notices
 * repeat. Each bound row gets this adapter as its click listener, with the raw adapter position in
 * its tag. onClick forwards that position to the listener set through setOnItemClickListener.
 */
package com.callevo.starch.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.entity.advertisement.NoticeBean;

import java.util.List;

public class NoticeNewsRecyclerAdapter extends RecyclerView.Adapter<NoticeNewsViewHolder>
        implements View.OnClickListener{

    Context context;
    List<NoticeBean> entityList;
    private OnItemClickListener mOnItemClickListener = null;

    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public NoticeNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_item_notice_list, parent, false);
        return new NoticeNewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeNewsViewHolder holder, int position) {
        // The tag holds the unwrapped adapter position, not the list index. With 3 notices,
        // position 7 shows notice 1, and a listener must apply the same modulo itself.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        // With an empty list the row is left unbound, which avoids a division by zero in the
        // modulo.
        if(entityList.size() > 0){
            holder.setEntityView(getItem(position % entityList.size()));
        }
    }

    private NoticeBean getItem(int position){
        return entityList.get(position);
    }

    /**
     * The count ignores the list, so even an empty list reports Integer.MAX_VALUE rows.
     */
    @Override
    public int getItemCount() {
        // 无限循环滚动
        return Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View v) {
        try {
            if (mOnItemClickListener != null) {
                // The cast unboxes the Integer tag set during binding; if that fails, the
                // exception is only printed and no listener call happens.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
