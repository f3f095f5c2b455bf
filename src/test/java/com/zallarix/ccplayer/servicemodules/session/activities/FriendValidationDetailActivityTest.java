/*
 * Two tests against the chat rule's socket server. One pushes a friend-request frame to the
 * signed-in account and waits until ChatDataManager stores it. The other saves a request first,
 * opens its detail screen and taps the button, then checks the outgoing frame and that the screen
 * finishes.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.util.ConfigHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Friend requests over the chat socket: one the server pushes (571) is stored among the new
 * friends; adding back a user whose request came in as type 2, on its detail screen, sends the
 * request (572, with the greeting), whose code-0 answer closes the screen as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendValidationDetailActivityTest {

	@Rule
	public ChatRule rule = new ChatRule();

	@After
	public void tearDown() {
		// ChatDataManager is a singleton that outlives each test, so its messages are cleared here
		// rather than carried into the next test in the JVM.
		ChatDataManager.getInstance().clearMessages();
	}

	@Test
	public void aPushedRequestIsStoredAmongTheNewFriends() throws Exception {
		rule.signIn(51, "[]");
		// The push targets account 51, the one just signed in, with command 571.
		rule.chat.push(51, 571, (byte) 1, "[{\"uid\":81,\"nick\":\"Nia\",\"info\":\"let us be friends\",\"type\":2}]");

		ShellTesting.idleUntil(() -> ChatDataManager.getInstance().getFriendNew(81) != null, 20000, 0);
		assertEquals("let us be friends", ChatDataManager.getInstance().getFriendNew(81).info);
	}

	@Test
	public void addingSendsTheRequestAndItsSuccessClosesTheScreen() throws Exception {
		// The answer for 572 is registered before anything can send that command.
		rule.answer(572, "{\"uid\":88}");
		rule.signIn(51, "[]");
		ConfigHelper.getInstance().parseConfig();
		FriendNew request = new FriendNew();
		request.uid = 88;
		request.nick = "Dan";
		request.info = "hello";
		request.type = 2;
		request.result = FriendNew.ResultType.OPERATE_VALI.getValue();
		// The detail screen is opened by uid only, so the request must already be saved under uid
		// 88.
		ChatDataManager.getInstance().saveFriendNew(request);
		Intent intent = new Intent(AppContext.getInstance(), FriendValidationDetailActivity.class).putExtra("uid", 88);
		FriendValidationDetailActivity screen = Robolectric.buildActivity(FriendValidationDetailActivity.class, intent)
				.setup().get();

		screen.findViewById(R.id.validating_button).performClick();

		// The frame recorded for 572 must contain op=2 followed by the expected field bytes.
		assertTrue(rule.awaitFrame("IN 572 ").contains("op=2 00000058" + "00000000"));
		// The result of idleUntil is not checked here, so the next line asserts that the screen is
		// finishing.
		ShellTesting.idleUntil(screen::isFinishing, 20000, 0);
		assertTrue(screen.isFinishing());
	}

}
