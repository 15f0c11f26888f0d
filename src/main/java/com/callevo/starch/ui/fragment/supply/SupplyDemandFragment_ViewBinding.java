/*
 * Looks up the supply/demand tab's refresh layout and list by id in the given root view and
 * assigns them to the fragment; unbind clears both fields again.
 */
package com.callevo.starch.ui.fragment.supply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the supply/demand tab's refresh layout and list into the fragment; the clicks are set in
 * the fragment itself.
 */
public class SupplyDemandFragment_ViewBinding implements Unbinder {
  private SupplyDemandFragment target;

  public SupplyDemandFragment_ViewBinding(SupplyDemandFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has another type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply_demand, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply_demand, "field 'mRecyclerViewSupplyDemand'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupplyDemandFragment target = this.target;
    // Calling unbind twice throws, since the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerViewSupplyDemand = null;
  }
}
