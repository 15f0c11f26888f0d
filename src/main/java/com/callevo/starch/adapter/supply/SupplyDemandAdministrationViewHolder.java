/*
 * Binds one SupplyDemandBean to a row of the administration list. The supply type picks either the
 * supply or the purchase labels. The first entry of the combined video-and-picture list becomes
 * the thumbnail, with an overlay icon when that entry is a video. The status value picks the state
 * icon. The constructor looks up the views once, and setEntityView only writes to those cached
 * views, so it can be called again on the same holder.
 */
package com.callevo.starch.adapter.supply;

import android.view.View;
import android.widget.ImageView;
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
 * @Description: 供需管理ViewHolder
 */
public class SupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private RelativeLayout mRlSupplyImg;
    private ImageView mIvSupplyImg;
    private ImageView mIvSuspend;
    private ImageView mIvState;
    private TextView mTvTitle;
    private TextView mTvClassification;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;

    /**
     * Views are resolved once per holder from the inflated item layout. If an id is missing from
     * that layout, findViewById returns null and the first write in setEntityView fails.
     */
    public SupplyDemandAdministrationViewHolder(View itemView) {
        super(itemView);
        mRlSupplyImg = itemView.findViewById(R.id.id_rl_supplyImg);
        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvSuspend = itemView.findViewById(R.id.id_iv_suspend);
        mIvState = itemView.findViewById(R.id.id_iv_state);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean model) {
        // Only the exact string "2" selects the supply branch. Any other value, null included,
        // falls through to the purchase rendering.
        boolean isSupply = "2".equals(model.getSupplyType());
        if (isSupply) {
            mTvTitle.setText("【供应】" + model.getTitle());
            String pic = model.getPic();
            String videoUrl = model.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                // Prepending the video puts it first, so it takes the thumbnail slot. For example,
                // videoUrl "v.mp4" and pic "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg", and split[0] is
                // "v.mp4".
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                // The overlay is shown only when FormatUtils classifies the first entry as
                // "video". Visibility is set in both cases so an overlay from an earlier call on
                // this holder does not linger.
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // With no picture and no video, the bundled share logo fills the thumbnail and the
                // overlay is hidden.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvAddress.setText("地址：" + model.getDistrict());
            // Without a count the quantity label is left bare. The unit is appended only when a
            // count exists, so count "50" and unit "kg" give "供应数量：50kg".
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
            // Same thumbnail logic as the supply branch. Only the title prefix, the
            // delivery-address label and the purchase-quantity label differ.
            String pic = model.getPic();
            String videoUrl = model.getVideoUrl();
            if (StringUtils.isNotEmpty(videoUrl)) {
                pic = videoUrl + "," + pic;
            }
            if (StringUtils.isNotEmpty(pic)) {
                String[] split = pic.split(",");
                ImageLoaderManager.loadImage(itemView.getContext(), split[0], mIvSupplyImg);
                String fileType = FormatUtils.getFileType(split[0]);
                if ("video".equals(fileType)) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【采购】" + model.getTitle());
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
        // Runs for both types: the update time is shown as a date only, followed by the category
        // line.
        mTvTime.setText(DateUtils.convertToString(model.getUpdateTime(), "yyyy-MM-dd"));
        mTvClassification.setText("分类：" + model.getCategoryDesc());

        // Status 1 loads icon_start_up into the state view, and every other status loads
        // icon_shield. One of the two is always loaded, so the icon is replaced on each call.
        if (model.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }
}
