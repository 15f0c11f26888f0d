// Stand-in for the app's base framework (com.radish.framelibrary): a confirm dialog with a title, a
// message and two buttons (取消 / 确定), built in code. The views carry the tags "title", "content",
// "cure" and "sure".
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GeneralDialog extends Dialog {

    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final TextView mCureTv;
    private final TextView mSureTv;
    private OnSureButtonClickListener mOnSureButtonClickListener;
    private OnCureButtonClickListener mOnCureButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        mTitleTv = newText(context, "title", "提示", 17, 0xFF333333);
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setPadding(dp(16), dp(18), dp(16), 0);
        root.addView(mTitleTv);

        mContentTv = newText(context, "content", "", 15, 0xFF666666);
        mContentTv.setPadding(dp(20), dp(14), dp(20), dp(20));
        root.addView(mContentTv);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCureTv = newText(context, "cure", "取消", 16, 0xFF999999);
        mSureTv = newText(context, "sure", "确定", 16, 0xFF3F7EF5);
        buttons.addView(mCureTv, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(mSureTv, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        mCureTv.setOnClickListener(v -> {
            if (mOnCureButtonClickListener != null) {
                mOnCureButtonClickListener.onClick(this);
            }
        });
        mSureTv.setOnClickListener(v -> {
            if (mOnSureButtonClickListener != null) {
                mOnSureButtonClickListener.onClick(this);
            }
        });

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleTxt(String text) {
        mTitleTv.setText(text);
    }

    public void setContentTxt(String text) {
        mContentTv.setText(text);
    }

    public void setYesTxt(String text) {
        mSureTv.setText(text);
    }

    public void setCureTxt(String text) {
        mCureTv.setText(text);
    }

    public void setCure(int visibility) {
        mCureTv.setVisibility(visibility);
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        mOnSureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        mOnCureButtonClickListener = listener;
    }

    private TextView newText(Context context, String tag, String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setId(View.generateViewId());
        tv.setTag(tag);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public interface OnSureButtonClickListener {
        void onClick(GeneralDialog dialog);
    }

    public interface OnCureButtonClickListener {
        void onClick(GeneralDialog dialog);
    }
}
