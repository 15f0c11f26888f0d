/*
 * Binds the list RecyclerView and the SmartRefreshLayout into FutureActivity and wires the title
 * back image to its onViewClicked. The clicked view is kept so unbind can remove its listener;
 * after unbind the bound fields are null and a second call throws.
 */
package com.callevo.starch.ui.activity.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FutureActivity_ViewBinding implements Unbinder {
  private FutureActivity target;

  private View view21cc;

  public FutureActivity_ViewBinding(FutureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FutureActivity_ViewBinding(final FutureActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws at bind time, naming the field.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "method 'onViewClicked'");
    view21cc = view;
    // Debounced, so rapid repeated taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FutureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.smart = null;

    view21cc.setOnClickListener(null);
    view21cc = null;
  }
}
