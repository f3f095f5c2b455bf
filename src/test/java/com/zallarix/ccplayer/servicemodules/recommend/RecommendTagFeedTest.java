package com.zallarix.ccplayer.servicemodules.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.cyrovel.youxin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tag feed: a tag clicked in a post opens its feed, which asks /recommend/tag for that tag and
 * lists the posts that come back under the tag's name.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTagFeedTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void aTagFeedListsThePostsOfItsTag() throws Exception {
        server.api.put("/recommend/tag", "{\"code\":200,\"data\":{\"orderKey\":\"\",\"allList\":"
                + "[{\"type\":1,\"title\":\"Best dragon build\",\"content\":\"fire first\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendTagActivity.start(host, "dragons", "Dragons");
        RecommendTagActivity feed = Robolectric.buildActivity(RecommendTagActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The first load, as a shown page starts it.
        ((BaseFragment) feed.getSupportFragmentManager().findFragmentById(R.id.main_container)).requestData();

        assertTrue(ShellTesting.showsSoon(feed.getWindow().getDecorView(), "Dragons"));
        assertTrue(ShellTesting.showsSoon(feed.getWindow().getDecorView(), "Best dragon build"));
        assertEquals("GET /recommend/tag?position=0&tags=dragons&lastId=", server.api.awaitRequest("/recommend/tag", 1));
    }
}
