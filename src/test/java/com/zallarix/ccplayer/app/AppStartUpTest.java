package com.zallarix.ccplayer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.servicemodules.GlobalDialogActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.servicemodules.session.events.AccountOtherLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The process start: AppContext's logic reads the asset config and links, starts the global event
 * subscriber and counts the app's screens in and out of the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartUpTest {

    @Test
    public void theStartLoadsTheAssetsAndStartsTheGlobalManagers() {
        // config.json's tabs and link.json's routes.
        AppConfigManager config = AppConfigManager.getInstance();
        String[] tabs = {"home", "games", "session", "discovery", "me"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], config.getCurrentTabType(i));
        }
        assertEquals("/family/:id", config.getLink("/app/module/familyDetail.html").getApi());

        // The global subscriber: a sign-in elsewhere drops the session and shows the notice.
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
        EventBus.getDefault().post(new AccountOtherLoginEvent("signed in elsewhere"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AppContext.getInstance().getAccount().getUid());
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertNotNull(alert);
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());

        // A started screen brings the app to the foreground; stopping it sends the app back.
        BackgroundAndForegroundManager lifecycle = BackgroundAndForegroundManager.getInstance();
        ActivityController<GlobalDialogActivity> screen = Robolectric.buildActivity(GlobalDialogActivity.class).setup();
        assertTrue(lifecycle.isAppOnTop());
        screen.pause().stop();
        assertFalse(lifecycle.isAppOnTop());
        assertTrue(lifecycle.isForgeground());
    }
}
