/*
 * Binds OfferDetailsActivity's WebView field to the view with id id_web_view_offer_detail, and
 * clears it on unbind.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class OfferDetailsActivity_ViewBinding implements Unbinder {
  private OfferDetailsActivity target;

  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
    // The root view for the lookup is the window's decor view, so the layout must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target, View source) {
    this.target = target;

    // If the view is absent or is not a WebView, ButterKnife throws here.
    target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", WebView.class);
  }

  @Override
  public void unbind() {
    OfferDetailsActivity target = this.target;
    // A repeated unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowDetailWv = null;
  }
}
