/*
 * Robolectric tests that drive the settings screens from a tap to the request the app sends and
 * the state it leaves behind, using ApiRule as the HTTP server. Most tests first stub answers with
 * server.api.put, then build a screen, tap rows or dialog views, read the request text back with
 * server.await and assert on it. The helpers find a row by its item type, press a view in the
 * newest dialog, and follow the intent a screen starts to build the next screen. All the tests
 * share process-wide state: the account held by AppContext, AppSettings, AppUpdateManager and the
 * latest dialog, so each test sets what it depends on before building a screen. The logout test
 * registers this object on the default EventBus, and onLogout stores the event it receives in a
 * volatile field.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.NoticeSettings;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.dialog.InputDialog;
import com.zallarix.lib.storage.StoragePaths;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * The rule's api answers each path with the body given to put, and server.await(path) gives
     * the recorded request as text, which the tests check with contains or endsWith.
     */
    @Rule
    public final ApiRule server = new ApiRule();

    /** The list of a settings screen. */
    private static ListView list(Activity screen) {
        // Every screen passed here must have a ListView with the id listView; if it has none, the
        // cast yields null and the callers fail with a NullPointerException.
        return (ListView) screen.findViewById(R.id.listView);
    }

    /** The row of the settings list whose item has the given type, as the list shows it; tapped if asked. */
    private static View row(Activity screen, String type, boolean tap) {
        ListView list = list(screen);
        // Positions are scanned in adapter order and the loop stops at the first match, so when
        // two items share a type only the first one is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The instanceof check skips null items and items of any other class, so headers or
            // dividers of another type are never matched.
            if (item instanceof CommonSettingAdapter.CommonSettingItem
                    && type.equals(((CommonSettingAdapter.CommonSettingItem) item).getType())) {
                // Passing a null convertView builds a new row view from the adapter's current
                // data, so callers call row again after a change to see the new state.
                View view = list.getAdapter().getView(i, null, list);
                if (tap) {
                    // performItemClick goes through the list's OnItemClickListener with the same
                    // position and id that a real tap would report.
                    list.performItemClick(view, i, list.getAdapter().getItemId(i));
                }
                return view;
            }
        }
        // Null means no item of that type is in the adapter right now, and the tests use that to
        // assert that a row is hidden.
        return null;
    }

    /** Taps the view of the newest dialog that shows text. */
    private static void tapInDialog(String text) {
        // Only the most recently shown dialog is searched, so this must be called after the wanted
        // dialog opens and before any other dialog is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = ShellTesting.shown(dialog.getWindow().getDecorView(), text);
        // The message names the missing text, so a failure says which label was not found.
        assertNotNull(text + " in the dialog", view);
        view.performClick();
    }

    /** The next screen the app starts from screen, built; null when none was started within 20 s. */
    private static <T extends Activity> T next(Activity screen, Class<T> type) {
        // The screen may be started later, after a network answer or a posted task, so this polls
        // for up to 20000 ms; peek leaves the intent queued, and the get on the next line takes
        // that same intent.
        ShellTesting.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 20000);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The class name is compared because the started intent names its target component by
        // class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the new screen's views
        // and listeners exist before the test taps them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Changes the account object that AppContext itself holds and returns it, so app code reading
     * that account sees uid 9 and the token; the logout test later checks that the uid goes back
     * to 0.
     */
    private static Account signIn() {
        Account account = AppContext.getInstance().getAccount();
        account.setUid(9);
        account.setToken("tok-9");
        return account;
    }

    @Test
    public void theChatEntryOpensChatSettingsWhereVoiceCanGoToTheEarpiece() {
        // DiscoveryItemDispatcher starts the next screen from this plain activity, and next()
        // reads that start from the activity's shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppDynamicConfig.DiscoveryItem item = new AppDynamicConfig.DiscoveryItem();
        item.setType("chat");
        // Only the type is set on the item; the second argument is null and no other field is
        // filled in for the dispatch that next() expects to open SettingChatActivity.
        DiscoveryItemDispatcher.dispatchDiscoveryItem(caller, null, item);

        // The mode is set to 0 before next() builds the screen, so the checkbox starts from that
        // mode and a single click must change it to 1.
        AppSettings.setAudioMode(0);
        SettingChatActivity screen = next(caller, SettingChatActivity.class);
        ((CheckBox) screen.findViewById(R.id.setting_chat_earpiece)).performClick();
        assertEquals(1, AppSettings.getAudioMode());
    }

    /** The settings screen, on which the phone was shaken: its shake menu shows. */
    private static SettingActivity shakenSettings() {
        // Robolectric has no sensors by default, so an accelerometer is created and added to the
        // shadow SensorManager before the activity is built, which lets the activity find it
        // during setup.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A single reading, 25 on x and 9.8 on z, is sent to every registered listener; the
        // callers rely on this one reading opening the shake dialog, which then becomes the latest
        // dialog.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        return settings;
    }

    @Test
    public void aShakeOffersAScreenshotWhichTheFeedbackUploadsWithTheUsersWords() throws Exception {
        // The upload answers with the image's address and size, while add answers with code 500
        // and a message, so the test follows the path where the server refuses the feedback.
        server.api.put("/feedback/upload", "{\"code\":200,\"msg\":{\"url\":\"http://127.0.0.1/shot/1.jpg\",\"width\":8,\"height\":8}}");
        server.api.put("/feedback/add", "{\"code\":500,\"data\":\"Too many feedbacks\"}");
        signIn();
        SettingActivity settings = shakenSettings();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenShotActivity editor = next(settings, ScreenShotActivity.class);
        // The title bar's right text on the editor hands the screenshot on to the feedback screen.
        editor.findViewById(R.id.id_titleBar_right_tv).performClick();
        SettingFeedbackActivity screen = next(editor, SettingFeedbackActivity.class);
        assertTrue("the screenshot is shown", screen.findViewById(R.id.feedback_image).isShown());
        ((EditText) screen.findViewById(R.id.feedback_content)).setText("The list does not load");
        ((EditText) screen.findViewById(R.id.feedback_contact)).setText("me@mail.example");
        screen.findViewById(R.id.feedback_submit).performClick();

        // The upload must arrive with parts in its body, which shows the screenshot file was sent.
        assertTrue("the screenshot is uploaded", server.await("/feedback/upload").contains("parts: "));
        String request = server.await("/feedback/add");
        assertTrue(request, request.contains("content=The list does not load") && request.contains("email=me@mail.example"));
        // The screenshots field is a JSON array holding the url from the upload answer, with its
        // slashes escaped as \/, so that url went from the upload answer into this request.
        assertTrue(request, request.contains("screenshots=[\"http:\\/\\/127.0.0.1\\/shot\\/1.jpg\"]"));
        // The toast appears only after the 500 answer has been handled, hence the wait; the screen
        // must then stay open rather than finish.
        ShellTesting.idleUntil(() -> "Too many feedbacks".equals(ShellTesting.toast()), 20000);
        assertEquals("the server's answer is shown", "Too many feedbacks", ShellTesting.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSettingsRowsShowTheirTitlesAndTheLogoutFooterSignsOut() throws Exception {
        Account account = signIn();
        // The state is set to ONLINE first so the test can show that logout changes it to OFFLINE.
        account.setState(Account.State.ONLINE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = list(screen);
        int titled = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            View view = list.getAdapter().getView(i, null, list);
            // Null items and divider rows have no title and are skipped; every other item is cast
            // directly, so each non-null item in this list must be a CommonSettingItem.
            if (item != null && !"divider".equals(((CommonSettingAdapter.CommonSettingItem) item).getViewStyleType())) {
                CommonSettingAdapter.CommonSettingItem setting = (CommonSettingAdapter.CommonSettingItem) item;
                CharSequence title = ((TextView) view.findViewById(R.id.leftTextView)).getText();
                assertTrue(setting.getType() + " shows its title", title.length() > 0 && title.toString().equals(setting.getDisplayTitle().toString()));
                // Compares two booleans: a row has a shakeButton view exactly when its style is
                // switch, and lacks one in every other case.
                assertEquals(setting.getType() + " has a switch only as a switch row", "switch".equals(setting.getViewStyleType()),
                        view.findViewById(R.id.shakeButton) != null);
                titled++;
            }
        }
        // An empty adapter would pass the loop without checking anything, so at least one titled
        // row is required.
        assertTrue("titled rows: " + titled, titled > 0);

        // Registered before the tap so the EBLogout posted during logout reaches onLogout;
        // unregistered in finally so a failed assertion does not leave this object subscribed on
        // the shared bus for later tests.
        EventBus.getDefault().register(this);
        try {
            server.api.put("/user/logout", "{\"code\":200,\"msg\":\"ok\"}");
            screen.findViewById(R.id.logout_btn).performClick();
            // The logout button first opens a confirmation dialog, and the request is sent only
            // after its positive button is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(server.await("/user/logout").contains("platform=2"));
            // The report succeeded: the socket logout is followed by the local sign-out.
            ShellTesting.idleUntil(() -> loggedOut != null, 20000);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // These two checks run only after the EBLogout event has arrived, when the local sign-out
        // has reset the same account object.
        assertEquals(Account.State.OFFLINE, account.getState());
        assertEquals(0, account.getUid());
    }

    /**
     * volatile because the field is written on the thread that posts the event and read by the
     * idleUntil poll.
     */
    private volatile EBLogout loggedOut;

    /**
     * The default thread mode calls this on the posting thread; it receives events only while
     * registered in the logout test.
     */
    @Subscribe
    public void onLogout(EBLogout event) {
        loggedOut = event;
    }

    @Test
    public void checkUpdateOffersTheNewVersionWhoseDownloadedPackageOpensTheInstaller() throws Exception {
        // A 4096-byte package is served, matching the size of 4096 given in the update answer.
        byte[] apk = new byte[4096];
        server.file("/app-99.apk", apk);
        // The url points back at the rule's own server, so the file registered above answers the
        // download.
        server.api.put("/app/checkUpdate", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"appver\":\"99.0.0\",\"url\":\""
                + server.api.base() + "/app-99.apk\",\"title\":\"Version 99\",\"desc\":\"Faster\",\"size\":4096}}");
        signIn();
        // As Home leaves them: downloads go to the app's folder, no answer of an earlier check is kept.
        AppContext.getInstance().initDownloadManager();
        AppUpdateManager.getInstance().setMUpdateModel(null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Tapping the checkUpdate row sends the check, which must carry platform=2, and opens
        // SettingUpdateActivity.
        row(settings, "checkUpdate", true);
        assertTrue(server.await("/app/checkUpdate").contains("platform=2"));
        SettingUpdateActivity update = next(settings, SettingUpdateActivity.class);
        assertNotNull("the dialog shows the new version",
                ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version 99"));
        // The download button is found by its literal label as the app shows it.
        tapInDialog("下载安装");
        // A confirm dialog is tapped only when it is shown, so the download starts whether or not
        // the app asks again.
        if (ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), update.getString(R.string.confirm)) != null) {
            tapInDialog(update.getString(R.string.confirm));
        }

        // The package request reaching the server shows that the download started.
        assertNotNull(server.await("/app-99.apk"));
        Application app = RuntimeEnvironment.getApplication();
        // The installer is started from the Application rather than from the screen, so the
        // application's shadow is polled.
        ShellTesting.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // An ACTION_VIEW intent with the package-archive MIME type is the standard Android way to
        // open the installer for an APK.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void anRnBundleUpdateIsDownloadedWhereItIsCheckedAndUnzipped() throws Exception {
        // Builds in memory a zip with one entry, index.android.bundle, whose content is the text
        // bundle v2.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.android.bundle"));
            out.write("bundle v2".getBytes(StandardCharsets.UTF_8));
        }
        // The MD5 of the whole zip is written as lowercase hex with two digits per byte (byte 0x0a
        // becomes 0a), and the answer carries it so the downloaded file can be matched against it.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zip.toByteArray())) {
            md5.append(String.format("%02x", b));
        }
        server.file("/rn/bundle.zip", zip.toByteArray());
        server.api.put("/app/checkUpdate", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"appver\":\"1.0.0\",\"url\":\""
                + server.api.base() + "/rn/bundle.zip\",\"md5\":\"" + md5 + "\"}}");
        // Clears any cached update answer and any bundle or downloaded zip left by earlier runs,
        // so bundle.exists() becomes true only through this download and unzip.
        AppUpdateManager.getInstance().setMUpdateModel(null);
        File bundle = new File(StoragePaths.getBundleDir(), "index.android.bundle");
        bundle.delete();
        new File(StoragePaths.getBundleDir(), UpdateModel.BUNDLE_FILE_NAME).delete();

        // Item 1 of the shake dialog's items is read from resources, so the test looks for the
        // same label the dialog shows.
        String checkUpdate = shakenSettings().getResources().getStringArray(R.array.shake_dialog_items)[1];
        // A one-element array lets the lambda store the found view, because a lambda cannot assign
        // to a local variable.
        View[] item = new View[1];
        ShellTesting.idleUntil(() -> (item[0] = ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                checkUpdate)) != null, 20000);
        ((ListView) item[0].getParent()).performItemClick(item[0], 1, 1);
        ShellTesting.idleUntil(bundle::exists, 20000);
        // The content check shows that the file came from this zip and not from an earlier run.
        assertEquals("bundle v2", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aPasswordIsCheckedBeforeTheNewOneIsSetFromAccountSafety() throws Exception {
        Account account = signIn();
        // haspass is set to 1 so the account counts as having a password, and the password row
        // then asks for the current one first.
        account.setHaspass(1);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingSafeActivity.start(caller);
        SettingSafeActivity safety = next(caller, SettingSafeActivity.class);

        server.api.put("/user/changePassword", "{\"code\":200,\"msg\":\"ok\"}");
        server.api.put("/user/setPassword", "{\"code\":200,\"msg\":\"ok\"}");
        row(safety, "appPassword", true);
        ((InputDialog) ShadowDialog.getLatestDialog()).getEditText().setText("oldpass1");
        // The OK button is found by the platform's own string, so the label matches the device
        // language.
        tapInDialog(safety.getString(android.R.string.ok));
        assertTrue(server.await("/user/changePassword").contains("password=oldpass1"));

        // The new-password screen is started only after the check request has been sent.
        SetPasswordActivity screen = next(safety, SetPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.password_et)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.password2_et)).setText("newpass1");
        screen.findViewById(R.id.set_password_submit).performClick();
        String set = server.await("/user/setPassword");
        // The recorded request ends with its form body, so endsWith proves that password=newpass1
        // is the whole form.
        assertTrue(set, set.endsWith("form: password=newpass1"));
        // The screen finishes after the server accepts the new password, which can happen after
        // some delay, hence the wait.
        ShellTesting.idleUntil(screen::isFinishing, 20000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void turningNewMessagesOffKeepsTheSwitchOffHidesVoiceAndVibrationAndSilencesTheNotices() {
        signIn();
        // Voice and the static NoticeSettings flag both start on, so each switch is seen going
        // from on to off.
        AppSettings.setVoiceEnabled(true);
        NoticeSettings.newMsgNotice = true;
        SettingMsgNotifyActivity screen = Robolectric.buildActivity(SettingMsgNotifyActivity.class).setup().get();

        // Voice is switched off before new messages, because once new messages are off the voice
        // row is gone and row() would return null.
        ShellTesting.touch(row(screen, "voice", false).findViewById(R.id.shakeButton));
        assertFalse(AppSettings.isVoiceEnabled());
        ShellTesting.touch(row(screen, "receiverNewMsgNotification", false).findViewById(R.id.shakeButton));

        assertFalse(AppSettings.isNewMsgNotice());
        // Both the stored setting and the static field read by the notice code must change.
        assertFalse("the notice code reads it", NoticeSettings.newMsgNotice);
        // The row is fetched again after the toggle so its view reflects the adapter's current
        // items.
        View receive = row(screen, "receiverNewMsgNotification", false);
        assertFalse("the switch stays off", ((AppSwitchButton) receive.findViewById(R.id.shakeButton)).getSwitchState());
        // With new messages off, the voice and vibration items are removed from the adapter, so
        // both lookups return null.
        assertNull(row(screen, "voice", false));
        assertNull(row(screen, "vibration", false));
    }
}
