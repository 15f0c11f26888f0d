/*
 * Loads one supply or demand post by its "supplyId" extra and fills the detail views, a
 * three-column media grid and the favourite toggle. getSupplyDetails stores the result in
 * detailsBean, and setDetailsView then writes every field and rebuilds mediaList. The same
 * mediaList order feeds both the grid and the preview screen, so grid positions match preview
 * pages. The favourite and call buttons wait in onClick for loaded details and a login check.
 * collect() chooses the add or cancel endpoint from the current flag and flips that flag locally
 * only when the server returns "000".
 */
package com.callevo.starch.ui.activity.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.GoodsAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.supply.SupplyDemandDetailsBean;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.utlis.CheckLoginDialog;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 供求详情：标题、类型、分类、数量、地区、图片和视频（点击预览），联系发布人，收藏/取消收藏
 */
public class SupplyDemandDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvType;
    private TextView mTvClassification;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvContacts;
    private TextView mTvRemark;
    private RecyclerView mRecyclerViewPicture;
    private ImageView mIvCollect;
    private TextView mTvCollect;

    private String supplyId;
    /**
     * Null until the details request succeeds. onClick treats null as "not loaded yet" and ignores
     * taps.
     */
    private SupplyDemandDetailsBean.DataBean detailsBean;
    private GoodsAdapter pictureAdapter;
    /**
     * Holds the video address first, then the picture addresses, in display order. It is reused
     * across loads, so it is cleared before each refill.
     */
    private ArrayList<String> mediaList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_details;
    }

    @Override
    protected void initBundle() {
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.id_tv_title);
        mTvType = findViewById(R.id.tv_type);
        mTvClassification = findViewById(R.id.id_tv_classification);
        mTvNumber = findViewById(R.id.id_tv_number);
        mTvAddress = findViewById(R.id.id_tv_address);
        mTvTime = findViewById(R.id.id_tv_time);
        mTvContacts = findViewById(R.id.id_tv_contacts);
        mTvRemark = findViewById(R.id.id_tv_remark);
        mRecyclerViewPicture = findViewById(R.id.id_recycler_view_picture);
        mIvCollect = findViewById(R.id.id_iv_collect);
        mTvCollect = findViewById(R.id.id_tv_collect);
        // Three media tiles per row.
        mRecyclerViewPicture.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new GoodsAdapter(R.layout.list_item_image);
        mRecyclerViewPicture.setAdapter(pictureAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("供求详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        getSupplyDetails();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_ll_collect).setOnClickListener(this);
        findViewById(R.id.id_tv_call).setOnClickListener(this);
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            // Passes mediaList itself, which has the same order as the grid, so the preview opens
            // on the entry of the tapped tile.
            bundle.putStringArrayList("imageList", mediaList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    private void getSupplyDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        GetBuilder builder = OkHttpUtils.get();
        // The token header is added only when a token exists, so the details can be requested
        // without a login.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.SUPPLY_GET_DETAIL))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged. The views stay empty and detailsBean stays
                        // null, so both buttons do nothing.
                        LogUtils.i("供求详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求详情" + response);
                        SupplyDemandDetailsBean bean = JSON.parseObject(response, SupplyDemandDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            detailsBean = bean.getData();
                            setDetailsView();
                        } else {
                            // On a code other than "000", the response is parsed a second time as
                            // BaseBean just to read its message.
                            ToastUtil.showShort(mActivity, JSON.parseObject(response, BaseBean.class).getMessage());
                        }
                    }
                });
    }

    private void setDetailsView() {
        // Only a supplyType of "2" counts as supply. Any other value, null included, is shown as
        // purchase.
        boolean isSupply = "2".equals(detailsBean.getSupplyType());
        mTvTitle.setText((isSupply ? "【供应】" : "【采购】") + detailsBean.getTitle());
        mTvType.setText(isSupply ? "供应" : "采购");
        mTvType.setBackgroundResource(isSupply ? R.drawable.shape_supply_demand_type_bg : R.drawable.shape_supply_demand_type_bg2);
        mTvClassification.setText("分类：" + detailsBean.getCategoryDesc());
        // The ternary binds more loosely than +, so the unit is appended only inside the else
        // branch. Count "20" with unit "kg" gives "20kg", count "20" with no unit gives "20", and
        // an empty count gives "" even when a unit is set.
        String number = StringUtils.isEmpty(detailsBean.getCount()) ? "" : detailsBean.getCount()
                + (StringUtils.isEmpty(detailsBean.getUnit()) ? "" : detailsBean.getUnit());
        mTvNumber.setText((isSupply ? "供应数量：" : "采购数量：") + number);
        mTvAddress.setText("地址：" + detailsBean.getDistrict());
        mTvTime.setText("发布时间：" + DateUtils.convertToString(detailsBean.getUpdateTime(), "yyyy-MM-dd"));
        mTvContacts.setText("联系人：" + detailsBean.getUserName());
        mTvRemark.setText(detailsBean.getRemark());

        mediaList.clear();
        // The video, if present, takes index 0, so it becomes the first tile and the first preview
        // page.
        if (StringUtils.isNotEmpty(detailsBean.getVideoUrl())) {
            mediaList.add(detailsBean.getVideoUrl());
        }
        if (StringUtils.isNotEmpty(detailsBean.getPic())) {
            // Splits the comma-separated picture field. For example, "a.jpg,,b.jpg" yields
            // "a.jpg", "" and "b.jpg", and the empty piece is skipped.
            for (String pic : detailsBean.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    mediaList.add(pic);
                }
            }
        }
        // The adapter gets its own copy, so clearing mediaList on a later load does not change the
        // list the adapter holds.
        pictureAdapter.setNewInstance(new ArrayList<>(mediaList));
        setCollectView();
    }

    private void setCollectView() {
        // Both the icon and the label follow the single isCollect flag, so this method is rerun
        // after every change to that flag.
        if (detailsBean.isCollect()) {
            mIvCollect.setImageResource(R.mipmap.icon_collection_true);
            mTvCollect.setText("已收藏");
        } else {
            mIvCollect.setImageResource(R.mipmap.icon_collection_false);
            mTvCollect.setText("收藏");
        }
    }

    private void collect() {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        // The endpoint follows the current flag: a post already collected calls cancel, and any
        // other post calls add.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(detailsBean.isCollect() ? InterfaceUrl.SUPPLY_COLLECT_CANCEL : InterfaceUrl.SUPPLY_COLLECT_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("供求收藏" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("供求收藏" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The flag is flipped locally instead of reloading the details, so the
                            // icon and label change without a second request.
                            detailsBean.setCollect(!detailsBean.isCollect());
                            setCollectView();
                        }
                        // The message is shown for every parsed response, so a refused request
                        // still tells the user why.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both buttons need loaded details and a true result from the login check. Otherwise the
        // tap is ignored.
        if (detailsBean == null || !CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        if (v.getId() == R.id.id_ll_collect) {
            collect();
        } else if (v.getId() == R.id.id_tv_call) {
            CallPhoneUtils.DIALPhone(mActivity, detailsBean.getUserPhone());
        }
    }
}
