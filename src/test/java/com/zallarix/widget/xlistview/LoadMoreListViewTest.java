/*
 * Tests the automatic load-more of LoadMoreListView by sending idle scroll-state events straight
 * to the list and counting onLoadMore calls in the listener. The list is laid out at a fixed size
 * and has three rows.
 */
package com.zallarix.widget.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreListViewTest {

    @Test
    public void reachingTheEndLoadsMoreOnceUntilStoppedAndNotWhenDisabledOrShort() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreListView list = new LoadMoreListView(context);
        // A one-element array lets the anonymous listener raise a count that the test method then
        // reads.
        final int[] loads = {0};
        list.setOnAutoRefresh(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        // 300 by 3000 pixels gives three single-line rows far more height than they need, so every
        // row is on screen at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 3000);

        // three rows do not fill the list: it holds everything unless the page limit is off
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        // With the limit off, the short list counts as being at its end. The next idle event
        // therefore asks for a page, and getPullLoad turns true.
        list.setNoPageCountLimit(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertTrue(list.getPullLoad());

        // no second page is asked for while one is loading
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        // stopLoadMore clears the loading flag first, so the last idle event shows that switching
        // load-more off is what keeps the count at 1.
        list.stopLoadMore();
        assertFalse(list.getPullLoad());
        list.setPullLoadEnable(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }
}
