/*
 * Binds one business-card row: the avatar, company, address, name, masked phone, user type, and
 * the purchase and supply lines. Every optional field is written in both branches, either filled
 * or cleared or hidden, so a recycled row never keeps text or visibility from the card it showed
 * before.
 */
package com.callevo.starch.adapter.businesscard;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.BusinessCardBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvPhone;
    private TextView mTvDemand;
    private TextView mTvSupply;
    private final TextView tv_company_name;
    private final TextView tv_address;
    private final View ll_supply_demand;

    public BusinessCardViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvIdentity = view.findViewById(R.id.id_tv_identity);
        mTvPhone = view.findViewById(R.id.id_tv_phone);
        mTvDemand = view.findViewById(R.id.id_tv_demand);
        mTvSupply = view.findViewById(R.id.id_tv_supply);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_address = view.findViewById(R.id.tv_address);
        ll_supply_demand = view.findViewById(R.id.ll_supply_demand);
    }


    @Override
    public void setEntityView(BusinessCardBean entity) {
        // 头像
        if (StringUtils.isNotEmpty(entity.getAvatarUrl())) {
            // 150 is the rounding value passed to the image loader. Without an avatar URL, the
            // bundled logo resource is loaded instead.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatarUrl(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }

        // 公司名称
        if (StringUtils.isNotEmpty(entity.getCompanyName())) {
            tv_company_name.setText("公司名称：" + entity.getCompanyName());
        } else {
            // Setting empty text, rather than leaving the view alone, wipes the company that a
            // recycled row showed for an earlier card.
            tv_company_name.setText("");
        }
        // 地址
        if (StringUtils.isNotEmpty(entity.getDistrict())) {
            tv_address.setText("地址：" + entity.getDistrict());
        } else {
            tv_address.setText("");
        }
        // 姓名
        mTvName.setText("用户名：" + entity.getName());
        // 电话
        String phone = String.valueOf(entity.getPhone());
        // Only phones of at least 11 characters are masked. The first three characters and those
        // at indices 8 to 10 are kept, so 13812345678 shows as 138****678. A null phone becomes
        // the four-character text "null" through String.valueOf, which is too short, so only the
        // label is shown.
        if (StringUtils.isNotEmpty(phone) && phone.length() >= 11) {
            mTvPhone.setText("手机：" + phone.substring(0, 3) + "****" + phone.substring(8, 11));
        } else {
            mTvPhone.setText("手机：");
        }
        // 用户身份
        mTvIdentity.setText("身份：" + entity.getUserType());
        // The shared supply/demand container shows when either line has text and collapses when
        // both are empty. The two lines below then toggle individually inside it.
        if (StringUtils.isNotEmpty(entity.getDemandInfo())
                ||
                StringUtils.isNotEmpty(entity.getSupplyInfo())) {
            ll_supply_demand.setVisibility(View.VISIBLE);
        }else {
            ll_supply_demand.setVisibility(View.GONE);
        }
        // 采购
        if (StringUtils.isNotEmpty(entity.getDemandInfo())) {
            mTvDemand.setVisibility(View.VISIBLE);
            // The bracketed tag sits in a font tag, so Html.fromHtml colours it #333333 while the
            // info text after it keeps the TextView's own colour.
            String text = "<font color=\"#333333\">[采购]</font>" + "：" + entity.getDemandInfo();
            mTvDemand.setText(Html.fromHtml(text));
            // Selecting the TextView is what starts marquee scrolling when the view uses marquee
            // ellipsizing.
            mTvDemand.setSelected(true);
        } else {
            mTvDemand.setVisibility(View.GONE);
        }
        // 供应
        if (StringUtils.isNotEmpty(entity.getSupplyInfo())) {
            mTvSupply.setVisibility(View.VISIBLE);
            String text = "<font color=\"#333333\">[供应]</font>" + "：" + entity.getSupplyInfo();
            mTvSupply.setText(Html.fromHtml(text));
            mTvSupply.setSelected(true);
        } else {
            mTvSupply.setVisibility(View.GONE);
        }
    }
}
