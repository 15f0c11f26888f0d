/*
 * Binds one supply/demand entry to a title line and a flag icon. Only a supply type equal to the
 * string "2" takes the first branch, which uses the 【供应】 prefix and the supply flag. Any other
 * value, including null, uses the 【采购】 prefix and the demand flag. Both views are looked up once
 * in the constructor and reused on every bind.
 */
package com.callevo.starch.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class HomeSupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private TextView mTvTitle;
    private ImageView mIvTitle;

    public HomeSupplyDemandViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTitle = itemView.findViewById(R.id.id_iv_title);
    }

    @Override
    public void setEntityView(SupplyDemandBean entityBean) {
        // Putting the constant first keeps a null supply type from throwing; such an entry falls
        // to the else branch.
        if("2".equals(entityBean.getSupplyType())){
            mTvTitle.setText(entityBean.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_supply_flag,mIvTitle);
            mTvTitle.setText("【供应】"+entityBean.getTitle());
        }else {
            mTvTitle.setText("【采购】"+entityBean.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_demand_flag,mIvTitle);
        }
    }
}
