/*
 * Runs a fixed onCreate order for every screen: set the layout from initLayout, bind views,
 * optionally register with EventBus, then call the init hooks in a set order. onDestroy undoes the
 * binding and the registration.
 */
package com.callevo.starch.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Description ：所有页面的基类：布局 → 绑定 → EventBus → initBundle/initView/initTitle/initData/initListener
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout must be set before ButterKnife.bind, or there would be no views to bind.
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        // The isRegistered check keeps the screen from registering twice.
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The hooks run after binding, so every hook can use bound views.
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The screen is unregistered only if it is registered, which covers screens that opted
        // out.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
