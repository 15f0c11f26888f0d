/*
 * Each user toggle of the switch sends exactly one request from setPushStatus. Local storage
 * changes only after the server accepts the new value. A rejected or failed change is undone
 * through setChecked, which briefly detaches the shared pushListener so the undo does not send a
 * request of its own. initData only reads the stored value into the switch.
 */
package com.callevo.starch.ui.activity.setup;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置：消息推送开关。开关状态保存在 SP（"jgPushStatus"，默认开），改动提交 /user/jgPushStatus，
 * 未成功时开关回到原状态
 */
public class SetActivity extends MyBaseActivity {

    Switch mSwitchPush;
    /**
     * Kept in a field so setChecked can reattach this same listener instance after a programmatic
     * change.
     */
    private final CompoundButton.OnCheckedChangeListener pushListener = (button, isChecked) -> setPushStatus(isChecked);

    @Override
    protected int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mSwitchPush = findViewById(R.id.id_switch_push);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设置")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        mSwitchPush.setChecked(SPUtils.get(mActivity, "jgPushStatus", true));
    }

    private void setPushStatus(boolean open) {
        Map<String, String> params = new HashMap<>();
        // true is sent as "1" and false as "0".
        params.put("status", open ? "1" : "0");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_JG_PUSH_STATUS))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("推送开关" + e.toString());
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                        // open is the value the user just chose, so !open puts the switch back to
                        // its state before the tap.
                        setChecked(!open);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("推送开关" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            // Saved only after the server accepts, so a failed or rejected request
                            // leaves the stored value unchanged.
                            SPUtils.put(mActivity, "jgPushStatus", open);
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            // Unlike the network-error path, the server's own message is shown
                            // here before the switch is reverted.
                            setChecked(!open);
                        }
                    }
                });
    }

    private void setChecked(boolean checked) {
        // If the listener stayed attached, setChecked would call pushListener and post the
        // reverted value as a new request, and a failure of that request would revert again.
        mSwitchPush.setOnCheckedChangeListener(null);
        mSwitchPush.setChecked(checked);
        mSwitchPush.setOnCheckedChangeListener(pushListener);
    }

    @Override
    protected void initListener() {
        mSwitchPush.setOnCheckedChangeListener(pushListener);
    }
}
