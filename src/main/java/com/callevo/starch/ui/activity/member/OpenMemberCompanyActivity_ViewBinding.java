/*
 * Every view is looked up from one source view, by default the window's decor view, and a missing
 * id or wrong view type fails at once with the quoted field description. The two views that
 * receive click listeners are kept in fields so the listeners can be detached later. target is
 * non-null exactly while the bindings are live.
 */
package com.callevo.starch.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;

/**
 * Binds the views of OpenMemberCompanyActivity's layout to its fields and wires two click handlers: the
 * open-member button to onViewClicked() and the coupon row to selDis(). unbind() undoes all of it
 * and may run only once.
 */
public class OpenMemberCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the repeat-unbind check detects.
   */
  private OpenMemberCompanyActivity target;

  /**
   * Holds the open-member button so unbind can remove its listener.
   */
  private View view7f080399;
  /**
   * Holds the coupon row so unbind can remove its listener.
   */
  private View view7f0803ac;

  public OpenMemberCompanyActivity_ViewBinding(OpenMemberCompanyActivity target) {
    // Searching from the decor view covers the whole window, so this must run after the activity's
    // content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberCompanyActivity_ViewBinding(final OpenMemberCompanyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming this field if the id is absent from
    // the layout.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    // Found and cast in two steps because the same view is also kept for its click listener; the
    // description names both field and method for error messages.
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
    target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
    view7f080399 = view;
    // ButterKnife's debouncing listener ignores further clicks until the reset it posts after the
    // first click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Same pattern as the button: keep the view, cast it into the field, then route clicks to
    // selDis.
    view = Utils.findRequiredView(source, R.id.ll_discount, "field 'llDiscount' and method 'selDis'");
    target.llDiscount = Utils.castView(view, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    view7f0803ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selDis();
      }
    });
    target.tvVipTag = Utils.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'tvVipTag'", TextView.class);
    target.cbDiscount = Utils.findRequiredViewAsType(source, R.id.cb_discount, "field 'cbDiscount'", CheckBox.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tv_discount_time, "field 'tvDiscountTime'", TextView.class);
    target.tvDiscountDescribe = Utils.findRequiredViewAsType(source, R.id.tv_discount_describe, "field 'tvDiscountDescribe'", TextView.class);
    target.tvNoDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_no_discount_price, "field 'tvNoDiscountPrice'", TextView.class);
    target.tvFinalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_discount_price, "field 'tvFinalDiscountPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenMemberCompanyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the null check above catches every later call.
    this.target = null;

    target.mTvPhone = null;
    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mPaymentBt = null;
    target.llDiscount = null;
    target.tvVipTag = null;
    target.cbDiscount = null;
    target.tvDiscountPrice = null;
    target.tvDiscountTime = null;
    target.tvDiscountDescribe = null;
    target.tvNoDiscountPrice = null;
    target.tvFinalDiscountPrice = null;
    target.tvFinalPrice = null;
    target.ivHead = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    view7f080399.setOnClickListener(null);
    view7f080399 = null;
    view7f0803ac.setOnClickListener(null);
    view7f0803ac = null;
  }
}
