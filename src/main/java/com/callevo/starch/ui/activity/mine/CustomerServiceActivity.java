/*
 * Shows the customer-service number from the system configuration, using the custom_phone string
 * resource when the configured value is empty. Tapping the row opens the dialer with that number.
 * initData() must run before any tap, because the listener reads the phone field it sets.
 */
package com.callevo.starch.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.utlis.CallPhoneUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.StringUtils;

/**
 * 客服：系统配置里的客服电话（未配置时用 custom_phone），点击拨打
 */
public class CustomerServiceActivity extends MyBaseActivity {

    LinearLayout mLlCallPhone;
    TextView mTvPhone;
    private String phone;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mLlCallPhone = findViewById(R.id.id_ll_call_phone);
        mTvPhone = findViewById(R.id.id_tv_phone);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("联系客服")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Assumes the system configuration and its data are already loaded in the application
        // object.
        phone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        if (StringUtils.isEmpty(phone)) {
            phone = getString(R.string.custom_phone);
        }
        mTvPhone.setText(phone);
    }

    @Override
    protected void initListener() {
        // Reads the field at tap time, so it dials whichever number initData() settled on.
        mLlCallPhone.setOnClickListener(v -> CallPhoneUtils.DIALPhone(mActivity, phone));
    }
}
