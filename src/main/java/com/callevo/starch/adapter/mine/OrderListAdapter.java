/*
 * Binds each OrderBean into an item_order row. The row shows the membership type, the creation
 * time, a coupon note when a coupon was used, and the paid amount.
 */
package com.callevo.starch.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.mine.OrderBean;
import com.callevo.starch.utlis.DateUtils;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderBean,BaseViewHolder> {
    public OrderListAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_vip_type,item.getMemberTypeDesc());
        helper.setText(R.id.tv_time,DateUtils.convertToString(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        //判断是否使用优惠券
        if(item.isUseCoupons()){
            helper.setText(R.id.tv_discount,String.format("（包含优惠券优惠￥%s）",item.getCouponPrice()));
        }else {
            // Clearing the note stops a recycled row from keeping the previous order's coupon
            // text.
            helper.setText(R.id.tv_discount,"");
        }
        //实付款
        helper.setText(R.id.tv_total,item.getPaidPrice());
        // The confirm button is enabled only while the order is not yet confirmed.
        helper.setEnabled(R.id.btn_ok,!item.isConfirm());
    }


}
