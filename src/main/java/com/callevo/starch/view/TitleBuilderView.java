package com.callevo.starch.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.starch.R;

/**
 * 标题栏
 * Works on the title bar that the activity's layout includes (layout_title_bar). Every setter
 * returns this, so calls chain in any order. Setting an image or a text shows that view. No
 * listener is set unless asked for, so a click bound elsewhere on the left image stays.
 */
public class TitleBuilderView {

    private View title_bar;
    private ImageView left_imageview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView right_imageview2;

    public TitleBuilderView(Activity context) {
        left_imageview = context.findViewById(R.id.title_left_imageview);
        middle_textview = context.findViewById(R.id.title_middle_textview);
        right_textview = context.findViewById(R.id.title_right_textview);
        right_imageview2 = context.findViewById(R.id.title_right_imageview2);
        title_bar = context.findViewById(R.id.title_bar);
    }

    public TitleBuilderView setBackgroundRes(int resId) {
        title_bar.setBackgroundResource(resId);
        return this;
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setVisibility(View.VISIBLE);
        left_imageview.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        left_imageview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setVisibility(View.VISIBLE);
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setVisibility(View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setVisibility(View.VISIBLE);
        right_imageview2.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}
