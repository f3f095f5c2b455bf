package com.zallarix.ccplayer.servicemodules.videos.activities;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.video.VideoPlayerStandard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J68: a video opened from an in-app link (no picture, no play link) plays once its start button
 * is tapped: the link is asked of the server and handed to the player. A carousel link plays the
 * server's videos in turn, the linked one first.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void aVideoLinkPlaysTheLinkTheServerGives() throws Exception {
        String link = server.api.base() + "/v/77.mp4";
        server.api.put("/video/link", "{\"code\":200,\"msg\":\"" + link + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlSpan.openLink(host, "http://app.site.example/v2/video/77.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("", started.getStringExtra("imageUrl"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();

        ((VideoPlayerStandard) detail.findViewById(R.id.videoPlayerStandard)).startButton.performClick();

        assertTrue(idleUntil(() -> link.equals(detail.playLink), 10000));
        assertEquals("GET /video/link?id=77&type=4", server.api.awaitRequest("/video/link", 0));
    }

    @Test
    public void aCarouselLinkPlaysInTurnStartingWithTheLinkedVideoTheServerSends() throws Exception {
        server.api.put("/video/tag", "{\"code\":200,\"msg\":{\"tagsList\":[],\"videoList\":["
                + "{\"id\":80,\"title\":\"linked clip\",\"playLink\":\"" + server.api.base() + "/v/80.mp4\",\"orderKey\":9},"
                + "{\"id\":51,\"title\":\"clip one\",\"playLink\":\"" + server.api.base() + "/v/51.mp4\",\"orderKey\":8}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlSpan.openLink(host, "http://app.site.example/v2/video/80.html?isclips=1");
        InTurnPlayActivity screen = Robolectric.buildActivity(InTurnPlayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "linked clip"));
        assertTrue(ShellTesting.showsSoon(screen.getWindow().getDecorView(), "clip one"));
    }
}
