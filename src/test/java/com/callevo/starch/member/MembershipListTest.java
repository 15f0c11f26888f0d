/*
 * Checks the screen for choosing a membership kind and the list of the user's memberships, through
 * the intents they start. A first purchase sends moduleType "1", and a renewal sends "2" together
 * with the membership number. A fused kind also passes its fuse id, and a renewal from the fused
 * list receives "1" in memberFuseId. A counted membership renews on the company screen instead of
 * the offer screen.
 */
package com.callevo.starch.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.starch.R;
import com.callevo.starch.support.Backend;
import com.callevo.starch.support.Ui;
import com.callevo.starch.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.starch.ui.activity.member.OpenMemberActivity;
import com.callevo.starch.ui.activity.member.OpenMemberCompanyActivity;
import com.callevo.starch.ui.activity.member.OpenMemberFuseActivity;
import com.callevo.starch.ui.activity.member.OpenMemberOfferActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a membership kind, and my memberships with renewal. */
@RunWith(RobolectricTestRunner.class)
public class MembershipListTest {

    @BeforeClass
    public static void backend() {
        Backend.ensure();
    }

    @Before
    public void clicks() {
        Ui.resetClicks();
    }

    @Test
    public void kindsOpenTheirScreens() {
        Backend.login("13800000002");
        OpenMemberActivity activity = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
        RecyclerView fused = activity.findViewById(R.id.rv_fuse_member);
        // This user's chooser lists two fused kinds; row 1 has id "2".
        Backend.waitFor(() -> Ui.count(fused) == 2);

        activity.findViewById(R.id.tv_open_offer_member).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("1", offer.getStringExtra("moduleType"));

        assertEquals("供求推广混搭会员", Ui.text(Ui.row(fused, 1), R.id.tv_member_kind_name));
        Ui.tapRow(fused, 1);
        Intent fuse = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberFuseActivity.class.getName(), fuse.getComponent().getClassName());
        assertEquals("2", fuse.getStringExtra("memberFuseId"));
        assertEquals("供求推广混搭会员", fuse.getStringExtra("memberFuseName"));
    }

    @Test
    public void myMembershipsRenewInTheirScreens() {
        // This user holds one plain membership and one fused membership, and each is renewed from
        // its own list.
        Backend.login("13800000001");
        MyMoreMemberListActivity activity = Robolectric.buildActivity(MyMoreMemberListActivity.class).setup().get();
        RecyclerView plain = activity.findViewById(R.id.rv_member);
        RecyclerView fused = activity.findViewById(R.id.rv_fuse_member);
        Backend.waitFor(() -> Ui.count(plain) == 1 && Ui.count(fused) == 1);
        assertEquals("报价会员", Ui.text(Ui.row(plain, 0), R.id.tv_member_name));

        // Renewing the plain membership opens the offer screen in renewal mode ("2") with its
        // number M10001.
        Ui.row(plain, 0).findViewById(R.id.tv_member_renew).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("2", offer.getStringExtra("moduleType"));
        assertEquals("M10001", offer.getStringExtra("memberNo"));

        Ui.later();
        Ui.row(fused, 0).findViewById(R.id.tv_member_renew).performClick();
        Intent fuse = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberFuseActivity.class.getName(), fuse.getComponent().getClassName());
        assertEquals("2", fuse.getStringExtra("moduleType"));
        assertEquals("F10001", fuse.getStringExtra("memberNo"));
        assertEquals("1", fuse.getStringExtra("memberFuseId"));
    }

    @Test
    public void aCountedMembershipShowsItsRemainingViews() {
        // Row 1 is a counted membership and shows remaining uses against its total, 12 of 30.
        Backend.login("13800000002");
        MyMoreMemberListActivity activity = Robolectric.buildActivity(MyMoreMemberListActivity.class).setup().get();
        RecyclerView plain = activity.findViewById(R.id.rv_member);
        Backend.waitFor(() -> Ui.count(plain) == 2);
        assertEquals("剩余次数：12/30", Ui.text(Ui.row(plain, 1), R.id.tv_member_time));
        // Its renew button leads to OpenMemberCompanyActivity rather than to the offer screen.
        Ui.row(plain, 1).findViewById(R.id.tv_member_renew).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberCompanyActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("M10003", card.getStringExtra("memberNo"));
    }
}
