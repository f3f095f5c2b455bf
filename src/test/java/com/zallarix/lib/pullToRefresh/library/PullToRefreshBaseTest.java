/*
 * Lays out a pull-to-refresh WebView at 480 by 800, drags it with synthetic touches and records
 * each refresh callback in calls. The tests check which drags start a refresh, which spring back,
 * and how onRefreshComplete and setRefreshing change state and scroll. Each test builds its own
 * view, and calls starts empty because JUnit creates a new test instance for each test.
 */
package com.zallarix.lib.pullToRefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshBaseTest {

    /**
     * Each listener call appends "down;" or "up;", so the string shows both the order and the
     * number of refreshes.
     */
    private final StringBuilder calls = new StringBuilder();

    private PullToRefreshWebView layout(PullToRefreshBase.Mode mode) {
        PullToRefreshWebView view = new PullToRefreshWebView(RuntimeEnvironment.getApplication());
        view.setMode(mode);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                calls.append("down;");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                calls.append("up;");
            }
        });
        // The view is measured and laid out first so it has the 480 by 800 bounds that the touch
        // coordinates refer to.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Drags from y=100 to endY in small steps and lets go. */
    private static void drag(View view, float endY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 240, 100, 0));
        // Splits the distance into 20 moves: for endY 500 each step is (500 - 100) / 20 = 20
        // pixels, and for -400 it is -25.
        float step = (endY - 100) / 20;
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 240, 100 + step * i, 0));
        }
        // The up event at time + 21 follows the last move at time + 20 and ends the gesture at
        // endY.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 21, MotionEvent.ACTION_UP, 240, endY, 0));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesUntilComplete() {
        PullToRefreshWebView view = layout(PullToRefreshBase.Mode.BOTH);
        drag(view, 500);
        assertEquals("down;", calls.toString());
        assertEquals(PullToRefreshBase.State.REFRESHING, view.getState());
        assertTrue(view.getScrollY() < 0);

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        PullToRefreshWebView view = layout(PullToRefreshBase.Mode.PULL_FROM_START);
        // Moves only 50 pixels, from 100 to 150, so the release returns to RESET.
        drag(view, 150);
        assertEquals("", calls.toString());
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void pullingUpIsIgnoredWhenOnlyTheStartMayBePulled() {
        PullToRefreshWebView view = layout(PullToRefreshBase.Mode.PULL_FROM_START);
        // Drags upward by 500 pixels, which with PULL_FROM_START starts no refresh.
        drag(view, -400);
        assertEquals("", calls.toString());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void setRefreshingShowsTheHeaderWithoutCallingTheListener() {
        PullToRefreshWebView view = layout(PullToRefreshBase.Mode.PULL_FROM_START);
        view.setRefreshing();
        assertTrue(view.isRefreshing());
        assertTrue(view.getScrollY() < 0);
        assertEquals("", calls.toString());
    }

    @Test
    public void aPullUpLoadsNothingAfterACompletionWithNothingMore() {
        PullToRefreshWebView view = layout(PullToRefreshBase.Mode.BOTH);
        // onRefreshComplete(false) blocks the next pull-up, and a later onRefreshComplete(true)
        // lets the same drag fire "up;" once.
        view.onRefreshComplete(false);
        drag(view, -400);
        assertEquals("", calls.toString());
        assertFalse(view.isRefreshing());

        view.onRefreshComplete(true);
        drag(view, -400);
        assertEquals("up;", calls.toString());
    }
}
