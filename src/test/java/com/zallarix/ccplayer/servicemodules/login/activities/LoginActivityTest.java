/*
 * Drives a visitor's password sign-in from start to end under Robolectric, against stubbed server
 * answers. A visitor account with a stored push id asks the login panel to show, and the panel's
 * button opens the login form. The form's submit is answered by the stubbed /user/login reply. The
 * test then checks the request's account and encoded password, the new uid and token on the shared
 * AppContext account, that the panel finishes, and that a /user/pushToken request carries the
 * stored push id.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginInputFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.widget.util.StringUtil;
import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ApiRule server = new ApiRule();

    @After
    public void signOut() {
        // The account is a process-wide singleton, so wiping it here keeps this test's uid 51 from
        // reaching any later test in the same JVM.
        AppContext.getInstance().getAccount().clean();
    }

    @Test
    public void aVisitorGoesThroughThePanelToTheFormWhoseLoginSignsInAndClosesThePanel() throws Exception {
        server.api.put("/user/login", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":51,\"token\":\"tk-51\",\"nickname\":\"Bob\",\"wjacct\":\"bob\"}}");
        Account account = AppContext.getInstance().getAccount();
        account.clean();
        // Gson builds a visitor record with uid 9 and visitor 1; the test expects
        // showLoginIfVisitorTo to return true and start the panel for this state.
        account.copyFrom(new Gson().fromJson("{\"uid\":9,\"visitor\":1}", Account.class));
        AppSettings.setPushId("pd-9");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LoginPanelActivity.showLoginIfVisitorTo(caller, Activity.class));
        Intent panelIntent = shadowOf(caller).getNextStartedActivity();
        LoginPanelActivity panel = Robolectric.buildActivity(LoginPanelActivity.class, panelIntent).setup().get();
        panel.findViewById(R.id.yx_login).performClick();
        Intent formIntent = shadowOf(panel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), formIntent.getComponent().getClassName());

        ActivityController<LoginActivity> formScreen = Robolectric.buildActivity(LoginActivity.class, formIntent).setup();
        LoginActivity screen = formScreen.get();
        // Runs the queued main-looper tasks so that the form fragment is attached before it is
        // looked up by its container id.
        shadowOf(Looper.getMainLooper()).idle();
        LoginInputFragment form = (LoginInputFragment) screen.getSupportFragmentManager().findFragmentById(R.id.login_method);
        // Waits up to 20000 ms for the fragment's passwordSaved flag to turn false before typing
        // into its fields.
        ShellTesting.idleUntil(() -> !form.passwordSaved, 20000);
        form.accountEdit.setText("bob");
        form.passwordEdit.setText("secret");
        screen.findViewById(R.id.btn_login_1).performClick();
        ShellTesting.idleUntil(() -> account.getUid() == 51, 20000);

        String request = server.await("/user/login");
        assertTrue(request, request.contains("account=bob"));
        // The password is matched in its encoded form, as StringUtil.getEncodedPass gives it for
        // "secret", not as plain text.
        assertTrue(request, request.contains("password=" + StringUtil.getEncodedPass("secret")));
        assertEquals(51, account.getUid());
        assertEquals("tk-51", account.getToken());
        // The panel finishes only after the sign-in answer is handled, so the test polls rather
        // than checking at once.
        ShellTesting.idleUntil(panel::isFinishing, 20000);
        assertTrue("the panel closes on a plain sign-in", panel.isFinishing());
        String pushToken = server.await("/user/pushToken");
        assertTrue("the push id goes to the account: " + pushToken, pushToken != null && pushToken.contains("pushId=pd-9"));
        // Its window goes with it, so that no layout of it runs in the next test.
        formScreen.pause().stop().destroy();
    }
}
