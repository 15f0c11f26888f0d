/*
 * Shows the circle list by placing one CardCircleFragment into the id_fl_circle container under a
 * title bar whose back image closes the page. The activity loads no data and registers no
 * listeners of its own.
 */
package com.callevo.starch.ui.activity.circle;

import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.ui.fragment.card.CardCircleFragment;
import com.callevo.starch.view.TitleBuilderView;

/**
 * 圈子列表（首页入口）：全部用户的圈子
 */
public class CircleListActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // commitNow runs the transaction at once, so the fragment is attached before initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_fl_circle, new CardCircleFragment())
                .commitNow();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
