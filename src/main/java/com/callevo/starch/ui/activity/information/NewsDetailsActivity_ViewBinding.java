/*
 * Binds NewsDetailsActivity's WebView field to the view with id id_web_view_offer_detail, and
 * clears that field again on unbind.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.radish.framelibrary.widget.MyWebView;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    // Without an explicit root view, the lookup runs from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // is not a MyWebView.
    target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", MyWebView.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowDetailWv = null;
  }
}
