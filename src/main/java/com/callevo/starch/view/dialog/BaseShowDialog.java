/*
 * Builds and shows a blocking wait box in code: a white horizontal row holding a spinner and one
 * message line, inside a RadishDialog. The caller gets back the dialog already showing and is the
 * one that must close it.
 */
package com.callevo.starch.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.radish.framelibrary.dialog.RadishDialog;

/**
 * 等待框
 */
public class BaseShowDialog {

    public static RadishDialog showWaitForDialog(Activity activity, String message) {
        // 20dp converted to pixels for this screen; at a density of 2.0 that is 40px, used around
        // the box and between spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        RadishDialog dialog = new RadishDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background lets only the white layout show, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor an outside touch closes it, so it stays until the returned dialog is
        // dismissed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
