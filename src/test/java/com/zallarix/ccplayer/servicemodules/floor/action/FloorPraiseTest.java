/*
 * Opens post 5 with its detail reply, then fires the page's praise event twice for floor 31
 * through PostScreens.pageEvent. The add and cancel replies are registered up front. After each
 * event, the test waits until the floor's isMyCandy flips, then checks the form that was sent and
 * the count taken from the reply.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A floor's "praise" tap on the post page favors the floor on the server, and the server's
 * count and state reach the floor and the page; a second tap takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorPraiseTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Before
    public void startServer() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
        // The add reply gives state 1 with total 3 and the cancel reply state 0 with total 2, so
        // the count shows which reply was applied.
        server.api.put("/favor/add", "{\"code\":200,\"desc\":\"ok\",\"data\":{\"targetId\":31,\"isMyFavor\":1,\"totalCount\":3}}");
        server.api.put("/favor/cancel", "{\"code\":200,\"desc\":\"ok\",\"data\":{\"targetId\":31,\"isMyFavor\":0,\"totalCount\":2}}");
    }

    @Test
    public void praiseFavorsTheFloorAndUpdatesThePage() throws Exception {
        WebSubjectArticleFragment post = PostScreens.openPost(Robolectric.buildActivity(Activity.class).setup().get(), 5);

        PostScreens.pageEvent(post.getWebView(), "praise", "{\"praise\":{\"rid\":31}}");
        // Waits until floor 31's state is 1; the form must name the floor id 31 with type=4.
        ShellTesting.idleUntil(() -> post.getFloorData(31).getIsMyCandy() == 1, 10000);

        assertTrue(server.api.awaitRequest("/favor/add", 0).endsWith("form: id=31&type=4"));
        assertEquals(3, post.getFloorData(31).getCandyNum());
        // The script sent back into the web page must equal JsCommands.updateFavor built from
        // floor 31, count 3 and state 1.
        assertEquals(JsCommands.updateFavor(31, 3, 1), PostScreens.lastScript(post.getWebView()));

        // The same event on a floor that is now favored goes to /favor/cancel instead.
        PostScreens.pageEvent(post.getWebView(), "praise", "{\"praise\":{\"rid\":31}}");
        ShellTesting.idleUntil(() -> post.getFloorData(31).getIsMyCandy() == 0, 10000);
        assertTrue(server.api.awaitRequest("/favor/cancel", 0).endsWith("form: id=31&type=4"));
        assertEquals(2, post.getFloorData(31).getCandyNum());
    }
}
