/*
 * Binds the activity's views by id and wires the search text's click to onViewClicked. A
 * constructor looks up each view and stores it in the activity's fields. unbind clears those
 * fields and the click listener.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevo.starch.R;
import com.callevo.starch.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherOfferListActivity_ViewBinding implements Unbinder {
  private OtherOfferListActivity target;

  private View mSearchTvView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public OtherOfferListActivity_ViewBinding(OtherOfferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherOfferListActivity_ViewBinding(final OtherOfferListActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the layout lacks the id, so a missing view fails at
    // bind time.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    mSearchTvView = view;
    // Debouncing drops clicks that come too close together before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabInformation = Utils.findRequiredViewAsType(source, R.id.id_tab_information, "field 'mTabInformation'", TabLayout.class);
  }

  @Override
  public void unbind() {
    OtherOfferListActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mRecyclerViewOffer = null;
    target.mSmartRefreshLayout = null;
    target.mTabInformation = null;

    mSearchTvView.setOnClickListener(null);
    mSearchTvView = null;
  }
}
