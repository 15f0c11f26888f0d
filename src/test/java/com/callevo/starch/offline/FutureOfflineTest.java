package com.callevo.starch.offline;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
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
        Backend.waitFor(() -> Ui.find(content, "暂无数据") != null);
        assertNotNull(Ui.find(content, "行情涨跌"));
    }
}
