/*
 * Binds one SupplyDemandBean to a row of the public supply and demand list. It works like the
 * administration row, but it loads rounded thumbnails and adds a type badge whose text and
 * background follow the supply type. A pinned item shows a top marker in place of its publish
 * time. Views are looked up once in the constructor. Each setEntityView call rewrites the texts,
 * images and toggled visibilities, so a bound row shows only the current model.
 */
package com.callevo.starch.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * @Package com.callevo.starch.adapter.supply
 * @Description: 供需列表ViewHolder
 */
public class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    private TextView mTvTitle;
    private TextView mTvClassification;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvTop;
    /**
     * Badge text and its container are assigned once in the constructor, hence final. The
     * container's background switches between two drawables by supply type.
     */
    private final TextView tv_type;
    private final LinearLayout ll_type;

    public SupplyDemandViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvTop = itemView.findViewById(R.id.id_tv_top);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        ll_type = (LinearLayout) itemView.findViewById(R.id.ll_type);
    }

    @Override
    public void setEntityView(SupplyDemandBean model) {
        // Only the exact string "2" means supply. Any other value, null included, is shown as a
        // purchase with the second badge style.
        boolean isSupply = "2".equals(model.getSupplyType());
        if (isSupply) {
            mTvTitle.setText("【供应】" + model.getTitle());
            tv_type.setText("供应");
            ll_type.setBackgroundResource(R.drawable.shape_supply_demand_type_bg);

            String pic = model.getPic();
            String videoUrl = model.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // The video URL is placed before the pictures, so a video outranks every picture
                // as the thumbnail. For example, "v.mp4" plus "a.jpg" yields split[0] = "v.mp4".
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                // The same rounding argument, 10, is passed for the fallback logo below, so both
                // cases are drawn alike.
                ImageLoaderManager.loadRoundImage(itemView.getContext(), split[0], mIvSupplyImg, 10);
                String fileType = FormatUtils.getFileType(split[0]);
                // The play overlay depends only on the first entry's file type. Both outcomes set
                // visibility explicitly so a previous binding cannot leave it showing.
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg, 10);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("地址：" + model.getDistrict());
            // An empty count leaves only the label. The unit is appended only when a count exists,
            // so count "3" and unit "kg" show "供应数量：3kg".
            if (StringUtils.isEmpty(model.getCount())) {
                mTvNumber.setText("供应数量：");
            } else {
                if (StringUtils.isNotEmpty(model.getUnit())) {
                    mTvNumber.setText("供应数量：" + model.getCount() + model.getUnit());
                } else {
                    mTvNumber.setText("供应数量：" + model.getCount());
                }
            }
        } else {
            // Purchase rendering repeats the thumbnail steps of the supply branch. It differs only
            // in the badge, the title prefix, the delivery-address label and the quantity label.
            String pic = model.getPic();
            String videoUrl = model.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadRoundImage(itemView.getContext(), split[0], mIvSupplyImg, 10);
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg, 10);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            tv_type.setText("采购");
            mTvTitle.setText("【采购】" + model.getTitle());

            // Both branches set both the badge text and its background, so a holder reused across
            // types never mixes one type's text with the other's style.
            ll_type.setBackgroundResource(R.drawable.shape_supply_demand_type_bg2);

            mTvAddress.setText("收货地址：" + model.getDistrict());

            if (StringUtils.isEmpty(model.getCount())) {
                mTvNumber.setText("采购数量：");
            } else {
                if (StringUtils.isNotEmpty(model.getUnit())) {
                    mTvNumber.setText("采购数量：" + model.getCount() + model.getUnit());
                } else {
                    mTvNumber.setText("采购数量：" + model.getCount());
                }
            }

        }
        // The publish time is always formatted, but a pinned model hides it and shows the top
        // marker instead. Both visibilities are set on every call so a row that was pinned before
        // does not keep the marker.
        mTvTime.setText("发布时间：" + DateUtils.convertToString(model.getUpdateTime(), "yyyy-MM-dd"));
        if (model.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTop.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }

        // The category line is written for both types after the type-specific fields.
        mTvClassification.setText("分类：" + model.getCategoryDesc());

    }
}
