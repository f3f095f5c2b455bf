package com.zallarix.ccplayer.servicemodules.login.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginControlActivityTest {

    @Test
    public void aLoggedOutUserIsSentToLoginWithTheActionAndASignedInOneGoesAhead() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Account account = AppContext.getInstance().getAccount();
        account.clean();
        Intent target = new Intent(caller, Activity.class);

        assertTrue(LoginControlActivity.needLogin(caller, target, EBLogin.LOGIN_FOR_FOLLOW));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginControlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EBLogin.LOGIN_FOR_FOLLOW, started.getIntExtra(LoginControlActivity.EXTRA_FLAG, 0));
        assertNotNull(started.getParcelableExtra(LoginControlActivity.EXTRA_TARGET));

        account.setUid(7);
        assertTrue("a uid without a token is not signed in", LoginControlActivity.checkLogin(caller));
        shadowOf(caller).getNextStartedActivity();
        account.setToken("token-7");
        assertFalse(LoginControlActivity.needLogin(caller, Activity.class));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
