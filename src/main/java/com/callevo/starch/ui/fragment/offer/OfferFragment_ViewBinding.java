/*
 * Looks up the offer tab's three views by id in the given root view and assigns them to the
 * fragment's fields; unbind sets those fields back to null.
 */
package com.callevo.starch.ui.fragment.offer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the offer tab's publish button, refresh layout and list into the fragment; the clicks are
 * set in the fragment itself.
 */
public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, naming the field in the message.
    target.mTvRelease = Utils.findRequiredViewAsType(source, R.id.id_tv_release, "field 'mTvRelease'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    // A second unbind fails fast because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRelease = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerViewOffer = null;
  }
}
