/*
 * Opens the large-image viewer for one picture whose target id is 20002, then walks from its
 * long-press menu to the report dialog. The test checks that the dialog's confirm stays disabled
 * until a reason is picked. It also checks that the POST to /report/add carries the picture's
 * target id and the chosen reason, and that the viewer then starts ReportSuccessActivity. The list
 * helper finds the first ListView in a dialog's window, which serves both the menu and the report
 * dialog.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import static com.zallarix.ccplayer.servicemodules.ShellTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.reports.ReportSuccessActivity;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.util.ImageUrlBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * A long press on another user's picture in the large-image viewer opens its menu; its
 * "report" opens the report dialog, whose confirm waits for a reason and then sends the report.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeImageMenuTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn();

    private static ListView list(Dialog dialog) {
        return ShellTesting.first(dialog.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void theMenuOfAPictureReportsIt() throws Exception {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // as a post's picture grid opens the picture of its author 20002
        PicUrl picture = new PicUrl(server.api.base() + "/a.png");
        // The target id 20002 set here is the value expected later as toid in the report form.
        picture.setTargetId(20002);
        GridImageView.showLargeImage(post, Collections.singletonList(picture), new View(post), 0, 1, 0, 160, 160,
                ImageUrlBuilder.PicType.DYNAMIC, BrowserLargeImagesActivity.class, 0, true, 0);
        // The viewer is built from the intent that showLargeImage started, since Robolectric
        // records started activities but does not launch them.
        BrowserLargeImagesActivity viewer = Robolectric.buildActivity(BrowserLargeImagesActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        // The viewer's smoothImageView is drawn once onto an off-screen 10x10 bitmap. The wait
        // that follows expects the image view to be found within 5 s.
        viewer.smoothImageView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertTrue(idleUntil(() -> viewer.findViewById(R.id.id_browser_large_image_image) != null, 5000));

        // Clearing ShadowDialog's record makes getLatestDialog return the dialog this long press
        // opens, not one left from earlier.
        ShadowDialog.reset();
        viewer.findViewById(R.id.id_browser_large_image_image).performLongClick();
        ListView menu = list(ShadowDialog.getLatestDialog());
        assertEquals("[保存到手机, 举报]", "[" + menu.getAdapter().getItem(0) + ", " + menu.getAdapter().getItem(1) + "]");
        // Position 1 is the second menu item. performItemClick is given a freshly built row view
        // for it, position 1 and id 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);

        Dialog report = ShadowDialog.getLatestDialog();
        TextView confirm = (TextView) report.findViewById(R.id.confirmTv);
        assertEquals(viewer.getString(R.string.confirm), confirm.getText().toString());
        // The dialog must be laid out, with the confirm at a non-zero width, before its disabled
        // state is asserted.
        assertTrue(idleUntil(() -> confirm.getWidth() > 0, 3000));
        assertFalse(confirm.isEnabled());
        ListView reasons = list(report);
        // The row at position 2 is the third reason, and the form later expects reason=3 for it.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        assertTrue(confirm.isEnabled());
        // The reply is set just before the click, so the report request gets a success code.
        server.api.put("/report/add", "{\"code\":200,\"msg\":\"ok\"}");
        confirm.performClick();

        String sent = String.valueOf(server.await("/report/add"));
        // The full request text is the failure message. The form must carry toid as the picture's
        // target id 20002 and touid as 10001.
        assertTrue(sent, sent.startsWith("POST /report/add form: ") && sent.contains("type=4&toid=20002&reason=3&touid=10001"));
        assertTrue(idleUntil(() -> !report.isShowing(), 5000));
        // Once the dialog has closed, the viewer's next started activity must be
        // ReportSuccessActivity.
        assertEquals(ReportSuccessActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
