/*
 * Opens the large-image browser with two images and their points on the page, and registers the
 * test object on the default EventBus. It then turns the pager to the second image and checks the
 * EBShowImageChange event that follows: the page's source url, the page index and the top of the
 * second point.
 */
package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.view.ViewPager;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserWebPhotoActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBShowImageChange;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The large-image browser of a web page tells the page which image it shows, so the page scrolls to it. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserEventTest {

    /**
     * The subscriber writes this field and the waiting loop reads it; volatile makes a write from
     * the delivering thread visible to the loop.
     */
    private volatile EBShowImageChange shown;

    @Subscribe
    public void onEvent(EBShowImageChange event) {
        shown = event;
    }

    @Test
    public void turningToTheNextImageScrollsThePageToIt() {
        AppContext.getInstance().getAccount().setUid(9);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // As the strategy page opens it (GameStrategyDetailPresenter.showLargeImage), without the
        // opening zoom, which runs only on drawn frames.
        new BrowserImageConfig.Builder().setCols(0).setBrowserClass(BrowserWebPhotoActivity.class)
                .setRequestCode(1000).setSourceUrl("http://h5.example/post/7").setInitPosition(0)
                .buildWithPoints(Arrays.asList(new PicUrl("http://img.example/1.jpg"), new PicUrl("http://img.example/2.jpg")),
                        new ArrayList<>(Arrays.asList(new Point(10, 200), new Point(10, 900))))
                .show(page);
        // show records a start-for-result intent on the page; the browser is built from that
        // intent.
        BrowserWebPhotoActivity browser = Robolectric.buildActivity(BrowserWebPhotoActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // Registration comes only after the browser is set up, so no event from showing the first
        // image is caught, and shown stays null until the turn.
        EventBus.getDefault().register(this);
        try {
            ViewPager p = ShellTesting.first(browser.getWindow().getDecorView(), ViewPager.class);
            p.setCurrentItem(1);
            ShellTesting.idleUntil(() -> shown != null, 3000);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals("http://h5.example/post/7", shown.getSourceUrl());
        assertEquals(1, shown.getCurrentPage());
        // The top is the y of the second point, 900, which matches the new page 1.
        assertEquals(900, shown.getTop());
    }
}
