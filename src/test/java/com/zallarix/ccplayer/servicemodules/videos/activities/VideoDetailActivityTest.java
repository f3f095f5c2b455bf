/*
 * Opens videos through UrlSpan.openLink, like in-app links do. A plain video link starts
 * VideoDetailActivity without a picture; tapping its start button asks /video/link for the play
 * link and stores it in the activity's playLink. A link with isclips=1 leads to
 * InTurnPlayActivity, which lists the /video/tag answer in order. On Wi-Fi, an idle scroll state
 * there starts the visible video, until the adapter's auto-play is switched off.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.videos.fragments.InTurnPlayFragment;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.video.ListVideoPlayerStandard;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.zallarix.widget.xlistview.LoadMoreListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A video opened from an in-app link (no picture, no play link) plays once its start button
 * is tapped: the link is asked of the server and handed to the player. A carousel link plays the
 * server's videos in turn, the linked one first, each starting by itself while auto-play is on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void aVideoLinkPlaysTheLinkTheServerGives() throws Exception {
        // The link the server returns is checked exactly against playLink, so it is built from the
        // server's own base.
        String link = server.api.base() + "/v/77.mp4";
        server.api.put("/video/link", "{\"code\":200,\"msg\":\"" + link + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries video id 77, which goes into the request checked below.
        UrlSpan.openLink(host, "http://app.site.example/v2/video/77.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        // No picture travels in the intent, only an empty imageUrl.
        assertEquals("", started.getStringExtra("imageUrl"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();

        ((VideoPlayerStandard) detail.findViewById(R.id.videoPlayerStandard)).startButton.performClick();

        // The play link is fetched only after the tap, so the test polls until playLink equals the
        // answered link.
        assertTrue(idleUntil(() -> link.equals(detail.playLink), 10000));
        // The request for video 77 carries type=4.
        assertEquals("GET /video/link?id=77&type=4", server.api.awaitRequest("/video/link", 0));
    }

    @Test
    public void aCarouselLinkPlaysInTurnStartingWithTheLinkedVideoTheServerSends() throws Exception {
        // Video 80, the one linked, comes first; both play links point at the server.
        server.api.put("/video/tag", "{\"code\":200,\"msg\":{\"tagsList\":[],\"videoList\":["
                + "{\"id\":80,\"title\":\"linked clip\",\"playLink\":\"" + server.api.base() + "/v/80.mp4\",\"orderKey\":9},"
                + "{\"id\":51,\"title\":\"clip one\",\"playLink\":\"" + server.api.base() + "/v/51.mp4\",\"orderKey\":8}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // isclips=1 makes this link open the in-turn screen instead of the detail screen.
        UrlSpan.openLink(host, "http://app.site.example/v2/video/80.html?isclips=1");
        InTurnPlayActivity screen = Robolectric.buildActivity(InTurnPlayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Both titles must appear, the linked clip and the one after it.
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "linked clip"));
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "clip one"));

        // On Wi-Fi a settled list starts the video in view, but not once auto-play is off, as back
        // from full screen turns it.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported, so auto-play is allowed.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoadMoreListView list = ShellTesting.first(screen.getWindow().getDecorView(), LoadMoreListView.class);
        // The scroll listener is called directly with an idle state, as if a scroll had just
        // settled.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(idleUntil(() -> playing(list), 10000));
        // Stopping every player means the second check starts with nothing playing.
        VideoPlayerStandard.releaseAllVideos();
        InTurnPlayFragment page = (InTurnPlayFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // adapter is read directly from the first fragment; auto-play off must stop the next idle
        // state from starting a video.
        page.adapter.setAutoPlay(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A shorter 1000 ms wait, expected to time out with no video playing.
        assertFalse(idleUntil(() -> playing(list), 1000));
    }

    /**
     * True when any ListVideoPlayerStandard under the view is in its playing state.
     */
    private static boolean playing(View list) {
        return ShellTesting.find(list, ListVideoPlayerStandard.class, ListVideoPlayerStandard::isInPlayingState) != null;
    }
}
