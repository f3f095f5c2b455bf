/*
 * Opens the fans list for the signed-in account, with the list, follow and unfollow replies
 * registered per path. It finds Fan One's row and walks its follow button through a follow, a
 * cancelled unfollow and a confirmed unfollow. Each step waits on the main looper until the button
 * text matches the relation in the latest reply, then checks the exact request line that was sent.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Fans: the Me header's followers count opens the user's fans, each row with its name and a
 * follow button labelled by the relation; following a fan sends /relation/follow for that fan and
 * the button shows the relation the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowOrFanActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void aFanIsFollowedFromTheFansListAndUnfollowedOnlyOnOk() throws Exception {
        // Fan One comes with relation 102, shown as "+关注" below; Fan Two comes with 500, the same
        // relation the follow reply returns.
        server.api.put("/relation/fans", "{\"code\":200,\"data\":{\"list\":[{\"uid\":30003,\"nickname\":\"Fan One\",\"relation\":102},"
                + "{\"uid\":30004,\"nickname\":\"Fan Two\",\"relation\":500}],\"orderKey\":\"f1\"}}");
        server.api.put("/relation/follow", "{\"code\":200,\"data\":{\"relation\":500}}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // With 1 as the last argument, the screen is expected to request /relation/fans with the
        // account's uid, as checked below.
        FollowOrFanActivity.start(me, AppContext.getInstance().getAccount(), 1);
        Activity fans = People.next(me);

        assertTrue(ShellTesting.showsSoon(fans.getWindow().getDecorView(), "Fan One"));
        assertTrue(ShellTesting.showsSoon(fans.getWindow().getDecorView(), "Fan Two"));
        assertTrue(server.api.awaitRequest("/relation/fans", 0).contains("uid=10001"));
        View row = (View) ShellTesting.shown(fans.getWindow().getDecorView(), "Fan One").getParent();
        // Climbs from the name's parent until an ancestor holds a follow_tv, which yields the row
        // holding both the name and that fan's button; the loop relies on such an ancestor
        // existing.
        while (row.findViewById(com.cyrovel.youxin.R.id.follow_tv) == null) {
            row = (View) row.getParent();
        }
        StateTextView follow = row.findViewById(com.cyrovel.youxin.R.id.follow_tv);
        assertEquals("+关注", follow.getTextView().getText().toString());

        follow.performClick();
        // The label changes only once the follow reply with relation 500 has been handled, so the
        // test idles until the text matches.
        assertTrue(ShellTesting.idleUntil(() -> "互相关注".equals(follow.getTextView().getText().toString()), 20000));
        assertEquals("POST /relation/follow form: uid=30003", server.api.awaitRequest("/relation/follow", 0));

        // Unfollowing asks first: Cancel keeps the relation, OK sends the unfollow.
        server.api.put("/relation/unfollow", "{\"code\":200,\"data\":{\"relation\":102}}");
        follow.performClick();
        // Cancel on the confirm dialog; idling the looper afterwards lets any posted work run, and
        // the label must still show the followed state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("互相关注", follow.getTextView().getText().toString());
        follow.performClick();
        // OK sends the unfollow; the reply's relation 102 turns the label back to "+关注".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(server.api.requests().toString(), "POST /relation/unfollow form: uid=30003", server.await("/relation/unfollow"));
        assertTrue(ShellTesting.idleUntil(() -> "+关注".equals(follow.getTextView().getText().toString()), 20000));
    }
}
