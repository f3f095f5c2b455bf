package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.me.People;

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
 * My content (J55), as the Me rows open it: "Posts" lists the posts of the signed-in user's uid,
 * and "Collections" lists the favourites the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MyContentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer server;
    private Activity me;

    @Before
    public void startServer() throws Exception {
        People.signIn();
        server = People.server(data.getRoot());
        me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myPostsAskForThePostsOfMyUid() throws Exception {
        MyPostActivity.start(me, 10001, 1, false);
        People.next(me);
        People.waitFor(() -> server.requests().toString().contains("/recommend/user"));
        assertEquals("GET /recommend/user?loadType=0&uid=10001&orderKey=&num=20", server.awaitRequest("/recommend/user", 0));
    }

    @Test
    public void myFavouritesListWhatTheServerAnswers() throws Exception {
        server.put("/collect/mine", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"list\":[{\"id\":1,\"type\":2,"
                + "\"title\":\"Dragon guide\",\"communityName\":\"Dota\",\"user\":{\"uid\":3,\"nickname\":\"Bo\"}}]}}");
        MyCollectionActivity.start(me);
        Activity favourites = People.next(me);

        assertTrue(People.waitShown(favourites, "Dragon guide"));
        assertTrue(People.waitShown(favourites, "Bo"));
        assertTrue(People.waitShown(favourites, "Dota"));
    }
}
