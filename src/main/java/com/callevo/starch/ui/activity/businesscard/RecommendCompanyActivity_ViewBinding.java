/*
 * Binds RecommendCompanyActivity's list and refresh container by id. It also sends debounced taps
 * on the title bar's left image to the activity's no-argument onViewClicked. unbind clears both
 * fields and the listener, and throws if it is called again.
 */
package com.callevo.starch.ui.activity.businesscard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.starch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendCompanyActivity_ViewBinding implements Unbinder {
    private RecommendCompanyActivity target;

    /**
     * Held only so unbind can remove the back image's listener.
     */
    private View view7f0804d8;

    /**
     * Finds views under the window's decor view, so the layout must already be set.
     */
    public RecommendCompanyActivity_ViewBinding(RecommendCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecommendCompanyActivity_ViewBinding(final RecommendCompanyActivity target, View source) {
        this.target = target;

        View view;
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.title_left_imageview, "method 'onViewClicked'");
        view7f0804d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the parameterless method, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RecommendCompanyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind fails at the check above.
        this.target = null;

        target.rlv = null;
        target.smart = null;

        view7f0804d8.setOnClickListener(null);
        view7f0804d8 = null;
    }
}
