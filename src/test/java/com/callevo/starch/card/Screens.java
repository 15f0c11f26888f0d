package com.callevo.starch.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.radish.framelibrary.utils.NoDoubleClickUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Click state and looking up shown text, shared by the card tests. */
final class Screens {
    private Screens() {
    }

    static void resetClicks() throws Exception {
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
