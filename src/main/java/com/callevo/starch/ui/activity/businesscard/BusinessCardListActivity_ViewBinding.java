/*
 * Binds the business card list screen's views to fields of BusinessCardListActivity and routes two
 * kinds of tap to it. The constructor finds each view by id under a root view and stores it on the
 * activity. It then gives the identity and area selector rows debouncing click listeners, which
 * both call the activity's single onViewClicked(View). unbind undoes this: it clears the
 * activity's view fields and removes both listeners. It may run only once per binding.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCardListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private BusinessCardListActivity target;

    /**
     * This and the next field hold the two clickable rows only so unbind can remove their
     * listeners later.
     */
    private View view7f08027a;
    private View view7f080278;

    /**
     * Looks views up under the window's decor view, so the layout must already be in the window or
     * the required lookups below fail.
     */
    public BusinessCardListActivity_ViewBinding(BusinessCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BusinessCardListActivity_ViewBinding(final BusinessCardListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is of another type, so the
        // layout must contain all of these views. The quoted text names the field in that error.
        target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
        target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
        target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
        target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
        target.mRecyclerViewBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_business_card, "field 'mRecyclerViewBusinessCard'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_business_card, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvAdvertisement = Utils.findRequiredViewAsType(source, R.id.id_tv_advertisement, "field 'mTvAdvertisement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
        view7f08027a = view;
        // Both rows share one callback, so onViewClicked must tell them apart from the view it is
        // given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
        view7f080278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; nulling it first
        // makes any repeat call fail at the check below.
        BusinessCardListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIdentityNameTv = null;
        target.mIdentityIv = null;
        target.mAreaNameTv = null;
        target.mAreaIv = null;
        target.mRecyclerViewBusinessCard = null;
        target.mSmartRefreshLayout = null;
        target.mTvAdvertisement = null;

        // Removing the listeners drops the anonymous objects that hold a reference to the
        // activity.
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
        view7f080278.setOnClickListener(null);
        view7f080278 = null;
    }
}
