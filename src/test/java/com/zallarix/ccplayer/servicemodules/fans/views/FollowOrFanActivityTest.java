package com.zallarix.ccplayer.servicemodules.fans.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * Fans (J54): the Me header's followers count opens the user's fans, each row with its name and a
 * follow button labelled by the relation; following a fan sends /relation/follow for that fan and
 * the button shows the relation the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowOrFanActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = People.server(data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aFanIsFollowedFromTheFansList() throws Exception {
        server.put("/relation/fans", "{\"code\":200,\"data\":{\"list\":[{\"uid\":30003,\"nickname\":\"Fan One\",\"relation\":102},"
                + "{\"uid\":30004,\"nickname\":\"Fan Two\",\"relation\":500}],\"orderKey\":\"f1\"}}");
        server.put("/relation/follow", "{\"code\":200,\"data\":{\"relation\":500}}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        FollowOrFanActivity.start(me, People.signIn(), 1);
        Activity fans = People.next(me);

        assertTrue(People.waitShown(fans, "Fan One"));
        assertTrue(People.waitShown(fans, "Fan Two"));
        assertTrue(server.awaitRequest("/relation/fans", 0).contains("uid=10001"));
        View row = (View) People.shown(fans.getWindow().getDecorView(), "Fan One").getParent();
        while (row.findViewById(com.cyrovel.youxin.R.id.follow_tv) == null) {
            row = (View) row.getParent();
        }
        StateTextView follow = row.findViewById(com.cyrovel.youxin.R.id.follow_tv);
        assertEquals("+关注", follow.getTextView().getText().toString());

        follow.performClick();
        assertTrue(People.waitFor(() -> "互相关注".equals(follow.getTextView().getText().toString())));
        assertEquals("POST /relation/follow form: uid=30003", server.awaitRequest("/relation/follow", 0));
    }
}
