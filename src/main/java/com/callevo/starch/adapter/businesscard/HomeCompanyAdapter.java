/*
 * Fills item_home_company rows from BusinessCardBean items with the company name, contact name, a
 * masked phone and a rounded avatar.
 */
package com.callevo.starch.adapter.businesscard;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.BusinessCardBean;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class HomeCompanyAdapter extends BaseQuickAdapter<BusinessCardBean, BaseViewHolder> {

    public HomeCompanyAdapter() {
        super(R.layout.item_home_company);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BusinessCardBean businessCardBean) {
        holder.setText(R.id.tv_company_name, businessCardBean.getCompanyName());
        holder.setText(R.id.tv_name, businessCardBean.getName());
        // The phone view is shown only for numbers of 11 or more characters, masked so that
        // 13812345678 reads 138****678. Both branches set visibility, so a reused row doesn't keep
        // the previous item's state.
        if(!StringUtil.isEmpty(businessCardBean.getPhone()) && businessCardBean.getPhone().length()>=11){
            holder.setVisible(R.id.tv_phone,true);
            holder.setText(R.id.tv_phone, businessCardBean.getPhone().substring(0, 3) + "****" + businessCardBean.getPhone().substring(8, 11));
        }else {
            holder.setVisible(R.id.tv_phone,false);
        }

        // The avatar URL goes straight to the image loader with a corner value of 10. Unlike the
        // business-card row, there is no fallback resource here.
        ImageLoaderManager.loadRoundImage(getContext(),businessCardBean.getAvatarUrl(), (ImageView) holder.getView(R.id.iv_img),10);
    }
}
