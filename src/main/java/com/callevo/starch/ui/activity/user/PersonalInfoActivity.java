/*
 * Fetches the signed-in user's profile into a form where only name and district are editable, and
 * posts those two values back to the server. MyBaseActivity's hooks set it up: initBundle reads
 * the title, initView finds the widgets, initTitle builds the bar, initData starts the fetch and
 * initListener wires the save button. The fetch callback fills the widgets through
 * setUserInformation. save validates the input and posts it; on success it updates the app-wide
 * user bean, posts a LoginInBus event and closes the screen.
 */
package com.callevo.starch.ui.activity.user;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.LoginInBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.user.UserDetailsBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的资料：姓名、所在地区可修改，保存后通知“我的”页重新获取
 */
public class PersonalInfoActivity extends MyBaseActivity {

    /**
     * Found in initView and null before it runs; setUserInformation and save both use these, so
     * initView has to run before either of them.
     */
    ImageView mIvHeadPortrait;
    EditText mEtName;
    TextView mTvPhone;
    EditText mEtDistrict;
    TextView mTvUserType;
    Button mBtnSave;
    /**
     * Taken from the launching intent's "title" extra and null when that extra is absent;
     * initTitle reads it, so initBundle has to run first.
     */
    private String title;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initBundle() {
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        mIvHeadPortrait = findViewById(R.id.id_iv_head_portrait);
        mEtName = findViewById(R.id.id_et_name);
        mTvPhone = findViewById(R.id.id_tv_phone);
        mEtDistrict = findViewById(R.id.id_et_district);
        mTvUserType = findViewById(R.id.id_tv_user_type);
        mBtnSave = findViewById(R.id.id_btn_save);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(title)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The profile request sends the stored access token in the Authorization header; on
        // failure only a log line is written and the widgets keep whatever the layout gave them.
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_INFO_GET))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的资料" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的资料" + response);
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        // Only a code of "000" fills the form; any other code is dropped without a
                        // toast.
                        if ("000".equals(bean.getCode())) {
                            setUserInformation(bean.getData());
                        }
                    }
                });
    }

    private void setUserInformation(UserDetailsBean.DataBean data) {
        // An empty avatar URL falls back to the bundled default head image; both branches use the
        // same round loader with the same view and size, so only the image source differs.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
        }
        // Name and district are the values save reads back; phone and user type are only shown and
        // are never sent.
        mEtName.setText(data.getName());
        mTvPhone.setText(data.getPhone());
        mEtDistrict.setText(data.getDistrict());
        mTvUserType.setText(data.getUserType());
    }

    private void save() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and is rejected
        // with a toast before any request goes out. Name is checked first, so when both are empty
        // only the name prompt shows.
        String name = mEtName.getText().toString().trim();
        String district = mEtDistrict.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showShort(mActivity, "请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(district)) {
            ToastUtil.showShort(mActivity, "请输入所在地区");
            return;
        }
        // Only these two keys go to the update endpoint; avatar, phone and user type are not part
        // of the request.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("district", district);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_UPDATE))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("修改资料" + e.toString());
                        // On a network failure the user sees a generic toast, and the screen stays
                        // open with the edits intact.
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("修改资料" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every code, so a rejected save also
                        // tells the user why.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // On success the same body is parsed a second time, as
                            // UserDetailsBean, and replaces the app-wide user bean before the
                            // event is posted.
                            JGApplication.setUserTypeBean(JSON.parseObject(response, UserDetailsBean.class));
                            // Posted before finish(), so the updated bean is already stored when
                            // subscribers receive the event.
                            EventBus.getDefault().post(new LoginInBus(3));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Each tap runs the full validate-and-post sequence in save.
        mBtnSave.setOnClickListener(v -> save());
    }
}
