/*
 * Connects RecommendCompanyDetailActivity to its layout. The constructor looks up each annotated
 * view by id, stores it in the activity's field, and hooks the back, share and call views to
 * onViewClicked through debounced click listeners. Those three clicked views are also kept here so
 * unbind can detach their listeners. unbind nulls every field it set and may run only once; a
 * second call throws IllegalStateException.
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
import com.radish.framelibrary.banner.BannerView;

public class RecommendCompanyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private RecommendCompanyDetailActivity target;

  /**
   * The back view, kept so that unbind can remove its listener.
   */
  private View view7f0804d8;

  /**
   * The share view, kept so that unbind can remove its listener.
   */
  private View view7f080334;

  /**
   * The call view, kept so that unbind can remove its listener.
   */
  private View view7f080501;

  /**
   * Binds against the activity's window decor view, which contains the whole content layout.
   */
  public RecommendCompanyDetailActivity_ViewBinding(RecommendCompanyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendCompanyDetailActivity_ViewBinding(final RecommendCompanyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change fails at bind time.
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCompanyMain = Utils.findRequiredViewAsType(source, R.id.tv_company_main, "field 'tvCompanyMain'", TextView.class);
    target.rlvGoods = Utils.findRequiredViewAsType(source, R.id.rlv_goods, "field 'rlvGoods'", RecyclerView.class);
    target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tvCompanyDesc'", TextView.class);
    target.mBannerViewEnterpriseMap = Utils.findRequiredViewAsType(source, R.id.id_banner_view_enterprise_map, "field 'mBannerViewEnterpriseMap'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "method 'onViewClicked'");
    view7f0804d8 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // cannot start ShareActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view7f080334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    view7f080501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendCompanyDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvCompanyMain = null;
    target.rlvGoods = null;
    target.tvCompanyDesc = null;
    target.mBannerViewEnterpriseMap = null;

    // Clearing the listeners drops their references to the activity.
    view7f0804d8.setOnClickListener(null);
    view7f0804d8 = null;
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f080501.setOnClickListener(null);
    view7f080501 = null;
  }
}
