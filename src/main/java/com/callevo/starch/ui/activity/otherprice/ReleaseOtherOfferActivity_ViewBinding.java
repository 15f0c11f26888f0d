/*
 * Connects ReleaseOtherOfferActivity's layout to its fields and click handler. The one-argument
 * constructor uses the window's decor view as the search root. The two-argument constructor looks
 * up each required view by id, stores it in the activity field, and gives the eight clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also
 * kept in its own field here so unbind can remove its listener. unbind clears the activity fields
 * and those listeners and can run only once.
 */
package com.callevo.starch.ui.activity.otherprice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.radish.framelibrary.view.RichEditor;

public class ReleaseOtherOfferActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ReleaseOtherOfferActivity target;

  /**
   * The view fields exist only so unbind can reach the listened-to views after the activity fields
   * are nulled.
   */
  private View view7f08029f;

  private View view7f0801eb;

  private View view7f0801e9;

  private View view7f0801ee;

  private View view7f0801ef;

  private View view7f0801f3;

  private View view7f0801f1;

  private View view7f0801f0;

  public ReleaseOtherOfferActivity_ViewBinding(ReleaseOtherOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseOtherOfferActivity_ViewBinding(final ReleaseOtherOfferActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id and is handed to Utils
    // for its message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view7f08029f = view;
    // Every clickable view forwards to the same onViewClicked, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title field, editor and category row are bound without listeners.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_btn_image, "field 'mIvBtnImage' and method 'onViewClicked'");
    target.mIvBtnImage = Utils.castView(view, R.id.id_iv_btn_image, "field 'mIvBtnImage'", ImageView.class);
    view7f0801eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_bold, "field 'mIvBtnBold' and method 'onViewClicked'");
    target.mIvBtnBold = Utils.castView(view, R.id.id_iv_btn_bold, "field 'mIvBtnBold'", ImageView.class);
    view7f0801e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_list_ol, "field 'mIvBtnListOl' and method 'onViewClicked'");
    target.mIvBtnListOl = Utils.castView(view, R.id.id_iv_btn_list_ol, "field 'mIvBtnListOl'", ImageView.class);
    view7f0801ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_list_ul, "field 'mIvBtnListUl' and method 'onViewClicked'");
    target.mIvBtnListUl = Utils.castView(view, R.id.id_iv_btn_list_ul, "field 'mIvBtnListUl'", ImageView.class);
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_underline, "field 'mIvBtnUnderline' and method 'onViewClicked'");
    target.mIvBtnUnderline = Utils.castView(view, R.id.id_iv_btn_underline, "field 'mIvBtnUnderline'", ImageView.class);
    view7f0801f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Binding the editor here makes it available before initEditor configures it in initView.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.re_main_editor, "field 'mEditor'", RichEditor.class);
    target.llClassification = Utils.findRequiredViewAsType(source, R.id.id_linearLayout_classification, "field 'llClassification'", LinearLayout.class);
    // Undo and redo have no field on the activity and are only wired for clicks.
    view = Utils.findRequiredView(source, R.id.id_iv_btn_rich_undo, "method 'onViewClicked'");
    view7f0801f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_btn_rich_do, "method 'onViewClicked'");
    view7f0801f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseOtherOfferActivity target = this.target;
    // A second unbind call throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeated call stops at
    // the guard above.
    this.target = null;

    target.mTvClassification = null;
    target.mEtTitle = null;
    target.mIvBtnImage = null;
    target.mIvBtnBold = null;
    target.mIvBtnListOl = null;
    target.mIvBtnListUl = null;
    target.mIvBtnUnderline = null;
    target.mEditor = null;
    target.llClassification = null;

    // Removing each listener drops the inner-class references back to the activity before the view
    // field is cleared.
    view7f08029f.setOnClickListener(null);
    view7f08029f = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
    view7f0801ee.setOnClickListener(null);
    view7f0801ee = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f0801f3.setOnClickListener(null);
    view7f0801f3 = null;
    view7f0801f1.setOnClickListener(null);
    view7f0801f1 = null;
    view7f0801f0.setOnClickListener(null);
    view7f0801f0 = null;
  }
}
