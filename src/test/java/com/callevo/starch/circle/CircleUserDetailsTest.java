/*
 * Opens a user's profile screen with a CardDetailBean filled from Backend's card/getDetail for
 * user 1. It checks that the header shows that card's name and company. It also checks that the
 * post list holds as many posts as circle/getList's totalElements for userId 1, each with userId
 * "1".
 */
package com.callevo.starch.circle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.starch.R;
import com.callevo.starch.entity.businesscard.CardDetailBean;
import com.callevo.starch.entity.circle.CircleBean;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.circle.CircleUserDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's profile, its card header and that user's posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleUserDetailsTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Test
    public void showsTheCardAndOnlyThatUsersPosts() {
        Backend.logout();
        Ui.later();
        Backend.login("13800000002");
        CardDetailBean card = new CardDetailBean();
        // Round-trips Backend's JSON through fastjson into a DataBean, so the header must match
        // what the backend holds.
        card.setData(JSON.parseObject(Backend.data("card/getDetail", "userId", "1").toJSONString(), CardDetailBean.DataBean.class));
        Intent intent = new Intent().putExtra("userId", "1").putExtra("cardDetailBean", card);
        Activity activity = Robolectric.buildActivity(CircleUserDetailsActivity.class, intent).setup().get();
        assertEquals("王建国", Ui.text(activity, R.id.id_tv_name));
        assertEquals("山东鲁润淀粉有限公司", Ui.text(activity, R.id.id_tv_company_name));

        int posts = Backend.data("circle/getList", "userId", "1").getIntValue("totalElements");
        // The list view may not exist until posts load, so the wait checks for it before reading
        // the count.
        Backend.waitFor(() -> activity.findViewById(R.id.id_recycler_view_circle) != null
                && ((RecyclerView) activity.findViewById(R.id.id_recycler_view_circle)).getAdapter().getItemCount() == posts);
        RecyclerView list = activity.findViewById(R.id.id_recycler_view_circle);
        for (int i = 0; i < posts; i++) {
            assertEquals("1", Ui.<CircleBean>item(list, i).getUserId());
        }
    }
}
