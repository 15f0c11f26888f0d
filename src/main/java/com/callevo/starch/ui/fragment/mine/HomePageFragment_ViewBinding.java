/*
 * Connects HomePageFragment to its layout. Eight views are found by id and cast into fragment
 * fields, and the others are looked up only so a click listener can be attached. Each listener is
 * ButterKnife's DebouncingOnClickListener, which drops a tap that arrives before the previous one
 * has been handled, so quick double taps reach onClick once. The constructor keeps every clickable
 * view in a private field, because unbind must remove those listeners later. unbind first drops
 * the target, then nulls the eight fragment fields, then detaches each listener.
 */
package com.callevo.starch.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.callevo.starch.view.AutoPollRecyclerView;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the home tab's lists, notice strip, refresh layout and banner into the fragment, and routes
 * the thirteen shortcut views to onClick(View). unbind() undoes all of it and may run only once.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after the first unbind, and that is how a repeated
   * call is detected.
   */
  private HomePageFragment target;

  /**
   * One holder per clickable view. The holders exist only so that unbind can remove the view's
   * listener; these views are not assigned to any fragment field here.
   */
  private View view7f080100;
  private View view7f080113;
  private View view7f080126;
  private View view7f080139;
  private View view7f08014c;
  private View view7f08015f;
  private View view7f080172;
  private View view7f080185;
  private View view7f080198;
  private View view7f0801ab;
  private View view7f0801be;
  private View view7f0801d1;
  private View view7f0801e4;

  /**
   * target is final because every anonymous listener below captures it; the listeners hold the
   * fragment until unbind detaches them.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view just before its holder and listener are set.
    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, and the
    // constructor stops at that point.
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
    target.rlvCompany = Utils.findRequiredViewAsType(source, R.id.rlv_company, "field 'rlvCompany'", RecyclerView.class);
    target.rlvMarket = Utils.findRequiredViewAsType(source, R.id.rlv_market, "field 'rlvMarket'", RecyclerView.class);
    // findRequiredView throws when the id is missing, and the quoted text names onClick in that
    // error. The view is not cast, because only its listener is needed.
    view = Utils.findRequiredView(source, R.id.id_ll_business_card, "method 'onClick'");
    view7f080100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so onClick must tell the shortcuts apart by that view; every
        // listener below forwards in the same way.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onClick'");
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand, "method 'onClick'");
    view7f080126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_more, "method 'onClick'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onClick'");
    view7f08014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer_more, "method 'onClick'");
    view7f08015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_information, "method 'onClick'");
    view7f080172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_other_offer, "method 'onClick'");
    view7f080185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    view7f080198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four shortcuts use ids without the id_ prefix but are wired exactly like the ones
    // above.
    view = Utils.findRequiredView(source, R.id.tv_more_company, "method 'onClick'");
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_market, "method 'onClick'");
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'onClick'");
    view7f0801d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supply_demand, "method 'onClick'");
    view7f0801e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the guard trips on any later call even if the
    // clearing below is interrupted.
    this.target = null;

    // Nulling these fields means the fragment no longer holds the views, and the fragment must not
    // use them after unbind.
    target.mRecyclerViewOffer = null;
    target.mRecyclerViewSupply = null;
    target.mAutoPollRecyclerView = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlOldExpressNews = null;
    target.mBannerViewHomePage = null;
    target.rlvCompany = null;
    target.rlvMarket = null;

    // Each listener is detached before its holder is cleared. This releases the listener, which
    // still holds the captured fragment; the view itself stays in the layout.
    view7f080100.setOnClickListener(null);
    view7f080100 = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f08014c.setOnClickListener(null);
    view7f08014c = null;
    view7f08015f.setOnClickListener(null);
    view7f08015f = null;
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f080185.setOnClickListener(null);
    view7f080185 = null;
    view7f080198.setOnClickListener(null);
    view7f080198 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f0801d1.setOnClickListener(null);
    view7f0801d1 = null;
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
  }
}
