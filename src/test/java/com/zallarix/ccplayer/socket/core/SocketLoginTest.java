package com.zallarix.ccplayer.socket.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.servicemodules.session.events.LoginStateEvent;
import com.zallarix.ccplayer.socket.ChatRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat socket's login against the stand-in server: connecting sends the first stage (560, uid
 * and token), whose answer starts the second (561, the login JSON), whose answer puts the account
 * online and tells the home screen. The server's notice of a sign-in elsewhere (612) signs the
 * account out and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketLoginTest {

	@Rule
	public ChatRule rule = new ChatRule();

	private volatile LoginStateEvent loginState;

	@Subscribe
	public void onLoginState(LoginStateEvent event) {
		loginState = event;
	}

	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	@Test
	public void connectingLogsInInTwoStagesAndTheAccountGoesOnline() throws Exception {
		EventBus.getDefault().register(this);
		Account account = rule.signIn(77, "[]");

		assertTrue(rule.awaitFrame("IN 560 ").endsWith("uid=77 token=tk-77"));
		String login = rule.awaitFrame("IN 561 ");
		assertTrue(new JSONObject(login.substring(login.indexOf('{'))).has("new_user"));
		ShellTesting.idleUntil(() -> account.getState() == Account.State.ONLINE && loginState != null, 20000, 0);
		assertEquals(Account.State.ONLINE, account.getState());
		assertEquals(Account.State.ONLINE, loginState.getState());
	}

	@Test
	public void aSignInElsewhereSignsTheAccountOutAndSaysSo() throws Exception {
		Account account = rule.signIn(77, "[]");
		rule.chat.push(77, 612, (byte) 1, "您的账号已在其他设备登录");

		ShellTesting.idleUntil(() -> account.getState() == Account.State.OTHER_LOGIN, 20000, 0);
		assertEquals(Account.State.OTHER_LOGIN, account.getState());
		assertEquals(-1, account.getUid());
		Intent alert = shadowOf(AppContext.getInstance()).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("您的账号已在其他设备登录", alert.getStringExtra("content"));
		assertTrue(!SocketConnection.getInstance().isConnected());
	}

}
