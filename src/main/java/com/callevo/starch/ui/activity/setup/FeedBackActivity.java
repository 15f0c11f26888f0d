/*
 * Collects free-text feedback and posts it to the MINE_SUGGEST endpoint with the stored access
 * token. The submit button calls submit(), which rejects blank input locally and otherwise sends
 * the text. The server's message is shown, and the screen closes only when the response code is
 * "000". Network failures leave the screen open with the typed text intact.
 */
package com.callevo.starch.ui.activity.setup;

import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedBackActivity extends MyBaseActivity {

    EditText mEtFeedBack;
    Button mBtnSubmit;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mEtFeedBack = findViewById(R.id.id_et_feed_back);
        mBtnSubmit = findViewById(R.id.id_btn_submit);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("意见反馈")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // The text is trimmed, so input made only of spaces counts as empty and is never sent.
        String content = mEtFeedBack.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入反馈内容");
            return;
        }
        // The trimmed text is the only parameter, sent under the key "content".
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MINE_SUGGEST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("意见反馈" + e.toString());
                        // The activity stays open here, so the typed text remains and the user can
                        // tap submit again.
                        ToastUtil.showShort(mActivity, "网络错误，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("意见反馈" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for both success and failure codes.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        // Only the code "000" counts as success and closes the screen. Any other
                        // code leaves the text in place.
                        if ("000".equals(bean.getCode())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Each tap starts a new request, because the button stays enabled while a request is in
        // flight.
        mBtnSubmit.setOnClickListener(v -> submit());
    }
}
