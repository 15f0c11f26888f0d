/*
 * Runs the app's main screen, which is five tabs that share one fragment container. Switching a
 * tab hides the current fragment and then shows or adds the target, so each tab's fragment is
 * created at most once and keeps its state. Tab clicks and MinaSwitchFragmentBus events both go
 * through switchTab. At start, if a token is stored, it fetches the not-viewed discounts and shows
 * them in a dialog. showTipsDialog shows a consent dialog until the user agrees, and it stores
 * that agreement in private preferences.
 */
package com.callevo.starch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.adapter.mine.HomeDiscountAdapter;
import com.callevo.starch.base.MyBaseActivity;
import com.callevo.starch.bus.MinaSwitchFragmentBus;
import com.callevo.starch.config.InterfaceUrl;
import com.callevo.starch.config.JGApplication;
import com.callevo.starch.entity.mine.DiscountListBean;
import com.callevo.starch.ui.fragment.card.CardCircleFragment;
import com.callevo.starch.ui.fragment.mine.HomePageFragment;
import com.callevo.starch.ui.fragment.mine.MineFragment;
import com.callevo.starch.ui.fragment.offer.OfferFragment;
import com.callevo.starch.ui.fragment.supply.SupplyDemandFragment;
import com.callevo.starch.view.dialog.TipsDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * 主页：首页、供求、圈子、报价、我的 五个标签
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * These are the preferences file and key that hold the stored agreement. Renaming either one
     * makes the app forget that the user already agreed.
     */
    private static final String CONSENT_PREFERENCES = "consent";
    private static final String KEY_AGREED = "agreed";

    /**
     * The position of each id here is the tab index used by switchTab, createFragment and
     * MinaSwitchFragmentBus: 0 home, 1 supply/demand, 2 circle, 3 offer, 4 mine.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_supply_demand, R.id.tab_circle, R.id.tab_offer, R.id.tab_mine};
    /**
     * This is a cache with one slot per tab, the same length as tabIds. A slot stays null until
     * its tab is first shown; slot 4 is filled in initView.
     */
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first switchTab has nothing to hide.
     */
    private int currentIndex = -1;
    /**
     * The dialog is built on first need and then reused, so the agree listener is attached only
     * once.
     */
    private TipsDialog tipsDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true makes the base class register this activity, so onEvent receives
        // MinaSwitchFragmentBus.
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Every tab view reports to this activity, and onClick maps the view id back to a tab
        // index.
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The mine tab is added at once and kept hidden: it loads the signed-in user that the other tabs read.
        fragments[4] = createFragment(4);
        // commitNow attaches the hidden fragment before switchTab(0) starts its own transaction.
        // currentIndex stays -1, and a later switch to tab 4 shows this instance instead of adding
        // a second one.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragments[4]).hide(fragments[4]).commitNow();
        // Opens the home tab. Because currentIndex is still -1, nothing is hidden.
        switchTab(0);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        // The request is sent only when a token is stored, because it carries that token in the
        // Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getNotViewedDiscount();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The loop compares the clicked id against every tab id. A view whose id is not in tabIds
        // changes nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                switchTab(i);
            }
        }
    }

    /**
     * index must be 0 to 4, because any other value throws at fragments[index]. Choosing the
     * current tab again returns at once. Example: going from 0 to 2 for the first time hides
     * fragments[0], adds a new CardCircleFragment, commits, sets currentIndex to 2 and colours tab
     * 2 colorPrimary and the others gray6.
     */
    public void switchTab(int index) {
        if (index == currentIndex) {
            return;
        }
        // The hide and the show/add go into one transaction, so both are applied together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_fragment_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so a following switchTab already sees this
        // fragment added. currentIndex moves only after the commit.
        transaction.commitNow();
        currentIndex = index;
        // Every tab is recoloured on each switch. Each tab view must be a TextView, because the
        // result of findViewById is assigned to one.
        for (int i = 0; i < tabIds.length; i++) {
            TextView tab = findViewById(tabIds[i]);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.gray6));
        }
    }

    /**
     * Index 0, and any value outside 1 to 4, falls to the default and gets HomePageFragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new SupplyDemandFragment();
            case 2:
                return new CardCircleFragment();
            case 3:
                return new OfferFragment();
            case 4:
                return new MineFragment();
            default:
                return new HomePageFragment();
        }
    }

    /**
     * MAIN mode runs the fragment transaction on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus bus) {
        switchTab(bus.getIndex());
    }

    /**
     * Returns false when agreement is already stored and true when the dialog was shown. Agreement
     * is written only from the agree button, so closing the dialog any other way shows it again on
     * the next call.
     */
    public boolean showTipsDialog() {
        final SharedPreferences preferences = getSharedPreferences(CONSENT_PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this);
            tipsDialog.setOnAgreeButtonClickListener(() -> {
                preferences.edit().putBoolean(KEY_AGREED, true).apply();
                tipsDialog.dismiss();
            });
        }
        tipsDialog.show();
        return true;
    }

    /**
     * Sends an authorized GET. Failures are only logged.
     */
    private void getNotViewedDiscount() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.MY_DISCOUNT_NOT_VIEW_LIST))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("未查看优惠券" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看优惠券" + response);
                        // The dialog is shown only when code is "000" and content is a non-empty
                        // list. Any other reply shows nothing.
                        DiscountListBean bean = JSON.parseObject(response, DiscountListBean.class);
                        if ("000".equals(bean.getCode()) && bean.getData() != null
                                && bean.getData().getContent() != null && !bean.getData().getContent().isEmpty()) {
                            showDiscountDialog(bean);
                        }
                    }
                });
    }

    /**
     * A new Dialog is built for each reply. Its list is filled through the adapter's
     * setNewInstance, and the OK view dismisses it.
     */
    private void showDiscountDialog(DiscountListBean bean) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_home_discount);
        RecyclerView recyclerView = dialog.findViewById(R.id.rlv_discount);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HomeDiscountAdapter adapter = new HomeDiscountAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(bean.getData().getContent());
        dialog.findViewById(R.id.tv_discount_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
