/*
 * Shows one web page with a title bar. The "name" extra becomes the title text, and the "url"
 * extra is loaded into a MyWebView with JavaScript turned on. The back arrow simply finishes the
 * screen.
 */
package com.callevo.starch.ui.activity.other;

import com.callevo.starch.R;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.view.TitleBuilderView;
import com.radish.framelibrary.widget.MyWebView;

/**
 * 网页：标题 name，地址 url
 */
public class MyWebActivity extends MyBaseActivity {

    private MyWebView mWebView;
    private String name;
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.id_web_view);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // JavaScript is enabled before loadUrl, so scripts already run on the first page load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }
}
