package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingUpdateActivity;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.lzy.okserver.download.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.ApiServer;

/** The update screen's download: a finished package opens the installer, one whose MD5 differs does not. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private ApiServer api;

    @Before
    public void startServer() throws Exception {
        api = ShellTesting.startApi(data.getRoot());
    }

    @After
    public void stopServer() {
        api.stop();
    }

    /** Serves an APK at /files/name, opens the update screen for it and taps "下载安装"; the next screen started. */
    private Intent download(String name, String version, boolean rightMd5) throws Exception {
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        File file = new File(data.getRoot(), "files/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        String md5 = rightMd5 ? String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)))
                : "00000000000000000000000000000000";
        UpdateModel model = new Gson().fromJson("{\"appver\":\"" + version + "\",\"title\":\"New\",\"desc\":\"Fixes\",\"size\":"
                + apk.length + ",\"url\":\"" + api.base() + "/files/" + name + "\",\"md5\":\"" + md5 + "\"}", UpdateModel.class);
        model.initSomeFields();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingUpdateActivity.start(caller, model);
        ShellTesting.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null, 5000);
        SettingUpdateActivity screen = Robolectric.buildActivity(SettingUpdateActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载安装").performClick();
        // On mobile data (the host's network) the size is asked about first.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();
        ShellTesting.idleUntil(screen::isFinishing, 10000);
        ShellTesting.idle(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFinishedPackageOpensTheInstaller() throws Exception {
        Intent installer = download("youxin-90.0.1.apk", "90.0.1", true);

        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void aPackageWhoseMd5DiffersIsDroppedAndNotInstalled() throws Exception {
        Intent installer = download("youxin-90.0.2.apk", "90.0.2", false);

        assertNull(installer);
        assertEquals("更新App失败", ApiRule.toast());
        assertFalse(new File(DownloadService.a().getTargetFolder(), "youxin90.0.2.apk").exists());
    }
}
