/*
 * Checks the event posted when a gated login succeeds. The test subscribes itself on the default
 * EventBus and signs in with a password through the gate that needLogin starts with
 * LOGIN_FOR_FAVOR. It records the EBLogin it hears, then checks the event's result code, its data
 * intent's extra, the account's uid and the success flag, and that the gate starts the target.
 * Registration happens only after the gate is built, and @After unregisters before destroying the
 * gate.
 */
package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.ApiRule;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A login asked for by an action: the screen that asked hears EBLogin with its flag, its target
 * and the account.
 */
@RunWith(RobolectricTestRunner.class)
public class EBLoginTest {

    @Rule
    public final ApiRule server = new ApiRule();
    /**
     * Written by the subscriber and read by the polling lambda, hence volatile; it stays null
     * until an event arrives.
     */
    private volatile EBLogin heard;

    @Subscribe
    public void onLogin(EBLogin event) {
        heard = event;
    }

    private ActivityController<LoginControlActivity> screen;

    @After
    public void stopListening() {
        // The default bus is shared by the whole process, so the instance is removed before the
        // next test.
        EventBus.getDefault().unregister(this);
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aGatedLoginTellsTheAskingScreenItsFlagTargetAndAccount() throws Exception {
        server.api.put("/user/login", "{\"code\":200,\"Desc\":\"ok\",\"data\":{\"uid\":61,\"token\":\"tk-61\",\"nickname\":\"Ann\",\"wjacct\":\"ann\"}}");
        AppContext.getInstance().getAccount().clean();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent target = new Intent(caller, Activity.class).putExtra("post", 8);
        LoginControlActivity.needLogin(caller, target, EBLogin.LOGIN_FOR_FAVOR);
        screen = Robolectric.buildActivity(LoginControlActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        LoginControlActivity login = screen.get();
        // Registered after setup, so only events posted from the click onward are heard.
        EventBus.getDefault().register(this);

        login.findViewById(R.id.login_panel_password).performClick();
        // The password form appears only after the tap, so the test waits until its account field
        // exists.
        ShellTesting.idleUntil(() -> login.findViewById(R.id.login_account_edit) != null, 20000);
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("ann");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("secret1");
        login.findViewById(R.id.login_submit).performClick();
        // Waits for both the event and the gate's finish, since either may come first.
        ShellTesting.idleUntil(() -> heard != null && login.isFinishing(), 20000);

        // The flag passed to needLogin comes back as the result code, and the target intent comes
        // back as the event's data.
        assertEquals(EBLogin.LOGIN_FOR_FAVOR, heard.getResultCode());
        assertEquals(8, heard.getData().getIntExtra("post", 0));
        assertEquals(61, heard.getAccount().getUid());
        assertTrue("the app has set up the session", heard.getSuccess());
        assertEquals(8, shadowOf(login).getNextStartedActivity().getIntExtra("post", 0));
    }
}
