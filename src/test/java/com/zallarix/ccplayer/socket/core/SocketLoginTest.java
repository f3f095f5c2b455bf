package com.zallarix.ccplayer.socket.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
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
 * online and tells the home screen (the server's notice of a sign-in elsewhere, 612: AppStartUpTest).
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
}
