/*
 * Binds OfferAdministrationDetailsActivity's WebView field to the view with id
 * id_web_view_offer_detail and releases it on unbind.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class OfferAdministrationDetailsActivity_ViewBinding implements Unbinder {
  private OfferAdministrationDetailsActivity target;

  public OfferAdministrationDetailsActivity_ViewBinding(
      OfferAdministrationDetailsActivity target) {
    // The lookup runs from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public OfferAdministrationDetailsActivity_ViewBinding(
      OfferAdministrationDetailsActivity target, View source) {
    this.target = target;

    // ButterKnife throws at bind time if the view is missing or is not a WebView, rather than
    // leaving the field null.
    target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", WebView.class);
  }

  @Override
  public void unbind() {
    OfferAdministrationDetailsActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowDetailWv = null;
  }
}
