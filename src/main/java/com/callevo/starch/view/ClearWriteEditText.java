/*
 * Behaves exactly as AppCompatEditText; its only constructor is the one XML inflation calls.
 */
package com.callevo.starch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框
 */
public class ClearWriteEditText extends AppCompatEditText {

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
