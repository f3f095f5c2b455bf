/*
 * Opens the two content lists of the Me area, using a bare FragmentActivity as the caller and the
 * signed-in user set up by the rule. Each test stubs one endpoint and starts its screen. The
 * screen is built with People.next, and the test waits for texts from the stub to show.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My content, as the Me rows open it: "Posts" lists the posts of the signed-in user's uid,
 * and "Collections" lists the favourites the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    private Activity me;

    @Before
    public void startServer() throws Exception {
        // Builds a fresh caller for each test, so no started intent is left over from another
        // test.
        me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void myPostsListThePostsOfMyUid() throws Exception {
        server.api.put("/recommend/user", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"allList\":"
                + "[{\"type\":1,\"title\":\"My dragon build\",\"content\":\"fire first\"}]}}");
        // 10001 is the uid of the rule's signed-in user, and the posts request must carry it.
        MyPostActivity.start(me, 10001, 1, false);
        Activity posts = People.next(me);
        // Matches the whole recorded request line: loadType=0, the uid, an empty orderKey and
        // num=20.
        assertEquals("GET /recommend/user?loadType=0&uid=10001&orderKey=&num=20", server.await("/recommend/user"));
        assertTrue(ShellTesting.showsSoon(posts.getWindow().getDecorView(), "My dragon build"));
    }

    @Test
    public void myFavouritesListWhatTheServerAnswers() throws Exception {
        server.api.put("/collect/mine", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[{\"id\":1,\"type\":2,"
                + "\"title\":\"Dragon guide\",\"communityName\":\"Dota\",\"user\":{\"uid\":3,\"nickname\":\"Bo\"}}]}}");
        MyCollectionActivity.start(me);
        Activity favourites = People.next(me);

        assertTrue(ShellTesting.showsSoon(favourites.getWindow().getDecorView(), "Dragon guide"));
        // Besides the title, the favourite's row shows its author's nickname and its community
        // name from the stub.
        assertTrue(ShellTesting.showsSoon(favourites.getWindow().getDecorView(), "Bo"));
        assertTrue(ShellTesting.showsSoon(favourites.getWindow().getDecorView(), "Dota"));
    }
}
