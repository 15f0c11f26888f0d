/*
 * Binds each DiscountBean into an item_discount row. A use status of "0" shows the use label and
 * white text, and any other value shows the expired label and grey text. The same background image
 * is set in both cases, and the five text views share the chosen color. It then fills in the
 * usage-threshold note, the validity time and the amount.
 */
package com.callevo.starch.adapter.mine;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.mine.DiscountBean;
import com.callevo.starch.utlis.DateUtils;

public class DiscountAdapter extends BaseQuickAdapter<DiscountBean, BaseViewHolder> {
    public DiscountAdapter() {
        super(R.layout.item_discount);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscountBean item) {
        int textColor;
        // Putting the literal first means a null status takes the else branch instead of throwing.
        if("0".equals(item.getUseStatus())){
            holder.setImageResource(R.id.ic_discount_bg,R.mipmap.ic_discount_bg);
            textColor=Color.parseColor("#ffffff");
            holder.setVisible(R.id.tv_use,true);
            holder.setVisible(R.id.tv_lose,false);
        }else {
            holder.setImageResource(R.id.ic_discount_bg,R.mipmap.ic_discount_bg);
            textColor=Color.parseColor("#9FA5B3");
            holder.setVisible(R.id.tv_use,false);
            holder.setVisible(R.id.tv_lose,true);
        }
        holder.setTextColor(R.id.tv_time,textColor);
        holder.setTextColor(R.id.tv_price,textColor);
        holder.setTextColor(R.id.tv_info,textColor);
        holder.setTextColor(R.id.tv1,textColor);
        holder.setTextColor(R.id.tv2,textColor);

        //注：仅限购买XX天及以上会员使用。会员包含:供求会员、广告推广会员
        holder.setText(R.id.tv_info,String.format("注：仅限购买%s天及以上会员使用会员包含\n(供求会员、广告推广会员)",item.getUseThreshold()));
        // Long.parseLong throws if the validity string is null or not a whole number, so the bean
        // must carry a numeric value here.
        holder.setText(R.id.tv_time,"有效期："+ DateUtils.convertToString(Long.parseLong(item.getTermOfValidity()),"yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tv_price,item.getAmountOfMoney());
    }
}
