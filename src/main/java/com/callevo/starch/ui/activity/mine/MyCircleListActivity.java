/*
 * Hosts the "mine" variant of the circle card fragment in one container under a back-arrow title,
 * so all list loading and item actions come from that fragment.
 */
package com.callevo.starch.ui.activity.mine;

import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.ui.fragment.card.CardCircleFragment;
import com.callevo.starch.view.TitleBuilderView;

/**
 * 我的圈子：自己发布的圈子，可分享、收藏、评论、删除
 */
public class MyCircleListActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // commitNow attaches the fragment before initView returns. Running this again would add a
        // second fragment to the same container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_fl_circle, CardCircleFragment.mine())
                .commitNow();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的圈子")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
