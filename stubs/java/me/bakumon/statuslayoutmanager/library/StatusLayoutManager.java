// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): swaps the content view for an empty
// view ("暂无数据") inside the content view's parent, at the same index and with the same layout params, and back.
package me.bakumon.statuslayoutmanager.library;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    private final OnStatusChildClickListener listener;
    private View emptyLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    public void showSuccessLayout() {
        replaceLayout(contentLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            TextView empty = new TextView(contentLayout.getContext());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            // In this stub the whole text view takes the click and calls the listener with no null
            // check, so a click with no listener set throws; the real library puts the click on a
            // click view inside its inflated empty layout, and only when a listener is set.
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEmptyChildClick(v);
                }
            });
            emptyLayout = empty;
        }
        replaceLayout(emptyLayout);
    }

    private void replaceLayout(View layout) {
        if (layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        int index = parent.indexOfChild(currentLayout);
        parent.removeViewAt(index);
        parent.addView(layout, index, contentLayout.getLayoutParams());
        currentLayout = layout;
    }

    public static class Builder {

        private final View contentLayout;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
