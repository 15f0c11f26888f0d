/*
 * Shows one recommended company's details, fetched by the user id passed in the launching intent.
 * initView reads that id and sets up the title and a two-column grid. initListener then sends a
 * GET to the fabricant-detail endpoint, adding a bearer token header when one is stored. On a
 * "000" reply the response data is kept in a field and fills the text views, the product-picture
 * grid, the photo-album banner and the company image. The share and call buttons read that same
 * field, so they do nothing until a load succeeds.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.starch.adapter.businesscard.ManufacturerPictureRecyclerAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.businesscard.ManufacturerPictureBean;
import com.callevo.starch.entity.businesscard.RecommendCompanyDetailBean;
import com.callevo.starch.ui.activity.mine.ShareActivity;
import com.callevo.starch.ui.activity.other.ImagePreActivity;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class RecommendCompanyDetailActivity extends MyBaseActivity {

    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_company_main)
    TextView tvCompanyMain;
    @BindView(R.id.rlv_goods)
    RecyclerView rlvGoods;
    @BindView(R.id.tv_company_desc)
    TextView tvCompanyDesc;
    @BindView(R.id.id_banner_view_enterprise_map)
    BannerView mBannerViewEnterpriseMap;

    /**
     * Read in initView and sent as the request's only parameter, so initView has to run before
     * initListener builds the request.
     */
    private String userId;
    /**
     * Null until a successful response arrives; onViewClicked checks it before sharing or dialing.
     */
    private RecommendCompanyDetailBean.DataBean data;
    /**
     * Album URLs split from the comma-separated photoAlbum string and handed to the banner
     * adapter.
     */
    Object[] albumUrls;


    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        TitleBuilderView titleBuilderView = new TitleBuilderView(this);
        // The back icon's click is handled in onViewClicked through R.id.title_left_imageview.
        titleBuilderView.setMiddleTitleText("企业详情").setLeftImageRes(R.mipmap.icon_back);
        rlvGoods.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recommend_company_detail;
    }


    /**
     * Starts the detail request rather than registering listeners; the views are filled later from
     * the callback.
     */
    @Override
    protected void initListener() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added only when a token is stored; otherwise the request goes out without
        // Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // On a network failure only a short toast is shown, and the views keep their
                // layout defaults.
                ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                RecommendCompanyDetailBean recommendCompanyDetail = JSON.parseObject(response, RecommendCompanyDetailBean.class);
                // Views are filled only for code "000". For any other code the layout keeps its
                // defaults and data stays null, so share and call do nothing.
                if ("000".equals(recommendCompanyDetail.getCode())) {
                    data = recommendCompanyDetail.getData();
                    tvName.setText(data.getName());
                    tvCompanyName.setText(data.getCompanyName());
                    tvPhone.setText(data.getPhone());
                    tvAddress.setText(data.getDistrict());
                    tvCompanyMain.setText(data.getMainBusiness());
                    tvCompanyDesc.setText(data.getEnterpriseIntroduction());
                    // An empty product-picture string leaves the grid without an adapter.
                    if (StringUtils.isNotEmpty(data.getProductPic())) {
                        setPictureRecyclerAdapter(data.getProductPic(), data.getProductPicIntroduce());
                    }
                    String photoAlbum = data.getPhotoAlbum();
                    if (StringUtils.isNotEmpty(photoAlbum)) {
                        // String.split drops trailing empty parts, so a value of "," or ",,"
                        // yields an empty array, and setBannerAdapter then hides the banner.
                        albumUrls = photoAlbum.split(",");
                        setBannerAdapter();
                    } else {
                        mBannerViewEnterpriseMap.setVisibility(View.GONE);
                    }
                    ImageLoaderManager.loadImage(mActivity, data.getCompanyPic(), ivCompany);
                }
            }
        });
    }

    private void setBannerAdapter() {
        // Any exception from the adapter or banner calls is printed and swallowed, leaving the
        // banner in whatever state it had reached.
        try {
            if (albumUrls.length > 0) {
                ManufacturerBannerAdapter manufacturerImgListBannerAdapter = new ManufacturerBannerAdapter(mActivity, albumUrls);
                mBannerViewEnterpriseMap.setScrollDuration(3000, 1000);
                mBannerViewEnterpriseMap.setAdapter(manufacturerImgListBannerAdapter);
                mBannerViewEnterpriseMap.start();
                mBannerViewEnterpriseMap.setVisibility(View.VISIBLE);
            } else {
                mBannerViewEnterpriseMap.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户发的产品图适配
     */
    private void setPictureRecyclerAdapter(String pictures, String descs) {
        // Pictures and descriptions are paired by index. For example, pictures "a,b,c" with
        // descriptions "x,,y" give the texts "x", "产品图" (the default for an empty slot) and "y".
        // Absent descriptions count as empty ones.
        String[] picture = pictures.split(",");
        // A null description string becomes "", which splits into one empty element, so the first
        // picture gets the default text.
        String[] desc = (descs == null ? "" : descs).split(",");
        // Trailing empty parts are dropped by split: pictures "a,b," give two entries, and
        // descriptions "x,y,," give two.
        List<String> pictureUrls = Arrays.asList(picture);
        List<String> descList = Arrays.asList(desc);
        // A separate copy of every URL, empty ones included, is what the preview screen receives,
        // so a tapped grid position indexes the same entry there.
        ArrayList<String> pictureList = new ArrayList<>(pictureUrls);
        List<ManufacturerPictureBean> manufacturerPictureBeans = new ArrayList<>();
        for (int i = 0; i < pictureUrls.size(); i++) {
            ManufacturerPictureBean pictureBean = new ManufacturerPictureBean();
            try {
                if (StringUtils.isNotEmpty(pictureUrls.get(i))) {
                    pictureBean.setPic(pictureUrls.get(i));
                } else {
                    pictureBean.setPic("");
                }
                // With fewer descriptions than pictures, get(i) throws for the extra indexes. The
                // catch below keeps the loop going, and the bean is still added with its picture
                // set but no text.
                if (StringUtils.isNotEmpty(descList.get(i))) {
                    pictureBean.setText(descList.get(i));
                } else {
                    pictureBean.setText("产品图");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // One bean per URL keeps the adapter positions aligned with pictureList.
            manufacturerPictureBeans.add(pictureBean);
        }
        ManufacturerPictureRecyclerAdapter recyclerAdapter = new ManufacturerPictureRecyclerAdapter(mActivity, manufacturerPictureBeans);
        rlvGoods.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The preview opens at the tapped picture.
                bundle.putInt("imagePosition", position);
                bundle.putStringArrayList("imageList", pictureList);
                UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
            }
        });
    }

    /**
     * Back, share and call are told apart by view id. Share and call stop early while no detail
     * has loaded.
     */
    @OnClick({R.id.title_left_imageview, R.id.iv_share, R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.iv_share:
                if (data == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // Passes the server-supplied share URL on to ShareActivity.
                bundle.putString("shareUrl", data.getManufacturerDetailsShareUrl());
                UiManager.startActivity(mActivity, ShareActivity.class, bundle);
                break;
            case R.id.tv_call:
                if (data == null) {
                    break;
                }
                // Dials the number from the loaded data, the same value shown in tvPhone.
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
                break;
        }
    }
}
