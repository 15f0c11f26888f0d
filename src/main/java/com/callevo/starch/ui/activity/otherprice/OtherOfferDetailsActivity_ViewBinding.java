/*
 * Binds the detail activity's WebView field to the view with id id_web_view_offer_detail in the
 * given source view, and nulls it on unbind.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class OtherOfferDetailsActivity_ViewBinding implements Unbinder {
    private OtherOfferDetailsActivity target;

    public OtherOfferDetailsActivity_ViewBinding(OtherOfferDetailsActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OtherOfferDetailsActivity_ViewBinding(OtherOfferDetailsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if that id is absent from the layout or is not a WebView.
        target.mShowDetailWv = Utils.findRequiredViewAsType(source, R.id.id_web_view_offer_detail, "field 'mShowDetailWv'", WebView.class);
    }

    @Override
    public void unbind() {
        OtherOfferDetailsActivity target = this.target;
        // A second unbind throws IllegalStateException because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mShowDetailWv = null;
    }
}
