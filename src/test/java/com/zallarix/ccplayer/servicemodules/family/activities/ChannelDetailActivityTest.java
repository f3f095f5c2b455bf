package com.zallarix.ccplayer.servicemodules.family.activities;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A channel page opened for a game asks the game's channel link and shows the channel the
 * server answers, under its own title bar only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void theChannelPageLoadsTheGamesChannelAndShowsIt() throws Exception {
        server.api.put("/game/8", "{\"code\":200,\"data\":{\"channelInfo\":{\"gid\":8,\"name\":\"Cosplay Hall\","
                + "\"intro\":\"Costumes\"},\"tabList\":[]}}");
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelDetailActivity.startByGameId(caller, 8);
        Activity screen = People.next(caller);

        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "Cosplay Hall"));
        assertTrue(server.api.requests().toString(), server.api.awaitRequest("/game/8", 0) != null);
        assertNull(screen.getActionBar());
        // Its two contribution lists each have their own label.
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "Family contribution"));
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "Personal contribution"));
    }
}
