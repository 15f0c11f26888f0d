/*
 * Connects ReleaseOfferActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view under the source view, casts it into the matching target
 * field, and gives each clickable view a debouncing listener that calls onViewClicked. unbind
 * reverses this by nulling the fields and detaching those listeners, and it may run only once.
 */
package com.callevo.starch.ui.activity.information;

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

/**
 * "发布报价"页面的视图绑定类
 * 由ButterKnife注解处理器自动生成，用于简化View控件的引用和事件绑定
 * 通过@BindView和@OnClick注解，将XML布局中的控件与Java代码中的成员变量关联
 * 同时将控件的点击事件与对应的方法进行绑定
 */
public class ReleaseOfferActivity_ViewBinding implements Unbinder {
  //持有的被绑定的Activity目标实例
  private ReleaseOfferActivity target;

  //各个设置了点击事件的控件引用
  private View view7f08029f;

  /**
   * The same view is kept in these fields so unbind can detach its listener; plain fields such as
   * the title input are not kept.
   */
  private View view7f0801eb;

  private View view7f0801e9;

  private View view7f0801ee;

  private View view7f0801ef;

  private View view7f0801f3;

  private View view7f0801f1;

  private View view7f0801f0;

  public ReleaseOfferActivity_ViewBinding(ReleaseOfferActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }


  /**
   * 视图绑定核心方法
   * @param target Activity实例，即ReleaseOfferActivity对象
   *               作用：将当前ButterKnife_ViewBinding对象与ReleaseOfferActivity实例关联
   * @param source 根视图，即Activity的decorView
   *               核心作用：找到布局文件对应的根View对象
   *               ButterKnife使用根视图来查找子视图
   */
  public ReleaseOfferActivity_ViewBinding(ReleaseOfferActivity target, View source) {
    this.target = target;
    //从引用获取所对应的布局层次结构中的控件实例
     View view;
     //使用 findRequiredView() 和 findRequiredViewAsType() 方法查找布局中的控件
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    //将查找到的控件赋值给 Activity 中对应的成员变量（如 mTvClassification）
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    //保存控件引用，以便解绑时移除点击监听
    view7f08029f = view;
    //防抖点击监听，回调到Activity的onViewClicked
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The title input, the editor and the category row are bound without a listener, since they
    // are not in the click annotation.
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
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.re_main_editor, "field 'mEditor'", RichEditor.class);
    target.llClassification = Utils.findRequiredViewAsType(source, R.id.id_linearLayout_classification, "field 'llClassification'", LinearLayout.class);
    // Undo and redo have no field in the activity, only a click handler, so only the view
    // reference is kept.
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

  /**
   * 解除视图绑定，防止内存泄漏
   */
  @Override
  public void unbind() {
    ReleaseOfferActivity target = this.target;
    // The target is cleared before anything else, so a second unbind throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After this, activity code that runs later sees null views, which is why the delayed scroll
    // checks mEditor.
    target.mTvClassification = null;
    target.mEtTitle = null;
    target.mIvBtnImage = null;
    target.mIvBtnBold = null;
    target.mIvBtnListOl = null;
    target.mIvBtnListUl = null;
    target.mIvBtnUnderline = null;
    target.mEditor = null;
    target.llClassification = null;
    // Detaching each listener stops the views from calling back into an activity that has been
    // released.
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
