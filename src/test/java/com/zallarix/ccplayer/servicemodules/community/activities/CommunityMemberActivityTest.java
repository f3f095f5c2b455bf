/*
 * Opens the member list of circle 7 as its owner, finds one member's row and drives that row's
 * more button through to the ban request. The members answer names uid 10001 as owner with isOwner
 * 1, and the ban form sent later carries 10001 as operatorUid. The row is found by climbing from
 * the shown name to the list's direct child, so the more button clicked belongs to that member.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The circle's owner opens a member's menu from the member list and bans them for 24 hours.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityMemberActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Before
    public void startServer() throws Exception {
        // The owner is followed by two members; the test bans the first, uid 30003.
        server.api.put("/community/members", "{\"code\":200,\"msg\":{\"orderKey\":\"\",\"owner\":{\"uid\":10001,\"nickname\":\"me\","
                + "\"isOwner\":1},\"users\":[{\"uid\":30003,\"nickname\":\"spammer\"},{\"uid\":30004,\"nickname\":\"nice\"}]}}");
        server.api.put("/community/banUser", "{\"code\":200,\"desc\":\"banned\"}");
    }

    @Test
    public void ownerBansAMemberFromTheMemberMenu() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityMemberActivity.startToMe(caller, 7);
        CommunityMemberActivity members = Robolectric.buildActivity(CommunityMemberActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = members.getWindow().getDecorView();
        // The list fills after the answer arrives, so the test waits until the name is shown
        // before looking up its row.
        ShellTesting.idleUntil(() -> ShellTesting.shown(root, "spammer") != null, 10000);
        View row = ShellTesting.shown(root, "spammer");
        // Climb from the name's text view to the row that is a direct child of the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }

        row.findViewById(R.id.moreIv).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Both menu entries are found by their string resources; the click goes to the text's
        // parent view, not the text itself.
        View ban = ShellTesting.shown(menu.getWindow().getDecorView(), members.getString(R.string.gab_24_hour));
        assertTrue(ShellTesting.shown(menu.getWindow().getDecorView(), members.getString(R.string.remove)) != null);
        ((View) ban.getParent()).performClick();

        String sent = String.valueOf(server.await("/community/banUser"));
        // type=1 and status=1 are what the 24-hour entry sends for member 30003 in circle 7.
        assertTrue(sent, sent.endsWith("form: gid=7&uid=30003&operatorUid=10001&type=1&status=1"));
    }
}
