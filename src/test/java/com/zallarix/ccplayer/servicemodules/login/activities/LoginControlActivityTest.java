/*
 * Tests the login gate, LoginControlActivity, under Robolectric with a stubbed API. One test
 * checks the static checks: with no account the gate starts itself with the action flag and the
 * target intent, and once both uid and token are set the caller goes straight on. Two tests sign
 * in through third-party apps, faked by installing their packages into the shadow package manager.
 * In the QQ test, a result is posted back to the gate. In the WeChat test, a code is left on
 * AppContext before the login panel starts. Each test keeps its gate in the screen field so that
 * the @After step tears it down.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginControlActivityTest {

    @Rule
    public final ApiRule server = new ApiRule();
    /** The login screen of the test, destroyed after it (the app counts the login screens alive). */
    private ActivityController<LoginControlActivity> screen;

    @After
    public void closeLogin() {
        // The first test never builds a gate, and a test that fails early leaves the field null.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLoginWithTheActionAndASignedInOneGoesAhead() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = AppContext.getInstance().getAccount();
        account.clean();
        Intent target = new Intent(caller, Activity.class);

        // Signed out, needLogin returns true and starts LoginControlActivity. The flag goes under
        // EXTRA_FLAG and the target is parcelled under EXTRA_TARGET, and both are read back from
        // the started intent.
        assertTrue(LoginControlActivity.needLogin(caller, target, EBLogin.LOGIN_FOR_FOLLOW));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EBLogin.LOGIN_FOR_FOLLOW, started.getIntExtra(LoginControlActivity.EXTRA_FLAG, 0));
        assertNotNull(started.getParcelableExtra(LoginControlActivity.EXTRA_TARGET));

        account.setUid(7);
        assertTrue("a uid without a token is not signed in", LoginControlActivity.checkLogin(caller));
        shadowOf(caller).getNextStartedActivity();
        account.setToken("token-7");
        // With uid 7 and token-7 both set, the two-argument needLogin returns false and starts
        // nothing.
        assertFalse(LoginControlActivity.needLogin(caller, Activity.class));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void qqSignsInWithTheAnswerOfQqsAuthorisationScreen() throws Exception {
        server.api.put("/user/loginByQQ", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":99,\"token\":\"tk-99\",\"nickname\":\"QqUser\"}}");
        Application app = RuntimeEnvironment.getApplication();
        // Adds the QQ package and its agent activity, so the app's QQ login finds it installed and
        // can resolve its authorisation intent.
        install("com.tencent.mobileqq", new ComponentName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity"));
        AppContext.getInstance().getAccount().clean();
        LoginControlActivity.start(app);
        screen = Robolectric.buildActivity(LoginControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LoginControlActivity login = screen.get();
        // Drops whatever the gate started for a result while it was set up, so the next such
        // intent is the one from the QQ tap.
        shadowOf(login).getNextStartedActivityForResult();

        login.findViewById(R.id.login_panel_qq).performClick();
        // The authorisation intent is started after the click returns, so the test polls the queue
        // without removing anything.
        ShellTesting.idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null, 20000);
        ShadowActivity.IntentForResult qq = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("QQ's authorisation screen", "com.tencent.mobileqq", qq.intent.getComponent().getPackageName());
        shadowOf(login).receiveResult(qq.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_response", "{\"ret\":0,\"openid\":\"OPENID42\",\"access_token\":\"QQTOKEN\"}"));

        String request = server.await("/user/loginByQQ");
        assertTrue(request, request.contains("\"openid\":\"OPENID42\"") && request.contains("\"access_token\":\"QQTOKEN\""));
        ShellTesting.idleUntil(login::isFinishing, 20000);
        assertEquals(99, AppContext.getInstance().getAccount().getUid());
        // A gate opened through start(), with no gated action, goes on to HomeActivity once the
        // sign-in is done.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers a PackageInfo that carries only the package name, and adds the given activity so
     * that intents naming it resolve in the shadow package manager.
     */
    private static void install(String packageName, ComponentName screen) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
    }

    @Test
    public void weChatLoginFromAGatedActionGoesOnToThatActionsScreen() throws Exception {
        server.api.put("/user/loginByWx", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":88,\"token\":\"tk-88\",\"nickname\":\"WxUser\"}}");
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        install("com.tencent.mm", launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives the WeChat launcher activity a MAIN/LAUNCHER filter, so that a lookup of the
        // package's launcher activity finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
        AppContext.getInstance().getAccount().clean();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent target = new Intent(caller, Activity.class).putExtra("post", 5);
        LoginControlActivity.needLogin(caller, target, EBLogin.LOGIN_FOR_FAVOR);
        screen = Robolectric.buildActivity(LoginControlActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        LoginControlActivity gate = screen.get();

        gate.findViewById(R.id.login_panel_wechat).performClick();
        // The WeChat tap opens LoginPanelActivity instead of calling the server from the gate.
        Intent panelIntent = shadowOf(gate).getNextStartedActivity();
        assertEquals(LoginPanelActivity.class.getName(), panelIntent.getComponent().getClassName());
        // Back from WeChat: WXEntryActivity has left the code of its answer.
        AppContext.getInstance().setWxLoginCode("wx-code-2");
        // The panel is built only after the code is set; the test expects its creation to send
        // /user/loginByWx with that code.
        LoginPanelActivity panel = Robolectric.buildActivity(LoginPanelActivity.class, panelIntent).setup().get();

        assertTrue(server.await("/user/loginByWx").contains("code=wx-code-2"));
        ShellTesting.idleUntil(panel::isFinishing, 20000);
        assertEquals(88, AppContext.getInstance().getAccount().getUid());
        // The panel, not the gate, starts the gated action's intent, with its extras carried
        // through the gate.
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("post", 0));
    }
}
