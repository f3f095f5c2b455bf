/*
 * Drives the post detail screen against a local fake API held by ApiRule. Each test stores canned
 * replies under API paths before the post opens, because the screen asks for them as it starts. A
 * later put for the same path, as in the deleted-post test, replaces the fixture from setup.
 * Checks then read the recorded requests, the fragment's parsed data, the views it laid out and
 * the activities Robolectric recorded as started.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityCommentActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A post opened from a list shows its page and bottom bar, the page's taps open their screens,
 * the bar collects the post, and a deleted post says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * JUnit builds a new instance of the test class for each test, so canned replies and recorded
     * requests never carry over between tests.
     */
    @Rule
    public final ApiRule server = new ApiRule().signedIn();
    /**
     * A plain, fully set-up activity that the post screens are started from.
     */
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        // Stored before the caller is built, so the detail request finds its reply whenever the
        // screen sends it.
        server.api.put("/post/detail", PostScreens.DETAIL);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void postReachesThePageAndTheBar() throws Exception {
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);
        Activity screen = post.getActivity();
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 720x1280, so the height checks below
        // read real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        // Index 0 is the first detail request; its text must carry requestType=0 and the tid 5
        // passed to openPost.
        String detail = server.api.awaitRequest("/post/detail", 0);
        assertTrue(detail, detail.contains("requestType=0&tid=5"));
        assertEquals("Two floors", post.getHostData().getTitle());
        // 40 is a floor id from the DETAIL fixture, and getFloorData must return the floor with
        // that id.
        assertEquals(40, post.getFloorData(40).getId());
        assertEquals("已有2条回复", ((TextView) screen.findViewById(R.id.comment_num_tv)).getText().toString());
        // More than 900 of the 1280 pixels means the refresh view takes the room the bottom bar
        // leaves, and the bar itself must not be empty.
        assertTrue(screen.findViewById(R.id.refresh_view).getHeight() > 900);
        assertTrue(screen.findViewById(R.id.bottom_ly).getHeight() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.redEnvelopesIv).getVisibility());
        assertEquals("Voice", ((TextView) screen.findViewById(R.id.voiceBtn)).getText().toString());
    }

    @Test
    public void pageTapsOpenTheirScreens() throws Exception {
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);
        WebView page = post.getWebView();

        // Each pageEvent hands the web view an event name with a JSON payload.
        // getNextStartedActivity pops the next recorded intent, so each check reads the screen its
        // own tap opened.
        PostScreens.pageEvent(page, "reply", "{\"reply\":{\"id\":5}}");
        Intent comment = shadowOf(post.getActivity()).getNextStartedActivity();
        assertEquals(WebCommunityCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The reply id 5 arrives as the tId extra.
        assertEquals(5, comment.getIntExtra("tId", 0));

        // The userinfo value is itself a JSON string, escaped once for JSON and once more for
        // Java.
        PostScreens.pageEvent(page, "user", "{\"user\":{\"uid\":30003,\"userinfo\":\"{\\\"uid\\\":30003}\"}}");
        Intent user = shadowOf(post.getActivity()).getNextStartedActivity();
        assertEquals(VisitUserDetailActivity.class.getName(), user.getComponent().getClassName());

        PostScreens.pageEvent(page, "detail", "{\"detail\":{\"id\":31}}");
        Intent floor = shadowOf(post.getActivity()).getNextStartedActivity();
        assertEquals(WebFloorActivity.class.getName(), floor.getComponent().getClassName());
        // The detail id 31 becomes the floor screen's pcid extra.
        assertEquals(31, floor.getIntExtra("pcid", 0));
    }

    @Test
    public void barCollectsThePost() throws Exception {
        // msg 345 in this reply is the collect id the fragment must store after the tap.
        server.api.put("/collect/add", "{\"code\":200,\"msg\":345}");
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);

        post.getActivity().findViewById(R.id.collect_ll).performClick();
        // The collect answer arrives asynchronously, so the test polls, up to the 10000 limit,
        // until the collect id leaves its starting 0.
        ShellTesting.idleUntil(() -> post.getHostData().getExtInfo().getCollectId() != 0, 10000);

        // The collect request names type 5, the post id 5 and the reply count 2 from the fixture.
        assertTrue(server.api.awaitRequest("/collect/add", 0).contains("type=5&tid=5&commentNum=2"));
        assertEquals(345, post.getHostData().getExtInfo().getCollectId());
        assertEquals("收藏成功", ShellTesting.toast());
    }

    @Test
    public void deletedPostSaysWhyAndCloses() throws Exception {
        // Replaces the setup fixture with code 32011 and a Desc text, so the detail load takes its
        // error path.
        server.api.put("/post/detail", "{\"code\":32011,\"Desc\":\"post was deleted\"}");
        // The post is opened with showPost and tid 6. mEmptyView is set only later, so the test
        // waits for it rather than reading loaded data.
        WebSubjectArticleFragment post = PostScreens.showPost(caller, 6);
        Activity screen = post.getActivity();
        ShellTesting.idleUntil(() -> post.mEmptyView != null, 10000);

        TextView why = (TextView) post.mEmptyView.findViewById(R.id.tv_desc);
        assertTrue(why.getText().toString(), why.getText().toString().contains("post was deleted"));
        assertEquals(View.VISIBLE, post.mEmptyView.getVisibility());
        assertEquals(View.GONE, post.getWebView().getVisibility());
        // Closing happens after the message shows, so it is waited for separately.
        ShellTesting.idleUntil(screen::isFinishing, 10000);
        assertTrue(screen.isFinishing());
    }
}
