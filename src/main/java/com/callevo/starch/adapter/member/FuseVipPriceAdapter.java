/*
 * Fills each price row with its description, discounted price and struck-through original price,
 * and colours the row by its selection flag.
 */
package com.callevo.starch.adapter.member;

import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.member.FuseMemberListBean;

/**
 * 混搭会员价格模板：说明、折后价、原价，选中的一项高亮
 */
public class FuseVipPriceAdapter extends BaseQuickAdapter<FuseMemberListBean, BaseViewHolder> {
    public FuseVipPriceAdapter() {
        super(R.layout.item_vip_price);
    }

    @Override
    protected void convert(BaseViewHolder holder, FuseMemberListBean item) {
        holder.setText(R.id.tv_vip_name, item.getDesc());
        holder.setText(R.id.tv_vip_price, "￥" + item.getPriceDisc());
        holder.setText(R.id.tv_vip_orig_price, "￥" + item.getPriceOrig());
        TextView origPrice = holder.getView(R.id.tv_vip_orig_price);
        // setFlags replaces all paint flags with strike-through plus anti-alias, and this is done
        // on every bind.
        origPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The colour is set on each bind so a recycled row never keeps an old highlight: #FFF3E0
        // when selected, #F5F5F5 otherwise.
        holder.setBackgroundColor(R.id.ll_vip_price, item.isSelection() ? Color.parseColor("#FFF3E0") : Color.parseColor("#F5F5F5"));
    }
}
