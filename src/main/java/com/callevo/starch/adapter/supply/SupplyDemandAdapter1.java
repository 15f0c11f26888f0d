/*
 * Fills list rows for supply and demand entries from one item layout, writing the title with a
 * bracketed prefix, a type badge, the quantity, district, publish date and category, and showing a
 * top marker for pinned entries. Only entries whose supply type is the string "2" show the image
 * block. Its cover comes from the first of the video URL and the comma-separated picture URLs, and
 * a play overlay appears when that first URL is detected as video. Holders use the default single
 * view type and are reused across positions, so each bind rewrites every text and visibility it
 * depends on.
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

public class SupplyDemandAdapter1  extends BaseQuickAdapter<SupplyDemandBean, BaseViewHolder> {


    public SupplyDemandAdapter1() {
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
        // Comparing with the constant first means a null supply type goes to the else branch
        // instead of throwing.
        if ("2".equals(entityBean.getSupplyType())) {
            mRlSupplyImg.setVisibility(View.VISIBLE);
            mTvTitle.setText("【供应】" + entityBean.getTitle());
            mTvType.setText("供应");
            mLlType.setBackgroundResource(R.drawable.shape_supply_demand_type_bg);
            String imags = entityBean.getPic();
            String videoUrl = entityBean.getVideoUrl();
            // The video URL is put in front of the pictures so it becomes split[0]. For example,
            // "v.mp4" with "a.jpg,b.jpg" gives the cover "v.mp4".
            if (StringUtils.isNotEmpty(videoUrl)) {
                imags = videoUrl +","+imags;
            }
            if (StringUtils.isNotEmpty(imags)) {
                String[] split = imags.split(",");
                // Only split[0] is loaded into the cover view; later entries are ignored here.
                GlideUtils.loadImg(getContext(),split[0],10,mIvImg);
                if ("video".equals(FormatUtils.getFileType(split[0]))) {
                    mIvSuspend.setVisibility(View.VISIBLE);
                } else {
                    mIvSuspend.setVisibility(View.GONE);
                }
            } else {
                // No media at all: the overlay is hidden and the icon_share_logo resource is shown
                // as a rounded placeholder instead.
                mIvSuspend.setVisibility(View.GONE);
                ImageLoaderManager.loadRoundImage(getContext(), R.mipmap.icon_share_logo, mIvImg, 10);
            }
            mIvImg.setVisibility(View.VISIBLE);
            mTvAddress.setText(entityBean.getDistrict());

            // An empty count leaves only the label. Otherwise the count is appended, followed by
            // the unit when one is set; count "3" with unit "t" gives the label plus "3t".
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
            // Hiding the image container also hides the overlay inside it, so a row reused from an
            // image row shows no stale cover.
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
        // The update time is formatted by DateUtils as yyyy-MM-dd.
        mTvTime.setText("发布时间："+ DateUtils.convertToString(entityBean.getUpdateTime(),"yyyy-MM-dd"));
        // The top marker is set in both directions, so a holder reused from a pinned entry does
        // not keep showing it.
        if (entityBean.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
        } else {
            mTvTop.setVisibility(View.GONE);
        }
        mTvClassification.setText("分类："+ entityBean.getCategoryDesc());
    }
}
