/*
 * Opens the comic screen the way discovery does, by dispatching a DiscoveryItem of type comic from
 * a plain FragmentActivity. It then builds ComicActivity from the intent that dispatch started.
 * The test checks that a comic from the stubbed /comic/list appears, and that the window has no
 * system title while the screen's TitleBar is visible. It also checks that tapping the second
 * category's tab moves the pager to index 1.
 */
package com.zallarix.ccplayer.servicemodules.comic;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicActivity;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Discovery's "comic" opens the comic screen under its own title bar only, listing the comics of the server. */
@RunWith(RobolectricTestRunner.class)
public class ComicActivityTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Test
    public void discoveryOpensTheComicsUnderOneTitleBarWithATabEachCategory() throws Exception {
        // This reply nests its data under msg and lists two categories and two comics, with
        // hasMore 0.
        server.api.put("/comic/list", "{\"code\":200,\"msg\":{\"categories\":[{\"id\":1,\"name\":\"Action\",\"pics\":{}},{\"id\":2,\"name\":\"Comedy\",\"pics\":{}}],"
                + "\"list\":[{\"id\":501,\"title\":\"Blade Story\"},{\"id\":502,\"title\":\"Funny Cats\"}],\"hasMore\":0}}");
        FragmentActivity discovery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryItemDispatcher.dispatchDiscoveryItem(discovery, null,
                new Gson().fromJson("{\"type\":\"comic\",\"title\":\"Comics\"}", AppDynamicConfig.DiscoveryItem.class));
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class,
                shadowOf(discovery).getNextStartedActivity()).setup().get();

        // Waits up to 10 s for a comic's title, since the list arrives from the server after
        // setup.
        assertTrue(idleUntil(() -> ShellTesting.shown(comic.getWindow().getDecorView(), "Funny Cats") != null, 10000));
        assertTrue(comic.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(View.VISIBLE, ShellTesting.first(comic.getWindow().getDecorView(), TitleBar.class).getVisibility());

        // Each category has its tab, which opens its page.
        assertTrue(idleUntil(() -> ShellTesting.shown(comic.getWindow().getDecorView(), "Comedy") != null, 10000));
        View comedy = ShellTesting.shown(comic.getWindow().getDecorView(), "Comedy");
        // Walks up from the Comedy text to the view sitting directly in the FixedIndicatorView,
        // which is the tab that takes the click.
        while (!(comedy.getParent() instanceof FixedIndicatorView)) {
            comedy = (View) comedy.getParent();
        }
        // A zero width would mean the indicator left the second tab no room to be tapped.
        assertTrue("the second tab has room", comedy.getWidth() > 0);
        comedy.performClick();
        // Index 1 is the second category, Comedy.
        assertEquals(1, ((PagerSlidingTabStripViewPager) comic.findViewById(R.id.tabViewPager)).getCurrentItem());
    }
}
