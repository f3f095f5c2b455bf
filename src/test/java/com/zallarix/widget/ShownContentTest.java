/*
 * Checks what two shared views leave visible. A TitleBar with one left text and three right images
 * must give its title its natural height up to the bar height and keep a right image at 30 dp. A
 * list screen reached through LinkModel must show the server's empty text when the list comes back
 * empty. The second test answers from ApiRule and idles until the request is made.
 */
package com.zallarix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.unification.UnificationActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the shared widgets must leave on screen: a title bar's left title whole, an empty list's text. */
@RunWith(RobolectricTestRunner.class)
public class ShownContentTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void theLeftTitleAndTheRightIconsKeepTheirHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        // the Discovery and Me tabs' bars
        bar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_TEXT, TitleBar.TitleBarViewType.RIGHT_THREE_PICS);
        bar.setLeftBtnTxt("Discovery");
        // The bar is laid out at 720 px wide and 48 dp high before its children's heights are
        // read.
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.dp2px(48), View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 720, ScreenUtils.dp2px(48));

        // the title gets the height it needs, up to the bar's
        TextView title = bar.getLeftTv();
        // The height after layout is compared with the title measured without limits, capped by
        // the bar's height.
        int shown = title.getHeight();
        title.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(Math.min(title.getMeasuredHeight(), bar.getHeight()), shown);
        // The right image's laid-out height must be exactly 30 dp.
        assertEquals(ScreenUtils.dp2px(30), bar.getRightImage2().getHeight());
    }

    @Test
    public void anEmptyServerListShowsItsEmptyText() throws Exception {
        // The reply holds an empty list and an empty-state description; only the description text
        // is looked for.
        server.api.put("/family/list", "{\"code\":200,\"msg\":{\"orderKey\":\"\",\"list\":[],"
                + "\"empty\":{\"desc\":\"No families yet\",\"detail\":\"Create one\"}}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkModel link = new LinkModel();
        link.setRouter("/app/module/families.html");
        link.setTitle("All families");
        // linkTo starts an activity for the router; the intent is read back to check that it
        // targets UnificationActivity.
        link.linkTo(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(UnificationActivity.class.getName(), started.getComponent().getClassName());
        UnificationActivity list = Robolectric.buildActivity(UnificationActivity.class, started).setup().get();
        // Waits up to 5 s for the list request, then idles another second so the reply can reach
        // the views.
        assertTrue(ShellTesting.idleUntil(() -> !server.api.requests().isEmpty(), 5000));
        ShellTesting.idle(1000);

        TextView text = ShellTesting.find(list.getWindow().getDecorView(), TextView.class,
                found -> "No families yet".contentEquals(found.getText()));
        assertNotNull("no empty text in the screen", text);
        // Being in the tree is not enough: the text must also be shown and laid out with a height.
        assertTrue(text.isShown());
        assertTrue(text.getHeight() > 0);
    }
}
