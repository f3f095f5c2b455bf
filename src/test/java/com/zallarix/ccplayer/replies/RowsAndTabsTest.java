/*
 * Checks that Home's category tab strip recovers after a first /unify/list reply with an empty tab
 * list. The test serves the empty reply and waits for the app to ask for it. It then swaps in a
 * three-tab reply and leaves and re-enters the first bottom tab so the list is asked for again.
 * Finally it waits for both the strip and the pager to hold three entries.
 */
package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.HomePagerView;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home category tabs take a reply with tabs after an empty one. */
@RunWith(RobolectricTestRunner.class)
public class RowsAndTabsTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void homeCategoryTabsComeAfterAnEmptyTabReply() throws Exception {
        // The empty reply is served first, so the first load builds no category tabs at all.
        server.api.put("/unify/list", "{\"code\":200,\"msg\":{\"tabList\":[],\"list\":[]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Waits until that request has gone out, so the reply swapped in below cannot be the one
        // the first load reads.
        ShellTesting.idleUntil(() -> server.api.requests().stream().anyMatch(r -> r.contains("/unify/list")), 10000);
        ShellTesting.idle(1000);

        server.api.put("/unify/list", "{\"code\":200,\"msg\":{\"scrollId\":1,\"tabList\":[{\"name\":\"Recommend\",\"id\":1},"
                + "{\"name\":\"Follow\",\"id\":2},{\"name\":\"Video\",\"id\":3}],\"list\":[]}}");
        // Cleared so the final non-empty check counts only requests made after the swap.
        server.api.clearRequests();
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.mainTabView);
        // Moving to the second bottom tab and back to the first is what is expected to send the
        // new request.
        bar.getChildAt(1).performClick();
        ShellTesting.idle(500);
        bar.getChildAt(0).performClick();
        View page = home.getFragments2().get(0).getView();
        Indicator tabs = ((HomePagerView) page.findViewById(R.id.tabPagerView)).getPagerSlidingTabStrip();
        // Polls for up to 10 s because the reply arrives on a network thread, and the adapter may
        // still be null until then.
        ShellTesting.idleUntil(() -> tabs.getIndicatorAdapter() != null && tabs.getIndicatorAdapter().getCount() == 3, 10000);

        assertFalse(server.api.requests().isEmpty());
        assertEquals(3, tabs.getIndicatorAdapter().getCount());
        assertEquals(3, ((HomePagerView) page.findViewById(R.id.tabPagerView)).getViewPager().getAdapter().getCount());
    }
}
