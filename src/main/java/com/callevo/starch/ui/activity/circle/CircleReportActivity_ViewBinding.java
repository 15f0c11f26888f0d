/*
 * Binds the report screen's content text box, report list and confirm button onto a
 * CircleReportActivity and sends confirm clicks to its onViewClicked. The binder keeps the target
 * and the button so that unbind can clear the activity's fields and detach the listener; unbind
 * may run only once.
 */
package com.callevo.starch.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;

public class CircleReportActivity_ViewBinding implements Unbinder {
  private CircleReportActivity target;

  private View view21c5;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  public CircleReportActivity_ViewBinding(CircleReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleReportActivity_ViewBinding(final CircleReportActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
    view21c5 = view;
    // Debounced, so taps that arrive in quick succession call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CircleReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReleaseContent = null;
    target.mReportLv = null;

    // The listener is removed so the button no longer refers back to the activity through this
    // binder.
    view21c5.setOnClickListener(null);
    view21c5 = null;
  }
}
