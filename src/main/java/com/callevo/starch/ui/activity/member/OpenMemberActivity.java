/*
 * Entry page for buying a membership. Three fixed buttons open the offer, card and demand purchase
 * pages. A list of mixed (fuse) packages is fetched from the server, and tapping one opens the
 * mixed purchase page for that package. Every path passes moduleType "1" and no memberNo, which
 * marks a new purchase rather than a renewal.
 */
package com.callevo.starch.ui.activity.member;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.member.FuseModelBean;
import com.callevo.starch.entity.member.FuseModelListBean;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 开通会员：报价会员、名片会员、需求会员，以及各混搭会员
 */
public class OpenMemberActivity extends MyBaseActivity implements View.OnClickListener {

    RecyclerView mRvFuseMember;
    BaseQuickAdapter<FuseModelBean, BaseViewHolder> fuseAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_open_offer_member).setOnClickListener(this);
        findViewById(R.id.tv_open_card_member).setOnClickListener(this);
        findViewById(R.id.tv_open_demand_member).setOnClickListener(this);
        mRvFuseMember = findViewById(R.id.rv_fuse_member);
        mRvFuseMember.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the package name; the id is read on click.
        fuseAdapter = new BaseQuickAdapter<FuseModelBean, BaseViewHolder>(R.layout.item_member_kind) {
            @Override
            protected void convert(BaseViewHolder holder, FuseModelBean item) {
                holder.setText(R.id.tv_member_kind_name, item.getMemberFuseName());
            }
        };
        mRvFuseMember.setAdapter(fuseAdapter);
        // Set here rather than in initListener because the adapter is created in this method;
        // initListener stays empty.
        fuseAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            FuseModelBean bean = fuseAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "1");
            // The package's own id travels under the memberFuseId key, the same key the renewal
            // path fills from an existing membership.
            bundle.putString("memberFuseId", bean.getId());
            bundle.putString("memberFuseName", bean.getMemberFuseName());
            UiManager.startActivity(mActivity, OpenMemberFuseActivity.class, bundle);
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("开通会员")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The fixed buttons work before this response arrives; only the mixed list waits on it.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MEMBER_FUSE_MODEL_GET_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("混搭会员列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("混搭会员列表" + response);
                        FuseModelListBean bean = JSON.parseObject(response, FuseModelListBean.class);
                        // On failure or any other code the mixed list simply stays empty.
                        if ("000".equals(bean.getCode())) {
                            fuseAdapter.setNewInstance(bean.getData());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // One bundle serves all three buttons because they differ only in the target page.
        Bundle bundle = new Bundle();
        bundle.putString("moduleType", "1");
        switch (v.getId()) {
            case R.id.tv_open_offer_member:
                UiManager.startActivity(mActivity, OpenMemberOfferActivity.class, bundle);
                break;
            case R.id.tv_open_card_member:
                UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
                break;
            case R.id.tv_open_demand_member:
                UiManager.startActivity(mActivity, OpenMemberDemandActivity.class, bundle);
                break;
            // Ids other than the three registered buttons are ignored.
            default:
                break;
        }
    }
}
