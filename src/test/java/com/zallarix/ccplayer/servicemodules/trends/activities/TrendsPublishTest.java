/*
 * Robolectric tests of the timeline's publish menu and of loading the timeline, with ApiRule
 * signed in as uid 10001. Before each test, external storage is mounted, camera and read
 * permissions are granted and a camera activity is registered, so intents to take a picture
 * resolve; the timeline is then opened from a host activity. choose() opens the menu and taps an
 * item, and the tests follow the intents started for the camera and for the publish screen. The
 * last test puts an unsent item in TrendsCache before a new timeline loads a page.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.db.TrendsCache;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.trends.customviews.SendPicGridView;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;
import com.zallarix.util.ImagePicker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The timeline's publish menu. "Take a photo" opens the publish screen straight into the
 * camera; "pick a photo" takes a picture and opens the publish screen holding it. An item not yet
 * sent stays pending when the timeline loads a page.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsPublishTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn("{\"uid\":10001,\"nickname\":\"me\"}");

    /**
     * Built again in openTimeline before each test, so no state carries over between tests.
     */
    private TrendsActivity trends;

    @Before
    public void openTimeline() throws Exception {
        // Mounted storage lets the photo path returned by ImagePicker be used for a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A made-up camera activity is registered for ACTION_IMAGE_CAPTURE, so the app finds a
        // handler when it resolves the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrendsActivity.start(host, 0, "Timeline");
        trends = Robolectric.buildActivity(TrendsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps the publish button and the menu's item. */
    private void choose(int item) {
        // Resets the dialog record so the latest dialog is the menu opened by this tap and not one
        // left from before.
        ShadowDialog.reset();
        trends.findViewById(R.id.trends_publish).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ShellTesting.first(menu.getWindow().getDecorView(), ListView.class);
        // The tapped item's index is passed as both its position and its id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        // Gives posted work 300 ms to run, so the start caused by the tap has happened before the
        // test reads it.
        ShellTesting.idle(300);
    }

    @Test
    public void takeAPhotoOpensThePublishScreenWithTheCamera() {
        // Item 0 starts the publish screen, which itself starts the camera.
        choose(0);
        Intent publish = shadowOf(trends).getNextStartedActivity();
        assertEquals(TrendsPublishActivity.class.getName(), publish.getComponent().getClassName());
        TrendsPublishActivity screen = Robolectric.buildActivity(TrendsPublishActivity.class, publish).setup().get();

        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The publish screen starts the capture for a result with request code 101 as soon as it
        // is created.
        assertEquals(101, capture.requestCode);
    }

    @Test
    public void aPickedPhotoOpensThePublishScreenHoldingIt() throws Exception {
        // Item 1 starts the camera from the timeline itself, before any publish screen exists.
        choose(1);
        ShadowActivity.IntentForResult capture = shadowOf(trends).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Creates the file at the path the picker reads from; the result's data is null, so the
        // app finds the photo by that path.
        File photo = new File(ImagePicker.getPhotoPath());
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());
        shadowOf(trends).receiveResult(capture.intent, Activity.RESULT_OK, null);

        // The publish screen is started for a result, holding the photo.
        Intent publish = shadowOf(trends).getNextStartedActivityForResult().intent;
        assertEquals(TrendsPublishActivity.class.getName(), publish.getComponent().getClassName());
        TrendsPublishActivity screen = Robolectric.buildActivity(TrendsPublishActivity.class, publish).setup().get();
        SendPicGridView grid = (SendPicGridView) screen.findViewById(R.id.publish_pictures);
        // Two cells: the photo's cell shows its delete icon and the second cell does not.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void anUnsentItemStaysPendingWhenTheTimelineLoadsAPage() throws Exception {
        // A negative id, a send key and the SENDING status mark the item as a local one not yet
        // sent.
        Trends unsent = new Trends();
        unsent.setId(-5);
        unsent.setSendKey("k1");
        unsent.setSendStatus(Trends.SEND_STATUS_SENDING);
        TrendsCache.save(unsent);
        server.api.put("/trends/list", "{\"code\":0,\"msg\":[{\"cid\":7,\"uid\":3,\"content\":\"hi\"}]}");

        // A new timeline built from the same intent loads a page from the stub when it is created.
        TrendsActivity again = Robolectric.buildActivity(TrendsActivity.class, trends.getIntent()).setup().get();
        ListView list = (ListView) again.findViewById(R.id.trends_list);
        // Waits until the list shows one item for the single item in the answer; the unsent item
        // must still be the one pending item afterwards.
        assertTrue(ShellTesting.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
        assertEquals(1, TrendsCache.getPendingList().size());
    }
}
