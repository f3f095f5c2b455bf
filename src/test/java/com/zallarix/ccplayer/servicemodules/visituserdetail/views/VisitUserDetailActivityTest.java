/*
 * Signs in as People.DANA, then opens another user's profile with
 * VisitUserDetailActivity.startVisitUserDetail. The profile's name and manifesto come from the
 * /user/info answer for uid 77. The test checks what the answer produces on screen: the message
 * button, the four tabs, and the toast shown when the candy view is tapped.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Viewing a profile: a tap on a user opens the profile, which asks /user/info for that uid and
 * shows the answered name and manifesto, a message button for a followed user, and named tabs; a
 * tap on the candy count only tells how to get candy.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitUserDetailActivityTest {

    /**
     * Signed in, since the profile shown belongs to another user.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theProfileShowsTheAnsweredUserWithItsButtonAndTabs() throws Exception {
        // The relation value 101 in this answer is what the test expects to produce the message
        // button.
        server.api.put("/user/info", "{\"code\":200,\"data\":{\"uid\":77,\"nickname\":\"Dan\",\"manifesto\":\"Hi all\",\"relation\":101}}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The name passed in, "Old name", must give way to the answered nickname.
        VisitUserDetailActivity.startVisitUserDetail(list, 77, "Old name", "");
        Activity screen = People.next(list);

        // The manifesto only appears after the answer arrives, so waiting for it means the whole
        // answer has been applied.
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "Hi all"));
        assertTrue(server.api.awaitRequest("/user/info", 0).contains("uid=77"));
        // The answered nickname replaces the name passed in.
        assertEquals("Dan", ((TextView) screen.findViewById(R.id.user_name_tv)).getText().toString());
        // The send-message text must appear on the opTv view.
        assertEquals(R.id.opTv, ShellTesting.shown(screen.getWindow().getDecorView(), screen.getString(R.string.send_message)).getId());
        for (String tab : new String[]{"Posts", "Comments", "Album", "Collections"}) {
            assertNotNull(tab, ShellTesting.shown(screen.getWindow().getDecorView(), tab));
        }

        // The candy view's click shows only a toast; no screen is started, as the null check below
        // confirms.
        screen.findViewById(R.id.candyView).performClick();
        String toast = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        assertTrue(toast, toast.contains(screen.getString(R.string.send_post_gain_more_candy)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
