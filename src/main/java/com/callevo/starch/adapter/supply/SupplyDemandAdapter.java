/*
 * Binds supply and demand entries into a full list row built from one layout: a type badge,
 * prefixed title, quantity, district, publish date, category and an optional top label. Rows whose
 * supply type is the string "2" also show a cover image. The cover is the first URL from the video
 * URL followed by the comma-separated picture URLs, with a play overlay when that URL is a video.
 * All other rows hide the whole image area.
 */
package com.callevo.starch.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.entity.supply.SupplyDemandBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.utils.FormatUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class SupplyDemandAdapter  extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {


    public SupplyDemandAdapter() {
        super(R.layout.item_layout_supply_demand1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplyDemandBean entityBean) {
        RelativeLayout mRlSupplyImg = helper.getView(R.id.id_rl_supplyImg);
        ImageView mIvImg = helper.getView(R.id.id_iv_supplyImg);
        ImageView mIvSuspend = helper.getView(R.id.id_iv_suspend);
        TextView mTvTitle = helper.getView(R.id.id_tv_title);
        TextView mTvClassification = helper.getView(R.id.id_tv_classification);
        TextView mTvNumber = helper.getView(R.id.id_tv_number);
        TextView mTvAddress = helper.getView(R.id.id_tv_address);
        TextView mTvTime = helper.getView(R.id.id_tv_time);
        TextView mTvTop = helper.getView(R.id.id_tv_top);
        TextView mTvType = helper.getView(R.id.tv_type);
        LinearLayout mLlType = helper.getView(R.id.ll_type);
        // Any supply type other than "2", including null, goes to the else branch. That branch
        // hides the image container, so the overlay inside it needs no reset there.
        if ("2".equals(entityBean.getSupplyType())) {
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【供应】" + entityBean.getTitle());
            mTvType.setText("供应");
            mLlType.setBackgroundResource(R.drawable.shape_supply_demand_type_bg);
            String imags = entityBean.getPic();
            String videoUrl = entityBean.getVideoUrl();
            // Putting the video URL first makes it the cover. With video "v.mp4" and pictures
            // "a.jpg,b.jpg", the string becomes "v.mp4,a.jpg,b.jpg" and split[0] is "v.mp4".
            if (StringUtils.isNotEmpty(videoUrl)) {
                imags = videoUrl +","+imags;
            }
            if (StringUtils.isNotEmpty(imags)) {
                String[] split = imags.split(",");
                // Only the first URL is loaded; the remaining pictures are not shown in the row.
                GlideUtils.loadImg(getContext(),split[0],10,mIvImg);
                // The overlay is set both ways because a reused row may have shown a video before.
                if ("video".equals(FormatUtils.getFileType(split[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // With neither a video nor pictures, the overlay is hidden and the icon_share_logo
                // resource is loaded as a rounded placeholder.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(getContext(), R.mipmap.icon_share_logo, mIvImg, 10);
            }
            mIvImg.setVisibility(View.VISIBLE);
            mTvAddress.setText(entityBean.getDistrict());

            // The quantity label is always shown. With count "50" and unit "kg" the text is the
            // label plus "50kg"; with an empty unit it is the label plus "50"; with an empty count
            // it is the label alone.
            if (StringUtils.isEmpty(entityBean.getCount())) {
                mTvNumber.setText("供应数量：");
            } else {
                if (StringUtils.isNotEmpty(entityBean.getUnit())){
                    mTvNumber.setText("供应数量：" + entityBean.getCount()+entityBean.getUnit());
                }else {
                    mTvNumber.setText("供应数量：" + entityBean.getCount());
                }
            }
        } else {
            mRlSupplyImg.setVisibility(View.GONE);
            mTvType.setText("采购");
            mTvTitle.setText("【采购】" + entityBean.getTitle());
            mLlType.setBackgroundResource(R.drawable.shape_supply_demand_type_bg2);
            mTvAddress.setText(entityBean.getDistrict());
            if (StringUtils.isEmpty(entityBean.getCount())) {
                mTvNumber.setText("采购数量：");
            } else {
                if (StringUtils.isNotEmpty(entityBean.getUnit())){
                    mTvNumber.setText("采购数量：" + entityBean.getCount()+entityBean.getUnit());
                }else {
                    mTvNumber.setText("采购数量：" + entityBean.getCount());
                }
            }
        }
        // The update time is formatted by DateUtils with the pattern yyyy-MM-dd and placed after
        // the publish-time label.
        mTvTime.setText("发布时间："+ DateUtils.convertToString(entityBean.getUpdateTime(),"yyyy-MM-dd"));
        // The top label is switched both ways so a reused row does not keep it from an earlier
        // entry.
        if (entityBean.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }
        mTvClassification.setText("分类："+ entityBean.getCategoryDesc());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
