/*
 * Covers three background paths under Robolectric on SDK 35. The daily alarm starts SignInService,
 * which posts a reminder only when the stored sign-in time is not today. The crash-log upload
 * posts a day's crash log as a zip named from the day and user id, then removes that day's folder.
 * The handler installed by LogUtil writes a crash under the crash-log directory and then passes it
 * to the handler it replaced.
 */
package com.zallarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.log.LogUploadService;
import com.zallarix.lib.storage.StoragePaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SignInAndCrashLogTest {

    /**
     * Requests go to this rule's api, which answers from the replies put into it and keeps the
     * requests it got for the assertions.
     */
    @Rule
    public final ApiRule server = new ApiRule();

    @Test
    public void dailyAlarmStartsSignInServiceWhichRemindsOnlyWhenNotSignedInToday() {
        Application app = RuntimeEnvironment.getApplication();
        ReminderAlarm.scheduleDailyReminder(app);
        // The alarm's PendingIntent is read back through the shadow to see which component it
        // starts, without waiting for it to fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent started = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SignInService.class.getName(), started.getComponent().getClassName());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Storing time 0 under key 7 leaves no sign-in today, so the service is expected to post
        // exactly one notification.
        RedPoint.updateRedPoint(7, 0);
        SignInService service = Robolectric.buildService(SignInService.class, started).create().get();
        // onHandleIntent is called directly so the work runs on the test thread and the
        // notification count can be checked at once.
        service.onHandleIntent(started);
        assertEquals(1, shadowOf(nm).size());
        assertEquals(app.getString(com.cyrovel.youxin.R.string.sign_in_reminder),
                String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));

        // Clearing first makes the next count reflect only the second run.
        nm.cancelAll();
        // Storing the current time in seconds marks today as signed in; the same service and
        // intent then post nothing.
        RedPoint.updateRedPoint(7, (int) (System.currentTimeMillis() / 1000L));
        service.onHandleIntent(started);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aCrashReportIsUploadedWithTheOperationLogOfItsDate() throws Exception {
        // Reply for the upload path that the service posts the log to.
        server.api.put("/log/upload", "{\"code\":1,\"msg\":\"stored\"}");
        // A signed-in user is needed because uid 10001 becomes part of the uploaded file name.
        ShellTesting.signIn("{\"uid\":10001}", "token");
        // Crash and operation logs sit in per-day folders; both get one file for the same day.
        File crash = new File(StoragePaths.getCrashLogDir(), "2024-05-01");
        File log = new File(StoragePaths.getLogDir(), "2024-05-01");
        assertTrue(crash.mkdirs() && log.mkdirs());
        Files.write(new File(crash, "crash.txt").toPath(), "java.lang.IllegalStateException: boom".getBytes());
        Files.write(new File(log, "op.log").toPath(), "opened Home".getBytes());

        // Home's first resume asks for the upload.
        LogUploadService.startCrashLogUpload(RuntimeEnvironment.getApplication());
        // Services started earlier are skipped until the intent aimed at LogUploadService turns
        // up.
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!upload.getComponent().getClassName().equals(LogUploadService.class.getName()));
        // The service is created and given its start command by hand, as Robolectric does not run
        // started services on its own.
        Robolectric.buildService(LogUploadService.class, upload).create().startCommand(0, 1);
        // The upload runs off the test thread, so this idles for up to 10 s until a request
        // carries the collapse log type and the file name built from day and uid; the request list
        // is the failure message.
        assertTrue(server.api.requests().toString(), ShellTesting.idleUntil(() -> server.api.requests().toString()
                .contains("logtype=collapse&filename=crash_2024-05-01_10001.zip"), 10000));
        // After the upload the day's crash folder is gone; this waits up to 5 s for that.
        assertTrue(ShellTesting.idleUntil(() -> !crash.exists(), 5000));
    }

    @Test
    public void crashIsWrittenToCrashLogThenHandedToPreviousHandler() throws Exception {
        // The process-wide default handler is saved here and restored in finally so later tests
        // keep it.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The recording handler is installed first, so initLogger finds it as the handler to chain
        // to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            LogUtil.initLogger();
            Throwable crash = new IllegalStateException("boom-crash-marker");
            // initLogger has replaced the default handler, so this call reaches the logger's
            // handler, not the recording one.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // The very same throwable object must reach the previous handler.
            assertSame(crash, handedOn.get());

            StringBuilder all = new StringBuilder();
            // Every file in every day folder is read, because the test does not fix the day or
            // file name the crash is written under.
            File[] days = new File(StoragePaths.getCrashLogDir()).listFiles();
            assertNotNull(days);
            for (File day : days) {
                File[] logs = day.listFiles();
                if (logs != null) {
                    for (File log : logs) {
                        all.append(new String(Files.readAllBytes(log.toPath())));
                    }
                }
            }
            assertTrue(all.toString(), all.toString().contains("boom-crash-marker"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
