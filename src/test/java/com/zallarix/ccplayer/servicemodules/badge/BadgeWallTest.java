/*
 * Drives a user's badge wall against a stubbed API. The first reply holds one badge and the order
 * key k1. The reply is then switched to a code-500 error before a simulated upward drag on the
 * grid. The test checks that the drag starts a refresh, that the next-page request carries the
 * user id and k1 as lastId, and that the refreshing state ends after the failed reply.
 */
package com.zallarix.ccplayer.servicemodules.badge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.badge.activities.PersonalBadgeActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's badge wall shows the badges of its first category; pulling up for the next page ends
 * the pull even when the server fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeWallTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Test
    public void aPullUpTheServerFailsStopsLoading() throws Exception {
        // The orderKey k1 in this first page is the value the next-page request must send back as
        // lastId.
        server.api.put("/badge/list", "{\"code\":200,\"data\":{\"userInfo\":{\"uid\":30003,\"nickname\":\"Cy\"},"
                + "\"categoryList\":[{\"name\":\"Games\",\"id\":1}],\"list\":[{\"mid\":1,\"title\":\"Gold badge\"}],\"orderKey\":\"k1\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalBadgeActivity.start(caller, 30003);
        Activity wall = People.next(caller);
        View root = wall.getWindow().getDecorView();
        assertTrue(ShellTesting.showsSoon(root, "Gold badge"));

        // The reply is swapped only after the first page is on screen, so only the load-more
        // request gets the error.
        server.api.put("/badge/list", "{\"code\":500,\"Desc\":\"busy\"}");
        PullToRefreshGridView grid = ShellTesting.first(root, PullToRefreshGridView.class);
        long time = SystemClock.uptimeMillis();
        int x = grid.getWidth() / 2;
        // The drag starts 10 px above the grid's bottom and moves up 20 px per step for 20 steps,
        // 400 px in all, then ends with UP at from - 400. Every event shares the same down time,
        // so together they form one gesture.
        int from = grid.getHeight() - 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, x, from - 20 * i, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 21, MotionEvent.ACTION_UP, x, from - 400, 0));
        assertTrue(grid.isRefreshing());
        assertTrue(ShellTesting.idleUntil(() -> server.api.requests().stream()
                .anyMatch(r -> r.startsWith("GET /badge/list?uid=30003&type=4&lastId=k1")), 10000));
        // The refreshing state must clear within 10 s even though the page request failed.
        assertTrue(ShellTesting.idleUntil(() -> !grid.isRefreshing(), 10000));
    }
}
