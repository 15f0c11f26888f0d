/*
 * Lets the user report a circle whose id arrives in the "circleId" intent extra. Tapping a row in
 * the reason list records that row's tag as the reason and moves the highlight to it. The submit
 * button refuses to send until a reason is chosen. It then posts the circle id, reason and trimmed
 * optional text to the complaint endpoint. The server's message is always shown as a toast, and
 * the page closes only on code "000".
 */
package com.callevo.starch.ui.activity.circle;

import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.adapter.other.CircleReportAdapter;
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

import okhttp3.Call;

/**
 * 举报圈子：选择原因，可补充说明
 */
public class CircleReportActivity extends MyBaseActivity {
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;

    /**
     * Read once from the intent and sent unchanged; a missing extra leaves it null.
     */
    private String circleId;
    private CircleReportAdapter reportAdapter;
    /**
     * Stays null until a row is tapped; the submit guard depends on that to detect no choice.
     */
    private String reason;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_report;
    }

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initView() {
        reportAdapter = new CircleReportAdapter(this);
        // -1 is not a row position, so no row starts highlighted while reason is still null.
        reportAdapter.setSelectedPosition(-1);
        mReportLv.setAdapter(reportAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("举报")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            // The reason is taken from the tapped row view's tag, not from adapter data, so this
            // cast holds only while the adapter tags its rows with Strings.
            reason = (String) view.getTag();
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
        });
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // isEmpty covers both the initial null and an empty tag.
        if (StringUtils.isEmpty(reason)) {
            ToastUtil.showShort(mActivity, "请选择举报原因");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("reason", reason);
        // The extra description is optional and may be sent as an empty string after trimming.
        params.put("content", mEtReleaseContent.getText().toString().trim());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_COMPLAIN_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: no toast, and the page stays open.
                        LogUtils.i("举报圈子" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("举报圈子" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        // Any code other than "000" keeps the page open so the user can change the
                        // reason and submit again.
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                        }
                    }
                });
    }
}
