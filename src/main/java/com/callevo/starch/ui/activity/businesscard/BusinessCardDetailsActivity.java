/*
 * Shows one business card taken from the intent, filling the header, contact and company text
 * views and a three-column product grid, with a call button that dials the card's phone. When the
 * userId extra equals the id stored in SPUtils, the title gets an edit action that opens
 * EditEnterpriseInformationActivity with the current card; a RESULT_OK return triggers a POST for
 * fresh details, and a success reply replaces cardDetailBean and redraws. initBundle must run
 * before initTitle and initData, and initView before initData, since those read the extras and
 * views set there.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.content.Intent;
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
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 名片详情：名片、产品图、拨打电话；自己的名片可编辑企业信息
 */
public class BusinessCardDetailsActivity extends MyBaseActivity {

    /**
     * Request code tying the edit launch in initTitle to the check in onActivityResult; other
     * request codes are ignored there.
     */
    private static final int REQUEST_EDIT = 1;

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvCompanyName;
    private TextView mTvUserType;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvSupply;
    private TextView mTvDemand;
    private TextView mTvMainBusiness;
    private TextView mTvEnterpriseIntroduction;
    private GoodsAdapter goodsAdapter;

    /**
     * Whose card is shown; used both for the ownership check and as the userId parameter of the
     * refetch.
     */
    private String userId;
    /**
     * The current card, replaced after a successful refetch; the call button reads it at click
     * time, so it dials the latest phone.
     */
    private CardDetailBean cardDetailBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_details;
    }

    @Override
    protected void initBundle() {
        userId = getIntent().getStringExtra("userId");
        // The card extra is expected to be present with data, because the display code reads
        // getData() directly.
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
    }

    @Override
    protected void initView() {
        mIvHeadPortrait = findViewById(R.id.id_iv_head_portrait);
        mTvName = findViewById(R.id.id_tv_name);
        mTvCompanyName = findViewById(R.id.id_tv_company_name);
        mTvUserType = findViewById(R.id.id_tv_user_type);
        mTvPhone = findViewById(R.id.id_tv_phone);
        mTvAddress = findViewById(R.id.id_tv_address);
        mTvSupply = findViewById(R.id.id_tv_supply);
        mTvDemand = findViewById(R.id.id_tv_demand);
        mTvMainBusiness = findViewById(R.id.id_tv_main_business);
        mTvEnterpriseIntroduction = findViewById(R.id.id_tv_enterprise_introduction);
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view_goods);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        goodsAdapter = new GoodsAdapter(R.layout.list_item_image);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    protected void initTitle() {
        TitleBuilderView titleBuilderView = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("名片详情").setLeftTextOrImageListener(v -> finish());
        // userId is checked for null first, so an absent extra hides the edit action; e.g. extra
        // "42" against stored "42" shows it, while "42" against "7" does not.
        if (userId != null && userId.equals(SPUtils.get(mActivity, "userId", ""))) {
            titleBuilderView.setRightText("编辑").setRightTextListener(v -> {
                Intent intent = new Intent(mActivity, EditEnterpriseInformationActivity.class);
                // The editor receives the card as it is now, so it starts from the values on
                // screen.
                intent.putExtra("cardDetailBean", cardDetailBean);
                startActivityForResult(intent, REQUEST_EDIT);
            });
        }
    }

    @Override
    protected void initData() {
        setBusinessCardDetails();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_tv_call).setOnClickListener(v ->
                CallPhoneUtils.DIALPhone(mActivity, cardDetailBean.getData().getPhone()));
    }

    private void setBusinessCardDetails() {
        CardDetailBean.DataBean data = cardDetailBean.getData();
        // An empty or null avatar URL falls back to the bundled logo image.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText(data.getName());
        mTvCompanyName.setText(data.getCompanyName());
        mTvUserType.setText(data.getUserType());
        mTvPhone.setText(data.getPhone());
        mTvAddress.setText(data.getDistrict());
        mTvSupply.setText(data.getSupplyInfo());
        mTvDemand.setText(data.getDemandInfo());
        mTvMainBusiness.setText(data.getMainBusiness());
        mTvEnterpriseIntroduction.setText(data.getEnterpriseIntroduction());
        // A new list is built each time, so after a refetch the grid holds only the new pictures;
        // e.g. "a.jpg,b.jpg" gives two cells and an empty value gives none. Parts are not trimmed,
        // so "a.jpg, b.jpg" keeps the leading space in the second.
        List<String> pictures = new ArrayList<>();
        if (StringUtils.isNotEmpty(data.getProductPic())) {
            pictures.addAll(Arrays.asList(data.getProductPic().split(",")));
        }
        goodsAdapter.setNewInstance(pictures);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit refetches; a cancelled or other result keeps the current card.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            getBusinessCardDetails();
        }
    }

    private void getBusinessCardDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Posts the userId as a form field, with an Authorization header built from the stored
        // access token.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CARD_GET_DETAIL))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged; the screen keeps showing the earlier card.
                        LogUtils.i("名片详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("名片详情" + response);
                        CardDetailBean bean = JSON.parseObject(response, CardDetailBean.class);
                        // Only code "000" updates the card; any other reply leaves the state
                        // untouched.
                        if ("000".equals(bean.getCode())) {
                            cardDetailBean = bean;
                            setBusinessCardDetails();
                        }
                    }
                });
    }
}
