/*
 * Finds the fragment's refresh layout and list in source and stores them in its fields. unbind
 * nulls both fields along with the target, and a second call throws IllegalStateException.
 */
package com.callevo.starch.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the circle list's refresh layout and list into the fragment.
 */
public class CardCircleFragment_ViewBinding implements Unbinder {
  private CardCircleFragment target;

  public CardCircleFragment_ViewBinding(CardCircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerViewCircle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle, "field 'mRecyclerViewCircle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerViewCircle = null;
  }
}
