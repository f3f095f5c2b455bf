/*
 * Opens post 5, raises the page's detail event for floor 31 and runs the floor activity that
 * starts. The floor page must ask /post/replies for floor 31 and hand the list to its page as
 * JsCommands.display(LIST, 3). Its title must read floor 2, the ext.floor of the first entry. A
 * reply typed and sent must post tid 5, pid 31 and authorUid 10001. The answer's content then
 * reaches the page through getJsMethodResult(L.call('display', ...)).
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovel.youxin.R;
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
 * A floor's replies tapped on the post page open the floor page, which hands the floor and its
 * replies to its page; a reply typed there is sent and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFloorActivityTest {

    /**
     * Floor 31 by uid 10001 with ext.floor 2, followed by reply 42 from uid 30003.
     */
    private static final String LIST = "[{\"id\":31,\"content\":\"floor two\",\"userInfo\":{\"uid\":10001},\"ext\":{\"floor\":2}},"
            + "{\"id\":42,\"content\":\"their reply\",\"userInfo\":{\"uid\":30003}}]";
    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Before
    public void startServer() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
        server.api.put("/post/replies", "{\"code\":200,\"msg\":{\"orderKey\":\"o1\",\"list\":" + LIST + "}}");
        server.api.put("/post/reply", "{\"code\":200,\"desc\":\"replied\",\"msg\":{\"id\":43,\"content\":\"hello floor\",\"tid\":5}}");
    }

    @Test
    public void floorAndRepliesReachThePageAndAReplyIsSent() throws Exception {
        WebSubjectArticleFragment post = PostScreens.openPost(Robolectric.buildActivity(Activity.class).setup().get(), 5);
        // Raises the page's detail event as a tap on floor 31 would, which starts the floor
        // activity.
        PostScreens.pageEvent(post.getWebView(), "detail", "{\"detail\":{\"id\":31}}");
        Intent started = shadowOf(post.getActivity()).getNextStartedActivity();
        WebFloorActivity floor = Robolectric.buildActivity(WebFloorActivity.class, started).setup().get();
        // The floor activity's content view is its web view.
        WebView page = (WebView) floor.getContentView();
        // Robolectric does not run the page, so the test reports the load as finished with the
        // last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // The expected script is built from the same LIST and 3, so the wait ends only when the
        // floor page forwards exactly that list.
        String display = JsCommands.display(LIST, 3);
        ShellTesting.idleUntil(() -> display.equals(PostScreens.lastScript(page)), 10000);

        // Floor 31 comes from the detail event; loadType=1 and pid=0 are checked as sent.
        assertTrue(server.api.awaitRequest("/post/replies", 0).startsWith("GET /post/replies?loadType=1&floorId=31&pid=0"));
        assertEquals(display, PostScreens.lastScript(page));
        assertEquals("2楼", ((TextView) floor.findViewById(R.id.id_titleBar_title_view)).getText().toString());

        ((EditText) floor.findViewById(R.id.editText)).setText("hello floor");
        floor.findViewById(R.id.sendBtn).performClick();
        ShellTesting.idleUntil(() -> PostScreens.lastScript(page).contains("hello floor"), 10000);

        // authorUid is 10001, the uid of floor 31 in LIST, and pid is that floor's id.
        assertTrue(server.api.awaitRequest("/post/reply", 0).contains("form: tid=5&pid=31&authorUid=10001&content=hello floor"));
        // The new reply reaches the page wrapped in getJsMethodResult around L.call('display',
        // ...).
        assertTrue(PostScreens.lastScript(page).startsWith("javascript:jsInterface.getJsMethodResult(L.call('display',"));
    }
}
