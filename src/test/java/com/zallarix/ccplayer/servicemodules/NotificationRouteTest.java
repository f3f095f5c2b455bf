/*
 * Follows a url notice from the broadcast receiver through SplashActivity to HomeActivity and on
 * to WebActivity. Each step builds the activity from the intent the previous one started. It then
 * runs the main looper for two seconds and checks the class of the next intent and the url that
 * intent carries. A signed-in account and a switched-off guide are set up first, so the splash
 * goes straight on to Home.
 */
package com.zallarix.ccplayer.servicemodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.notification.NotificationReceiver;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A tapped url notice while the app is in the background goes through the splash (ACTION 6) to
 * Home, which opens the url's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteTest {

    private static final String URL = "http://127.0.0.1/notice.html";

    @Test
    public void aUrlNoticeGoesThroughSplashAndHomeToItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the splash does not stop to ask for them.
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        // With the guide off, the splash's next screen is Home rather than the guide.
        AppSettings.setFirstShowAppGuide(false);

        // The extras make a url notice: PARAM_TYPE 3 and type 2, with the url under youxinUrl.
        new NotificationReceiver().onReceive(app, new Intent("com.cyrovel.youxin.notification")
                .putExtra("PARAM_TYPE", 3).putExtra("youxinUrl", URL).putExtra("type", 2));
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(splashIntent);
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals(6, splashIntent.getIntExtra("ACTION", 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // The splash moves on after a delay, so two seconds of looper clock are run before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertNotNull(homeIntent);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertEquals(URL, homeIntent.getStringExtra("youxinUrl"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // WebActivity receives the same url, this time under the extra named url.
        assertEquals(URL, page.getStringExtra("url"));
    }
}
