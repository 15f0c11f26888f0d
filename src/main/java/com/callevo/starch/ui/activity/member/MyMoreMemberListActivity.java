/*
 * Shows the user's memberships as two lists, plain memberships and mixed (fuse) memberships, each
 * filled by its own authorized GET. Both lists share one row layout. A tap on a row's renew button
 * opens the matching purchase page in renewal mode (moduleType "2") with that row's memberNo. The
 * adapters are created in initView, and initData and initListener use them, so initView has to run
 * before those two.
 */
package com.callevo.starch.ui.activity.member;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.member.FuseMyMemberBean;
import com.callevo.starch.entity.member.FuseMyMemberListBean;
import com.callevo.starch.entity.member.MyMemberBean;
import com.callevo.starch.entity.member.MyMemberListBean;
import com.callevo.starch.utlis.DateUtils;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的会员：普通会员和混搭会员，续费进入对应的开通页（moduleType "2"）
 */
public class MyMoreMemberListActivity extends MyBaseActivity {

    /**
     * Looked up with findViewById in initView rather than bound by annotation.
     */
    RecyclerView mRvMember;
    RecyclerView mRvFuseMember;
    BaseQuickAdapter<MyMemberBean, BaseViewHolder> memberAdapter;
    BaseQuickAdapter<FuseMyMemberBean, BaseViewHolder> fuseMemberAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mRvMember = findViewById(R.id.rv_member);
        mRvFuseMember = findViewById(R.id.rv_fuse_member);
        mRvMember.setLayoutManager(new LinearLayoutManager(this));
        mRvFuseMember.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new BaseQuickAdapter<MyMemberBean, BaseViewHolder>(R.layout.item_my_member) {
            @Override
            protected void convert(BaseViewHolder holder, MyMemberBean item) {
                holder.setText(R.id.tv_member_name, item.getMemberTypeDesc());
                // limitType "2" marks a count-limited membership, shown as remaining over total,
                // e.g. 3 left of 10 gives "剩余次数：3/10". Every other value, null included, shows a
                // start to expiry date range formatted yyyy-MM-dd.
                if ("2".equals(item.getLimitType())) {
                    holder.setText(R.id.tv_member_time, "剩余次数：" + item.getRemainTimes() + "/" + item.getTotalTimes());
                } else {
                    holder.setText(R.id.tv_member_time, "有效期：" + DateUtils.convertToString(item.getStartTime(), "yyyy-MM-dd")
                            + " 至 " + DateUtils.convertToString(item.getExpireTime(), "yyyy-MM-dd"));
                }
            }
        };
        // Mixed memberships always show the date range; there is no count-limited branch here.
        fuseMemberAdapter = new BaseQuickAdapter<FuseMyMemberBean, BaseViewHolder>(R.layout.item_my_member) {
            @Override
            protected void convert(BaseViewHolder holder, FuseMyMemberBean item) {
                holder.setText(R.id.tv_member_name, item.getMemberFuseName());
                holder.setText(R.id.tv_member_time, "有效期：" + DateUtils.convertToString(item.getStartTime(), "yyyy-MM-dd")
                        + " 至 " + DateUtils.convertToString(item.getExpireTime(), "yyyy-MM-dd"));
            }
        };
        // Only child views registered this way trigger setOnItemChildClickListener, so without
        // these calls the renew buttons would do nothing.
        memberAdapter.addChildClickViewIds(R.id.tv_member_renew);
        fuseMemberAdapter.addChildClickViewIds(R.id.tv_member_renew);
        mRvMember.setAdapter(memberAdapter);
        mRvFuseMember.setAdapter(fuseMemberAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的会员")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The two requests run independently: either list can fill while the other fails, and
        // responses may arrive in any order.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MINE_GET_MEMBER_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean bean = JSON.parseObject(response, MyMemberListBean.class);
                        // Any other code leaves the list as it was, which on first load means
                        // empty.
                        if ("000".equals(bean.getCode())) {
                            memberAdapter.setNewInstance(bean.getData());
                        }
                    }
                });
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MINE_GET_MEMBER_FUSE_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean bean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(bean.getCode())) {
                            fuseMemberAdapter.setNewInstance(bean.getData());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Rapid repeat taps are dropped by NoDoubleClickUtils before any page opens.
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            MyMemberBean bean = memberAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // "2" is the renewal flag. OpenMemberDemandActivity, for example, then sends memberNo
            // to the renew endpoint instead of the apply endpoint.
            bundle.putString("moduleType", "2");
            bundle.putString("memberNo", bean.getMemberNo());
            // Type code 111 opens the offer page, 321 the company page and 411 the demand page;
            // any other code falls through and the tap does nothing.
            if ("111".equals(bean.getMemberTypeCode())) {
                UiManager.startActivity(mActivity, OpenMemberOfferActivity.class, bundle);
            } else if ("321".equals(bean.getMemberTypeCode())) {
                UiManager.startActivity(mActivity, OpenMemberCompanyActivity.class, bundle);
            } else if ("411".equals(bean.getMemberTypeCode())) {
                UiManager.startActivity(mActivity, OpenMemberDemandActivity.class, bundle);
            }
        });
        fuseMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            FuseMyMemberBean bean = fuseMemberAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", "2");
            bundle.putString("memberNo", bean.getMemberNo());
            // Mixed renewal also passes the fuse id and name, so the target page knows which mixed
            // package it is renewing.
            bundle.putString("memberFuseId", bean.getMemberFuseId());
            bundle.putString("memberFuseName", bean.getMemberFuseName());
            UiManager.startActivity(mActivity, OpenMemberFuseActivity.class, bundle);
        });
    }
}
