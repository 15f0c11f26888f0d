/*
 * Finds the eight profile views of the user details layout by id and stores them into the
 * activity's @BindView fields; unbind sets each to null again. No click handler is wired here, so
 * the binder holds only the target.
 */
package com.callevo.starch.ui.activity.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class CircleUserDetailsActivity_ViewBinding implements Unbinder {
  private CircleUserDetailsActivity target;

  public CircleUserDetailsActivity_ViewBinding(CircleUserDetailsActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CircleUserDetailsActivity_ViewBinding(CircleUserDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name is put into that error.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.id_tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSupply = Utils.findRequiredViewAsType(source, R.id.id_tv_supply, "field 'mTvSupply'", TextView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CircleUserDetailsActivity target = this.target;
    // A second unbind fails here instead of silently clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvUserType = null;
    target.mTvCompanyName = null;
    target.mTvPhone = null;
    target.mTvSupply = null;
    target.mTvDemand = null;
    target.mViewPager = null;
  }
}
