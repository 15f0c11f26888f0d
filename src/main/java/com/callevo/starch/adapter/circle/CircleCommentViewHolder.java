/*
 * Binds one comment row: avatar, name, formatted time, text, and a delete button shown only on the
 * user's own comments. Delete first asks for confirmation. It then posts the comment id with the
 * token, toasts the reply message, and on code "000" posts a CircleCommentBus. The entity field
 * links binding and deleting, so a click acts on the comment that was last bound to this reused
 * holder.
 */
package com.callevo.starch.adapter.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.bus.CircleCommentBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.BaseBean;
import com.callevo.starch.entity.circle.CircleCommentBean;
import com.callevo.starch.utlis.DateUtils;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子详情的一条评论；自己的评论可删除，删除后发 CircleCommentBus 让详情页重新加载评论
 */
public class CircleCommentViewHolder extends BaseRecyclerViewHolder<CircleCommentBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvDelete;
    /**
     * This is the last comment bound here. deleteComment reads its id when the click happens.
     */
    private CircleCommentBean entity;

    public CircleCommentViewHolder(View view) {
        super(view);
        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvTime = view.findViewById(R.id.id_tv_time);
        mTvContent = view.findViewById(R.id.id_tv_content);
        mTvDelete = view.findViewById(R.id.id_tv_delete);
        // The listener is attached once, in the constructor. It reads entity at click time, not at
        // bind time.
        mTvDelete.setOnClickListener(v -> showDeleteDialog());
    }

    @Override
    public void setEntityView(CircleCommentBean entity) {
        this.entity = entity;
        // An empty avatar falls back to the bundled icon. Either way 150 is passed as the rounding
        // value.
        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(entity.getUserName());
        // The time is shown to the minute with the pattern yyyy-MM-dd HH:mm.
        mTvTime.setText(DateUtils.convertToString(entity.getCreateTime(), "yyyy-MM-dd HH:mm"));
        mTvContent.setText(entity.getContent());
        // The delete button is shown only on a non-empty, exact match. An empty stored userId
        // hides delete even on a comment whose userId is also empty.
        String userId = SPUtils.get(itemView.getContext(), "userId", "");
        mTvDelete.setVisibility(StringUtils.isNotEmpty(userId) && userId.equals(entity.getUserId()) ? View.VISIBLE : View.GONE);
    }

    private void showDeleteDialog() {
        GeneralDialog dialog = new GeneralDialog(itemView.getContext(), android.R.style.Theme_InputMethod);
        dialog.setContentTxt("确定删除这条评论吗？");
        dialog.setYesTxt("删除");
        dialog.setCureTxt("取消");
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        // The dialog is dismissed before the request starts.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            deleteComment();
        });
        dialog.show();
    }

    /**
     * The comment id is sent as the single form parameter "ids".
     */
    private void deleteComment() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", entity.getId());
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CIRCLE_COMMENT_delete))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("删除评论" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除评论" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is toasted for any parsed reply, success or not. A
                        // network error is only logged.
                        ToastUtil.showShort(itemView.getContext(), baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // The event carries no data; receivers decide what to reload.
                            EventBus.getDefault().post(new CircleCommentBus());
                        }
                    }
                });
    }
}
