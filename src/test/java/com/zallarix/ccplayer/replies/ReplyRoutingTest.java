/*
 * Drives two screens against a stubbed API. The login screen gets a 401 reply. It must show the
 * server's msg as a toast, stay open, and leave the existing uid and token in place. The badge
 * rank screen gets a ranked list and must show the first user, the user's own rank and one row per
 * listed user.
 */
package com.zallarix.ccplayer.replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.badge.activities.BadgeRankActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.widget.pullzoom.PullToZoomListView;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Replies reach the callback that waits for them: refusals the failure path, typed data the screen. */
@RunWith(RobolectricTestRunner.class)
public class ReplyRoutingTest {

    @Rule
    public final ApiRule server = new ApiRule();

    /**
     * Clears the account after each test, since the login test seeds a uid and token.
     */
    @After
    public void signOut() {
        AppContext.getInstance().getAccount().clean();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheAccount() throws Exception {
        server.api.put("/user/login", "{\"code\":401,\"msg\":\"密码错误\"}");
        Account account = AppContext.getInstance().getAccount();
        // A uid and token are set beforehand, so the test can tell that a refused login leaves
        // them in place.
        account.setUid(9);
        account.setToken("tk-9");
        LoginControlActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<LoginControlActivity> screen = Robolectric.buildActivity(LoginControlActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LoginControlActivity login = screen.get();
        // Clicks the password panel and idles the main looper, so that what the click posts runs
        // before the fields are filled.
        login.findViewById(R.id.login_panel_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.login_account_edit)).setText("bob");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("wrong");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for the request to reach the server, then idles until the toast shows the reply's
        // msg.
        server.await("/user/login");
        ShellTesting.idleUntil(() -> "密码错误".equals(ShellTesting.toast()), 20000);

        assertEquals("密码错误", ShellTesting.toast());
        assertFalse(login.isFinishing());
        assertEquals(9, account.getUid());
        assertEquals("tk-9", account.getToken());
        // A screen left open stays registered on the buses for the later tests of this JVM.
        screen.pause().stop().destroy();
    }

    @Test
    public void theBadgeRankListFillsWithTheRankedUsers() throws Exception {
        // The reply's userInfo carries medalOrder 3, which the screen shows as the user's own
        // rank.
        server.api.put("/badge/rank", "{\"code\":200,\"msg\":{\"orderKey\":\"k1\",\"list\":[{\"uid\":5,\"nickname\":\"Ann\"},"
                + "{\"uid\":6,\"nickname\":\"Ben\"}],\"userInfo\":{\"uid\":9,\"nickname\":\"Me\",\"medalOrder\":3}}}");
        BadgeRankActivity screen = Robolectric.buildActivity(BadgeRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BadgeRankActivity.class)).setup().get();
        TextView first = (TextView) screen.findViewById(R.id.firstUserNameTv);
        // The name view may hold more than the nickname, so only its start is checked.
        ShellTesting.idleUntil(() -> first.getText().toString().startsWith("Ann"), 20000);

        assertTrue(first.getText().toString(), first.getText().toString().startsWith("Ann"));
        assertEquals("3", ((TextView) screen.findViewById(R.id.myRankNumTv)).getText().toString());
        ListView rows = (ListView) ((PullToZoomListView) screen.findViewById(R.id.pullToZoomListView)).getPullRootView();
        // The adapter's count includes the list's header and footer views; subtracting them leaves
        // the two listed users.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
