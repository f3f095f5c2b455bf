/*
 * Opens post 5 and clears the requests from that first load. It then sends the page's sortPost
 * event and taps the inverted-order row in the dialog that appears. Because of the clearing, the
 * awaited /post/detail request can only be the reload from the sort choice.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.community.PostScreens;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The post page's sort bar opens the sort sheet; tapping "inverted order" loads the floors
 * again, last floor first.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFloorsTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    @Before
    public void startServer() throws Exception {
        server.api.put("/post/detail", PostScreens.DETAIL);
    }

    @Test
    public void invertedOrderReloadsTheFloorsLastFirst() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebSubjectArticleFragment post = PostScreens.openPost(caller, 5);
        // Without this, the first load's /post/detail request would already satisfy the wait
        // below.
        server.api.clearRequests();

        PostScreens.pageEvent(post.getWebView(), "sortPost", "{}");
        // The latest dialog is the sheet the sortPost event just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // the user taps the row that holds the label
        ((View) ShellTesting.shown(sheet.getWindow().getDecorView(), post.getString(R.string.inverted_order_by_floor))
                .getParent()).performClick();

        String reload = server.api.awaitRequest("/post/detail", 5000);
        // The reload keeps tid=5 and carries floorOrder=2 for the inverted order, and the sheet
        // must be closed by then.
        assertTrue(reload, reload.contains("tid=5&floorType=0&pcid=0&floorOrder=2"));
        assertFalse(sheet.isShowing());
    }
}
