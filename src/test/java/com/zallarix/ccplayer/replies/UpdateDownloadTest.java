/*
 * Drives the update screen through a full download of a served package whose expected MD5 is
 * wrong, and checks that nothing is installed. The helper serves a 64 KiB byte array and builds an
 * UpdateModel that points at it. It starts SettingUpdateActivity from a plain activity and taps
 * through the download dialog and the mobile-data dialog. It then waits for the screen to finish
 * and returns whatever activity the application started next.
 */
package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingUpdateActivity;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.lzy.okserver.download.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/** The update screen's download: a package whose MD5 differs is dropped and does not open the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /** Serves an APK at /files/name, opens the update screen for it and taps "下载安装"; the next screen started. */
    private Intent download(String name, String version, boolean rightMd5) throws Exception {
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            // Fills the package with a repeating pattern, each byte being i * 31 cut to 8 bits;
            // for i = 9 that is 279, stored as 23.
            apk[i] = (byte) (i * 31);
        }
        server.file("/files/" + name, apk);
        // BigInteger drops leading zero bytes, so %032x pads the result back to the 32 hex digits
        // of an MD5. The other branch gives a fixed string of zeros, which the test expects not to
        // match the package.
        String md5 = rightMd5 ? String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)))
                : "00000000000000000000000000000000";
        UpdateModel model = new Gson().fromJson("{\"appver\":\"" + version + "\",\"title\":\"New\",\"desc\":\"Fixes\",\"size\":"
                + apk.length + ",\"url\":\"" + server.api.base() + "/files/" + name + "\",\"md5\":\"" + md5 + "\"}", UpdateModel.class);
        model.initSomeFields();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingUpdateActivity.start(caller, model);
        // The update screen is only recorded as started on the caller, so it is rebuilt here from
        // the captured intent.
        ShellTesting.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null, 5000);
        SettingUpdateActivity screen = Robolectric.buildActivity(SettingUpdateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载安装").performClick();
        // On mobile data (the host's network) the size is asked about first.
        ShellTesting.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();
        // The screen finishing marks the end of the download attempt; the short idle after it lets
        // follow-up work such as the toast run.
        ShellTesting.idleUntil(screen::isFinishing, 10000);
        ShellTesting.idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPackageWhoseMd5DiffersIsDroppedAndNotInstalled() throws Exception {
        Intent installer = download("youxin-90.0.2.apk", "90.0.2", false);

        assertNull(installer);
        assertEquals("更新App失败", ShellTesting.toast());
        // The file checked is the name the app saves the package under in the download folder, not
        // the served name with its hyphen.
        assertFalse(new File(DownloadService.getDownloadManager().getTargetFolder(), "youxin90.0.2.apk").exists());
    }
}
