/*
 * Checks that video lists request /video/tag and show one row for each video answered.
 * VideoListTagActivity takes its tag and group from intent extras. The video hub is reached by
 * dispatching a "video" discovery item. It first loads its category names from /category/videos,
 * then requests /video/tag for the tag of the page in view. shownRows counts only the rows of the
 * list that is actually visible, so lists on other pages are ignored.
 */
package com.zallarix.ccplayer.servicemodules.videos;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoListTagActivity;
import com.zallarix.widget.TagView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tag's list and each category page of the video hub ask the server for their videos and show them. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTagActivityTest {

    /**
     * Two videos with descending orderKeys (900, then 800) and no tags. Every /video/tag request
     * gets this answer, so any visible list should show two rows.
     */
    private static final String VIDEOS = "{\"code\":200,\"msg\":{\"tagsList\":[],\"videoList\":["
            + "{\"id\":31,\"title\":\"first\",\"orderKey\":900},{\"id\":32,\"title\":\"second\",\"orderKey\":800}]}}";

    @Rule
    public final ApiRule server = new ApiRule();

    @Before
    public void startServer() throws Exception {
        // Registered before every test, so both the tag screen and each hub page get the two
        // videos.
        server.api.put("/video/tag", VIDEOS);
    }

    /** The rows of the video list shown, without its header and footer. */
    private static int shownRows(View root) {
        // A hub can hold several ListViews, one per page. Only one that is shown and has a visible
        // rect on screen is counted, so off-screen pages are skipped.
        ListView list = ShellTesting.find(root, ListView.class, shown -> shown.isShown() && shown.getGlobalVisibleRect(new Rect()));
        // Header and footer views count in the adapter, so they are subtracted to leave the video
        // rows. Without a list or an adapter yet, the result is 0 and the wait below keeps
        // polling.
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void tagListLoadsTheTagsVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListTagActivity.class);
        // mId, gId and tag are what the activity reads. Only gId 4 and the tag's name "hero" show
        // up in the request checked below.
        intent.putExtra("mId", 3);
        intent.putExtra("gId", 4);
        intent.putExtra("tag", new TagView.Tag(5, "hero"));
        VideoListTagActivity activity = Robolectric.buildActivity(VideoListTagActivity.class, intent).setup().get();

        // Polls for up to 10000 ms until both answered videos are listed.
        idleUntil(() -> shownRows(activity.getWindow().getDecorView()) >= 2, 10000);
        // The exact first request: the tag goes by its name, groupId is the extra 4, and orderKey
        // and videoId are both -1.
        assertEquals("GET /video/tag?type=0&orderKey=-1&tags=hero&flag=0&groupId=4&videoId=-1",
                server.api.awaitRequest("/video/tag", 0));
        assertEquals(2, shownRows(activity.getWindow().getDecorView()));
    }

    @Test
    public void eachCategoryPageAsksForItsCategorysVideos() {
        // Three category names and no videos. The hub's pages follow this order, so page index 2
        // is "Heroes".
        server.api.put("/category/videos", "{\"code\":200,\"msg\":{\"tagsList\":[{\"id\":1,\"name\":\"Funny\"},"
                + "{\"id\":2,\"name\":\"Guides\"},{\"id\":3,\"name\":\"Heroes\"}],\"videoList\":[]}}");
        FragmentActivity discovery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A "video" discovery item starts the hub; the shadow captures the intent below. The
        // second argument is null here.
        DiscoveryItemDispatcher.dispatchDiscoveryItem(discovery, null,
                new Gson().fromJson("{\"type\":\"video\",\"title\":\"Videos\"}", AppDynamicConfig.DiscoveryItem.class));
        Intent open = shadowOf(discovery).getNextStartedActivity();
        VideoActivity hub = Robolectric.buildActivity(VideoActivity.class, open).setup().get();

        // The rows come from the /video/tag answer, since the category answer lists no videos.
        idleUntil(() -> shownRows(hub.getWindow().getDecorView()) >= 2, 10000);
        // The first page asks for the first category's name.
        assertTrue(server.api.requests().toString(), server.api.requests().toString().contains("/video/tag?type=0&orderKey=-1&tags=Funny&"));
        assertEquals(2, shownRows(hub.getWindow().getDecorView()));
        // Clearing the log ensures the await below sees only the request made by the page switch.
        server.api.clearRequests();
        ((ViewPager) hub.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Turning to page 2 asks for "Heroes" with groupId 0, since the hub passes no group of its
        // own.
        assertEquals("GET /video/tag?type=0&orderKey=-1&tags=Heroes&flag=0&groupId=0&videoId=-1", server.await("/video/tag"));
    }
}
