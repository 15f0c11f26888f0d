/*
 * The constructor builds a white column in code: an inner layout that setList refills, then a
 * fixed cancel row, all in a window pinned to the bottom at full width. setList may be called any
 * number of times, and setCallback must have been called before a list row is tapped.
 */
package com.callevo.starch.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部列表选择框
 * One row per string and a 取消 row at the bottom; a picked row closes the dialog and reports its
 * index.
 */
public class ListBottomDialog extends Dialog {

    private Activity mActivity;
    private LinearLayout mListLayout;
    private Callback mCallback;

    public interface Callback {
        void onItemClick(int position);
    }

    public ListBottomDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mListLayout = new LinearLayout(activity);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        // The inner layout is added first, so the cancel row stays last however often the list is
        // replaced.
        layout.addView(mListLayout);
        TextView cancel = createRow("取消");
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel);
        setContentView(layout);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window's attributes are read, widened to the full screen width and written back.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setList(List<String> list) {
        // Old rows are removed first, so a second call replaces rather than appends; an empty list
        // leaves only the cancel row.
        mListLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each row keeps its own copy of the index: for ["A", "B"], a tap on B reports 1.
            final int position = i;
            TextView row = createRow(list.get(i));
            row.setOnClickListener(v -> {
                // The dialog is closed before the callback is told the index.
                dismiss();
                mCallback.onItemClick(position);
            });
            mListLayout.addView(row);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    private TextView createRow(String text) {
        // Every row gets 14dp padding on all sides and fills the width, so the whole row is the
        // tap target.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mActivity.getResources().getDisplayMetrics());
        TextView textView = new TextView(mActivity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
