/*
 * Finds the news RecyclerView and its SmartRefreshLayout by id and assigns them to the activity's
 * bound fields; unbind clears both and may run only once. No click handlers are bound here.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationListActivity_ViewBinding implements Unbinder {
  private InformationListActivity target;

  public InformationListActivity_ViewBinding(InformationListActivity target) {
    // Searching from the decor view covers the whole activity layout, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public InformationListActivity_ViewBinding(InformationListActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong class.
    target.mRecyclerViewInformation = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_information_, "field 'mRecyclerViewInformation'", RecyclerView.class);
    target.mSmartRefreshLayoutOffer = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayoutOffer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InformationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewInformation = null;
    target.mSmartRefreshLayoutOffer = null;
  }
}
