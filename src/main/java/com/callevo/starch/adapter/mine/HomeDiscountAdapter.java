/*
 * Fills the item_home_get_discount row for each DiscountBean with only the usage-threshold note
 * and the amount, without status styling or a validity date.
 */
package com.callevo.starch.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.mine.DiscountBean;

public class HomeDiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
    public HomeDiscountAdapter() {
        super(R.layout.item_home_get_discount);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscountBean item) {
        //注：仅限购买XX天及以上会员使用。会员包含:供求会员、广告推广会员
        holder.setText(R.id.tv_info,String.format("注：仅限购买%s天及以上会员使用会员包含\n(供求会员、广告推广会员)",item.getUseThreshold()));
        // The amount string is shown exactly as the bean returns it; no formatting is added here.
        holder.setText(R.id.tv_price,item.getAmountOfMoney());
    }
}
