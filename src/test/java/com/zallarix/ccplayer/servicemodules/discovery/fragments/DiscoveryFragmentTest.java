/*
 * Hosts a DiscoveryFragment in a plain FragmentActivity, with a signed-in user and a canned
 * /discover/options reply. The test listens on the default EventBus for DiscoverOptLoadedEvent to
 * learn when the options have loaded. It checks that exactly one such event and one options
 * request occur, and that every row with a title renders it in its left text view. A refresh event
 * followed by a direct onDiscoverLoaded call must keep the same number of titled rows. Setup
 * clears the stored extension and registers on the bus; teardown destroys the host, then
 * unregisters.
 */
package com.zallarix.ccplayer.servicemodules.discovery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoverOptLoadedEvent;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoveryRefreshEvent;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab asks the server for its options once when shown, and each entry row shows
 * its title, after the answer and after later refresh events.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * No signedIn here; the test signs in by itself before the tab is built.
     */
    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Filled by onEvent; the test waits until it is no longer empty.
     */
    private final List<Object> loaded = new ArrayList<>();
    /**
     * Kept so that teardown can destroy the screen; it stays null if a test fails before building
     * it.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void startServer() throws Exception {
        // A fresh start: no extension answer yet (an earlier Home in this JVM may have stored one).
        AppConfigManager.getInstance().setExtend(null);
        // EventBus only accepts a subscriber that has at least one @Subscribe method, and onEvent
        // supplies it.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // The tab leaves the bus with its screen.
        if (host != null) {
            // Destroying the activity takes the fragment's screen down with it.
            host.destroy();
        }
        // The default bus is process-wide, so without this, later tests would still deliver events
        // to this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DiscoverOptLoadedEvent event) {
        loaded.add(event);
    }

    /** The number of entry rows, each checked to show its entry's title. */
    private static int titledRows(ListView list) {
        // Counts only the rows that carry a titled item. Each counted row is rendered and compared
        // on the spot, so a mismatch fails inside this helper.
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not CommonSettingItem, or that have an empty display title, are
            // skipped and not counted.
            if (item instanceof CommonSettingAdapter.CommonSettingItem
                    && !TextUtils.isEmpty(((CommonSettingAdapter.CommonSettingItem) item).getDisplayTitle())) {
                // getView with a null convertView builds a fresh row, so the check reads the
                // adapter's own output rather than the list's on-screen children.
                TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.leftTextView);
                assertEquals(((CommonSettingAdapter.CommonSettingItem) item).getDisplayTitle().toString(), title.getText().toString());
                rows++;
            }
        }
        return rows;
    }

    @Test
    public void theTabAsksForItsOptionsOnceAndItsRowsShowTheirTitles() throws Exception {
        // Signs in as uid 10001 with kol 1 before the fragment exists, so its options request is
        // made as that user.
        ShellTesting.signIn("{\"uid\":10001,\"kol\":1}", "token");
        server.api.put("/discover/options", "{\"code\":200,\"msg\":{}}");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DiscoveryFragment fragment = new DiscoveryFragment();
        // commitNow attaches the fragment synchronously, and the options load starts from there.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShellTesting.idleUntil(() -> !loaded.isEmpty(), 10000);

        assertEquals(1, loaded.size());
        // Exactly one options request must have been sent, however many times the tab was set up.
        assertEquals(1, server.api.requests().stream().filter(r -> r.startsWith("GET /discover/options?")).count());
        assertTrue(server.api.awaitRequest("/discover/options", 1).contains("type=0"));
        ListView list = (ListView) fragment.getView().findViewById(R.id.listview);
        int rows = titledRows(list);
        assertTrue(rows > 0);

        // A later refresh (push, trends update, login) redraws the same rows.
        EventBus.getDefault().post(new DiscoveryRefreshEvent());
        // The load handler is called directly with null, then the main looper is idled so that any
        // posted UI work runs before the rows are counted again.
        fragment.onDiscoverLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, titledRows(list));
    }
}
