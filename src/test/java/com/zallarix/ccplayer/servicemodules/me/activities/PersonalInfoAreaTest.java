/*
 * Opens the profile editor from a bare host activity and exercises two of its paths against
 * stubbed API answers. The area path taps the area row, picks a province and then a city by item
 * text, and checks the posted form, the account's city and the editor's joined label. The
 * background path writes a small picture to the cache and feeds its path back as the album result.
 * It then checks that the upload's wait dialog closes and that the Desc of the /user/update
 * refusal appears as a toast.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.People;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.PersonalInfoNewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Editing the area from the profile editor: a province, then one of its cities, goes to
 * /user/update, and the editor shows both. A background the server refuses closes the upload's
 * wait and shows the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoAreaTest {

    @Rule
    public final ApiRule server = new ApiRule().signedIn(People.DANA);

    @Before
    public void startServer() throws Exception {
        // Runs before each test. The server itself comes from the rule; this step only grants fine
        // location to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Clicks, by position and with a null view, the row whose item equals name. Items are compared
     * as Strings, and when no row matches an AssertionError fails the test at once.
     */
    private static void pick(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theChosenProvinceAndCityAreSavedAndShown() throws Exception {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoNewActivity.start(me);
        Activity editor = People.next(me);
        editor.findViewById(R.id.user_area_ly).performClick();
        Activity area = People.next(editor);

        // The area screen sends /user/update after the city pick, so this stub is in place before
        // either pick.
        server.api.put("/user/update", "{\"code\":200,\"msg\":\"ok\"}");
        pick(area, "Hubei");
        pick(area, "Wuhan");
        // The area screen finishing marks the end of the update round trip.
        assertTrue(ShellTesting.idleUntil(area::isFinishing, 20000));
        // The form carries both picks, province first.
        assertEquals("POST /user/update form: province=Hubei&city=Wuhan", server.api.awaitRequest("/user/update", 0));
        assertEquals("Wuhan", AppContext.getInstance().getAccount().getCity());
        // The editor joins province and city with no separator, so Hubei and Wuhan show as
        // HubeiWuhan.
        assertTrue(ShellTesting.idleUntil(() -> "HubeiWuhan".equals(((TextView) editor.findViewById(R.id.user_area)).getText().toString()),
                20000));
    }

    @Test
    public void aBackgroundTheServerRefusesEndsTheWaitWithItsReason() throws Exception {
        // Storage read permission is granted on top of location so the album launch can pass its
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall.jpg");
        // Makes a four-byte file exist at the path the album result names.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        // The upload succeeds with a URL and a size, so the refusal comes only from the following
        // /user/update.
        server.api.put("/upload/image", "{\"code\":200,\"msg\":{\"url\":\"http://127.0.0.1/cdn/wall.jpg\",\"width\":60,\"height\":40}}");
        // Code 403 with Desc "Picture refused", the text the toast must show.
        server.api.put("/user/update", "{\"code\":403,\"Desc\":\"Picture refused\"}");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoNewActivity.start(me);
        Activity editor = People.next(me);

        editor.findViewById(R.id.zoom_view).performClick();
        // the album opens once the storage permission is checked
        assertTrue(ShellTesting.idleUntil(() -> shadowOf(editor).peekNextStartedActivityForResult().requestCode == 2, 10000));
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The album answers with the picture's path under portraitPath, which starts the upload.
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("portraitPath", picture.getAbsolutePath()));
        // The newest dialog right after the result is the upload's wait.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // The update that follows the upload carries a background field.
        assertTrue(String.valueOf(server.await("/user/update")).contains("background="));
        assertTrue(ShellTesting.idleUntil(() -> !wait.isShowing(), 20000));
        assertTrue(ShellTesting.idleUntil(() -> "Picture refused".equals(ShellTesting.toast()), 10000));
    }
}
