package com.zallarix.ccplayer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.GlobalDialogActivity;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.ccplayer.socket.core.SocketConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The process start: AppContext's logic reads the asset config and links and counts the app's
 * screens in and out of the foreground; the chat server's notice that the account signed in
 * elsewhere drops the session and shows the notice, whose button opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartUpTest {

    @Rule
    public ChatRule chat = new ChatRule();

    @Test
    public void theStartLoadsTheAssetsAndCountsTheScreensInTheForeground() {
        // config.json's tabs and link.json's routes.
        AppConfigManager config = AppConfigManager.getInstance();
        String[] tabs = {"home", "games", "session", "discovery", "me"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], config.getCurrentTabType(i));
        }
        assertEquals("/family/:id", config.getLink("/app/module/familyDetail.html").getApi());

        // A started screen brings the app to the foreground; stopping it sends the app back.
        BackgroundAndForegroundManager lifecycle = BackgroundAndForegroundManager.getInstance();
        int before = lifecycle.getStartCount();
        ActivityController<GlobalDialogActivity> screen = Robolectric.buildActivity(GlobalDialogActivity.class).setup();
        assertEquals(before + 1, lifecycle.getStartCount());
        screen.pause().stop();
        assertEquals(before, lifecycle.getStartCount());
    }

    /** The first screen of that class the app started since the last look, or null. */
    private static Intent started(Application app, Class<?> screen) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theServersOtherLoginNoticeShowsTheNoticeWhoseButtonOpensTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = chat.signIn(10001, "[]");
        // The chat server tells the connection that the account signed in elsewhere (612, op 1).
        chat.chat.push(10001, 612, (byte) 1, "Signed in on another phone");
        Intent[] notice = new Intent[1];
        assertTrue(ShellTesting.idleUntil(() -> (notice[0] = started(app, AlertActivity.class)) != null, 10000));
        assertEquals(-1, AppContext.getInstance().getAccountUid());
        assertEquals(Account.State.OTHER_LOGIN, account.getState());
        assertFalse(SocketConnection.getInstance().isConnected());
        assertEquals("Signed in on another phone", notice[0].getStringExtra("content"));

        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, notice[0]).setup().get();
        assertEquals("下线通知", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Signed in on another phone", ((TextView) alert.findViewById(R.id.tv_content)).getText().toString());
        TextView confirm = (TextView) alert.findViewById(R.id.btn_right);
        assertEquals(app.getString(R.string.confirm), confirm.getText().toString());
        assertTrue(confirm.getHeight() > 0);

        confirm.performClick();
        assertTrue(ShellTesting.idleUntil(() -> started(app, LoginControlActivity.class) != null, 10000));
        assertTrue(alert.isFinishing());
    }
}
