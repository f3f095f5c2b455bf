/*
 * Builds the circle info screen for game 101 on a 360x640 dp screen. It is started from a plain
 * activity with a Game parsed from the same JSON that the stubbed /community/posts reply wraps.
 * Once that request is seen and the main thread has idled, the test checks the name, the intro,
 * the member count 2, an avatar strip of non-zero height, the edit row and an exit button that
 * fits inside the window. Finally, a tap on the member row must start CommunityMemberActivity.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A circle's info page, opened from the circle's title bar with its game, shows the circle,
 * its member count and avatars, the master's edit row and the exit button on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CircleInfoTest {

    /**
     * followNum 2 is the count the member label must show, and gRoomAdmin 10001 is the master
     * whose edit row is expected.
     */
    private static final String GAME = "{\"gId\":101,\"name\":\"Dragon Quest\",\"intro\":\"JRPG fans\",\"hasFollow\":1,"
            + "\"gRoomAdmin\":10001,\"followNum\":2,\"activeMemberList\":[{\"uid\":5,\"nickname\":\"Alice\"},{\"uid\":6,\"nickname\":\"Bob\"}]}";

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void theInfoPageShowsTheCircleAndItsExit() throws Exception {
        server.api.put("/community/posts", "{\"code\":200,\"msg\":{\"gameInfo\":" + GAME + "}}");
        Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityInfoActivity.startToMe(circle, 101, new Gson().fromJson(GAME, Game.class));
        CommunityInfoActivity info = Robolectric.buildActivity(CommunityInfoActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        server.await("/community/posts");
        // A further 300 ms of idling follows the request before any view is read.
        ShellTesting.idle(300);

        assertTrue(ShellTesting.showsSoon(info.getWindow().getDecorView(), "Dragon Quest"));
        assertNotNull(ShellTesting.shown(info.getWindow().getDecorView(), "JRPG fans"));
        assertEquals("2", ((TextView) info.findViewById(R.id.communityMemberCountTv)).getText().toString());
        assertTrue(info.findViewById(R.id.userAvatarHsv).getHeight() > 0);
        TextView exit = (TextView) info.findViewById(R.id.exitCommunityBtn);
        assertTrue(exit.isShown() && exit.getHeight() > 0);
        int[] at = new int[2];
        exit.getLocationInWindow(at);
        // The exit button's bottom, its y in the window plus its height, must not pass the decor
        // view's height, so it is not pushed below the 640 dp screen.
        assertTrue(at[1] + exit.getHeight() <= info.getWindow().getDecorView().getHeight());
        assertNotNull(ShellTesting.shown(info.getWindow().getDecorView(), info.getString(R.string.edit_community)));

        info.findViewById(R.id.activeMemberLy).performClick();
        Intent members = shadowOf(info).getNextStartedActivity();
        assertEquals(CommunityMemberActivity.class.getName(), members.getComponent().getClassName());
    }
}
