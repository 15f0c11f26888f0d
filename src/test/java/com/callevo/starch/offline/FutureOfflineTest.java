package com.callevo.starch.offline;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevo.starch.support.Backend;
import com.callevo.starch.ui.activity.information.FutureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No server is reachable here (see the pom's offline execution): the futures screen shows its empty view. */
@RunWith(RobolectricTestRunner.class)
public class FutureOfflineTest {

    @Test
    public void futuresWithoutServerShowTheEmptyView() {
        FutureActivity activity = Robolectric.buildActivity(FutureActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        Backend.waitFor(() -> shows(content, "暂无数据"));
        assertTrue(shows(content, "行情涨跌"));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
