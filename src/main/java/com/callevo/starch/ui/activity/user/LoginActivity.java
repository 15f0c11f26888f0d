/*
 * Signs a user in with a phone number and password sent to the login endpoint. On a "000"
 * response, the returned token and profile fields are written through SPUtils and the user type
 * held by JGApplication is reset to null. A LoginInBus event is then posted on the default
 * EventBus and the screen closes. Any other code shows the server message and leaves the form as
 * it is.
 */
package com.callevo.starch.ui.activity.user;

import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.user.LoginBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 登录：手机号 + 密码
 */
public class LoginActivity extends MyBaseActivity {

    private EditText mEtPhone;
    private EditText mEtPassword;
    private Button mBtnLogin;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mEtPhone = findViewById(R.id.id_et_phone);
        mEtPassword = findViewById(R.id.id_et_password);
        mBtnLogin = findViewById(R.id.id_btn_login);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBtnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // Both inputs are trimmed, so entries made only of whitespace count as empty.
        String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // The checks run in field order, so only the first missing field is reported.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mActivity, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showShort(mActivity, "请输入密码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // Sent without an Authorization header. The token arrives in this response.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.LOGIN_GET_LOGIN))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("登录" + e.toString());
                        // The form keeps its input, so the user can tap the button again.
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("登录" + response);
                        LoginBean bean = JSON.parseObject(response, LoginBean.class);
                        // Any code other than "000" stops here with the server message, and
                        // nothing is stored.
                        if (!"000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            return;
                        }
                        LoginBean.DataBean data = bean.getData();
                        // All five values are saved before the event is posted, so they are
                        // already stored when the event goes out.
                        SPUtils.put(mActivity, "access_token", data.getAccess_token());
                        SPUtils.put(mActivity, "userId", data.getUserId());
                        SPUtils.put(mActivity, "name", data.getName());
                        SPUtils.put(mActivity, "phone", data.getPhone());
                        SPUtils.put(mActivity, "district", data.getDistrict());
                        // Resets the user type held in JGApplication, dropping any value it held
                        // before this login.
                        JGApplication.setUserTypeBean(null);
                        EventBus.getDefault().post(new LoginInBus(1));
                        // Closing happens last, after storage and the event, so the screen stays
                        // open until those steps have run.
                        finish();
                    }
                });
    }
}
