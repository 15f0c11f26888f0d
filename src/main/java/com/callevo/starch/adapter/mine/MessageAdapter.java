/*
 * Binds each message entry into an item_message row, setting only the creation time text exactly
 * as the entry returns it.
 */
package com.callevo.starch.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.mine.MessageListBean;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.DataBean.ContentBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean.DataBean.ContentBean item) {

        holder.setText(R.id.tv_time,item.getCreateTime());
    }
}
