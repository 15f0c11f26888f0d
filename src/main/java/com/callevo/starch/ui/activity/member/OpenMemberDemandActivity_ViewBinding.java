/*
 * Connects an OpenMemberDemandActivity to views in a layout. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields, then routes debounced
 * clicks on the open-member button to onViewClicked. unbind reverses this only once: it clears the
 * fields and detaches the click listener, and a second call throws. Any lookup fails with an
 * exception if its id is absent from the searched hierarchy.
 */
package com.callevo.starch.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class OpenMemberDemandActivity_ViewBinding implements Unbinder {
  private OpenMemberDemandActivity target;

  private View view7f0801ba;

  public OpenMemberDemandActivity_ViewBinding(OpenMemberDemandActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberDemandActivity_ViewBinding(final OpenMemberDemandActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
    target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", Button.class);
    // Keeps the button so unbind can remove the listener from this same view.
    view7f0801ba = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick burst calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenMemberDemandActivity target = this.target;
    // The target field doubles as the bound flag, so clearing it next makes any later unbind fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mPaymentBt = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Dropping the listener ends the button's reference to the activity held by the anonymous
    // class.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
  }
}
