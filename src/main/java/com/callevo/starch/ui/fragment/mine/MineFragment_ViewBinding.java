/*
 * Connects MineFragment to its layout in three ways. Ten views are assigned to fragment fields and
 * also get a click listener, twelve are only assigned, and twelve more only get a listener. Every
 * listener is a DebouncingOnClickListener that forwards the tapped view to target.onViewClicked,
 * so quick repeated taps are dropped until the previous one has been handled. Each clickable view
 * is also kept in a private holder of this class so unbind can detach its listener. unbind drops
 * the target, nulls all twenty-two fragment fields, then clears the listeners and holders. Every
 * lookup is required, so source must contain each id.
 */
package com.callevo.starch.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;

/**
 * Binds the mine tab's profile, membership and service views into the fragment, and routes all
 * twenty-two tappable views to onViewClicked(View). unbind() undoes all of it and may run only once.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after the first unbind, which is how a repeated call
   * is detected.
   */
  private MineFragment target;

  /**
   * Holders for the clickable views. Their declaration order differs from the binding order below;
   * unbind clears them in declaration order.
   */
  private View view7f0801f7;
  private View view7f08020a;
  private View view7f08021d;
  private View view7f080230;
  private View view7f080243;
  private View view7f080256;
  private View view7f080269;
  private View view7f08027c;
  private View view7f08028f;
  private View view7f0802a2;
  private View view7f0802b5;
  private View view7f0802c8;
  private View view7f0802db;
  private View view7f0802ee;
  private View view7f080301;
  private View view7f080314;
  private View view7f080327;
  private View view7f08033a;
  private View view7f08034d;
  private View view7f080360;
  private View view7f080373;
  private View view7f080386;

  /**
   * target is final because the anonymous listeners capture it; the listeners keep the fragment
   * reachable until unbind detaches them.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view just before its holder and listener are set.
    View view;
    // A view that needs both a field and a listener is looked up once with findRequiredView and
    // then cast with castView, so one lookup serves both uses; the quoted text names both in any
    // error.
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView. Because the listener is attached
    // afterwards, a failed cast leaves this view with no listener and stops the constructor.
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    view7f0801f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked tells views apart by it, and every listener in this
        // class forwards in this same way.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_name, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.id_tv_mine_name, "field 'mNameTv'", TextView.class);
    view7f08020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_exit, "field 'mExitTv' and method 'onViewClicked'");
    target.mExitTv = Utils.castView(view, R.id.id_tv_mine_exit, "field 'mExitTv'", TextView.class);
    view7f08021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
    target.mIntroductionTv = Utils.castView(view, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are display-only views, found and cast in a single call. They get no listener and no
    // holder, so unbind only nulls their fragment fields.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_phone_tv, "field 'mPhoneTv'", TextView.class);
    // The cast is to LinearLayout, so the layout's view at this id must be a LinearLayout or
    // binding throws.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_administrators, "field 'mRlMyAdministrators' and method 'onViewClicked'");
    target.mRlMyAdministrators = Utils.castView(view, R.id.id_rl_mine_administrators, "field 'mRlMyAdministrators'", LinearLayout.class);
    view7f080269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ten fields from here through tvType are display-only, bound the same way as the two
    // above.
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_area_tv, "field 'mAreaTv'", TextView.class);
    target.mLeftProTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_progress_left_tv, "field 'mLeftProTv'", TextView.class);
    target.mRightProTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_progress_right_tv, "field 'mRightProTv'", TextView.class);
    // The one display field cast to ProgressBar rather than TextView; the layout's view at this id
    // must match that type.
    target.mProgressbarPro = Utils.findRequiredViewAsType(source, R.id.fragment_me_progressbar_pro, "field 'mProgressbarPro'", ProgressBar.class);
    target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
    target.mRemainingTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_remaining_time_tv, "field 'mRemainingTv'", TextView.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // clVip and clNoVip are both required and both clickable, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.cl_vip, "field 'clVip' and method 'onViewClicked'");
    target.clVip = Utils.castView(view, R.id.cl_vip, "field 'clVip'", ConstraintLayout.class);
    view7f08028f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_no_vip, "field 'clNoVip' and method 'onViewClicked'");
    target.clNoVip = Utils.castView(view, R.id.cl_no_vip, "field 'clNoVip'", ConstraintLayout.class);
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Its holder is declared before the two set just above, which is one of the places where
    // declaration order and binding order differ.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_news, "field 'idRlMineNews' and method 'onViewClicked'");
    target.idRlMineNews = Utils.castView(view, R.id.id_rl_mine_news, "field 'idRlMineNews'", LinearLayout.class);
    view7f08027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_business_service_share, "field 'idLlBusinessServiceShare' and method 'onViewClicked'");
    target.idLlBusinessServiceShare = Utils.castView(view, R.id.id_ll_business_service_share, "field 'idLlBusinessServiceShare'", LinearLayout.class);
    view7f0802b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound tenth but stored in the holder declared last, which is why unbind clears it at the
    // end.
    view = Utils.findRequiredView(source, R.id.ll_collect_video, "field 'llCollectVideo' and method 'onViewClicked'");
    target.llCollectVideo = Utils.castView(view, R.id.ll_collect_video, "field 'llCollectVideo'", LinearLayout.class);
    view7f080386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views get only a listener. No fragment field is assigned, so the fragment
    // sees these views only as the argument to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_rl_my_the_same, "method 'onViewClicked'");
    view7f080243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Wired like the view above: looked up, kept in a holder, then given a forwarding listener.
    view = Utils.findRequiredView(source, R.id.id_rl_my_cooperate, "method 'onViewClicked'");
    view7f080256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_service_circle, "method 'onViewClicked'");
    view7f0802c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_service_data, "method 'onViewClicked'");
    view7f0802db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_service_supply_demand, "method 'onViewClicked'");
    view7f0802ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The failure message names only onViewClicked, because these views have no field to report.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_set_up, "method 'onViewClicked'");
    view7f080301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_business_service_customer_service, "method 'onViewClicked'");
    view7f080314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the remaining listener-only views repeats the same three steps, and each holder is
    // set before its listener so unbind can always reach it.
    view = Utils.findRequiredView(source, R.id.id_ll_my_service_member, "method 'onViewClicked'");
    view7f080327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_service_collection, "method 'onViewClicked'");
    view7f08033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount, "method 'onViewClicked'");
    view7f08034d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    view7f080360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_back, "method 'onViewClicked'");
    view7f080373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy, so the field can be cleared before the bindings are undone.
    MineFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call trips the guard above.
    this.target = null;

    // All twenty-two fragment fields are nulled, and the ten of them that were also clickable have
    // their listeners removed below.
    target.mIvHeadPortrait = null;
    target.mNameTv = null;
    target.mExitTv = null;
    target.mIntroductionTv = null;
    target.mVersionTv = null;
    target.mPhoneTv = null;
    target.mRlMyAdministrators = null;
    target.mAreaTv = null;
    target.mLeftProTv = null;
    target.mRightProTv = null;
    target.mProgressbarPro = null;
    target.mGradenameTv = null;
    target.mRemainingTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.tvCompanyName = null;
    target.tvType = null;
    target.clVip = null;
    target.clNoVip = null;
    target.idRlMineNews = null;
    target.idLlBusinessServiceShare = null;
    target.llCollectVideo = null;

    // Every holder was set in the constructor, so none of them is null on the first unbind. Each
    // listener is detached before its holder is cleared, which releases the listener and the
    // fragment it captured.
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f08020a.setOnClickListener(null);
    view7f08020a = null;
    view7f08021d.setOnClickListener(null);
    view7f08021d = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f080256.setOnClickListener(null);
    view7f080256 = null;
    view7f080269.setOnClickListener(null);
    view7f080269 = null;
    view7f08027c.setOnClickListener(null);
    view7f08027c = null;
    view7f08028f.setOnClickListener(null);
    view7f08028f = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
    view7f0802b5.setOnClickListener(null);
    view7f0802b5 = null;
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
    view7f0802db.setOnClickListener(null);
    view7f0802db = null;
    view7f0802ee.setOnClickListener(null);
    view7f0802ee = null;
    view7f080301.setOnClickListener(null);
    view7f080301 = null;
    view7f080314.setOnClickListener(null);
    view7f080314 = null;
    view7f080327.setOnClickListener(null);
    view7f080327 = null;
    view7f08033a.setOnClickListener(null);
    view7f08033a = null;
    view7f08034d.setOnClickListener(null);
    view7f08034d = null;
    view7f080360.setOnClickListener(null);
    view7f080360 = null;
    view7f080373.setOnClickListener(null);
    view7f080373 = null;
    // The view bound tenth is cleared last, matching its place among the declarations.
    view7f080386.setOnClickListener(null);
    view7f080386 = null;
  }
}
