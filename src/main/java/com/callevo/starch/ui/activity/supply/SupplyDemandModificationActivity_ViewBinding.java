/*
 * Looks up each view of the modification screen by resource id inside a root view and assigns it
 * directly into the activity's fields, so those fields must be visible to this class. Seven
 * clickable views get a DebouncingOnClickListener that forwards to target.onViewClicked. Each of
 * these seven is also kept in one of the view7f… fields, so unbind() can later detach its
 * listener. unbind() clears the target reference first, then the activity's view fields, and then
 * the listeners.
 */
package com.callevo.starch.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the edit form of SupplyDemandModificationActivity to its fields and routes the release
 * button, the video picture, the category, area and unit selectors to onViewClicked(View).
 * unbind() undoes all of it and may run only once.
 */
public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). The null state is what makes a second unbind()
   * throw.
   */
  private SupplyDemandModificationActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind() can remove it. For the
   * release button, this is the only reference kept.
   */
  private View view7f0803f8;
  private View view7f08040b;
  private View view7f08041e;
  private View view7f080431;
  private View view7f080444;
  private View view7f080457;
  private View view7f08046a;

  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandModificationActivity_ViewBinding(final SupplyDemandModificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
    // For a view that is both a field and a click target, the view is found once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view7f08040b = view;
    // DebouncingOnClickListener filters clicks that follow one another too quickly, so a fast
    // double tap is passed on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the one onViewClicked, which must tell the views apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view7f080431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    view7f080457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view7f08041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view7f080444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    target.mTvSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_demand_details, "field 'mTvSupplyDemandDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
    target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
    view7f08046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button is bound only for its click. The activity has no field for it, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view7f0803f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandModificationActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as spent even if a later step throws.
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.recyclerView = null;
    target.mTabSupplyDemand = null;
    target.mIvVideoUrl = null;
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;
    target.mEtSupplyDemandDetails = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mTvNumber = null;
    target.mEtNumber = null;
    target.mTvSupplyDemandDetails = null;
    target.mTvReleaseNumberUnit = null;

    // Each listener is removed so the view no longer calls back into the activity, and then the
    // reference here is dropped.
    view7f0803f8.setOnClickListener(null);
    view7f0803f8 = null;
    view7f08040b.setOnClickListener(null);
    view7f08040b = null;
    view7f08041e.setOnClickListener(null);
    view7f08041e = null;
    view7f080431.setOnClickListener(null);
    view7f080431 = null;
    view7f080444.setOnClickListener(null);
    view7f080444 = null;
    view7f080457.setOnClickListener(null);
    view7f080457 = null;
    view7f08046a.setOnClickListener(null);
    view7f08046a = null;
  }
}
