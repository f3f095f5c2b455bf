/*
 * A single Robolectric test in which ChatRule stands for the chat server: the answer for 631 is
 * queued and the user signed in, a chat with uid 42 is opened, and the remark screen is started
 * from it. The test then types the remark, saves it, checks the outgoing frame and waits for the
 * cache and the chat title to change.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.session.activities.BaseWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.widget.EditCountRelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A friend's remark, saved as the profile's menu starts the screen: it goes out on the chat socket
 * (631, operation 2); the server's answer keeps it with the friend, and the open chat with that
 * friend takes it as its title.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRemarkActivityTest {

	@Rule
	public ChatRule rule = new ChatRule();

	@Test
	public void aSavedRemarkIsKeptAndRetitlesTheChat() throws Exception {
		// The answer is queued before saving so it can be returned as soon as the request goes
		// out.
		rule.answer(631, "{\"uid\":42,\"remark\":\"Annie\"}");
		// Signs in as uid 51 with a friend list holding uid 42, so the cache has a user 42 to
		// update.
		rule.signIn(51, "[{\"uid\":42,\"nickname\":\"Ann\"}]");
		PersonalWhisperActivity chat = Robolectric.buildActivity(PersonalWhisperActivity.class, BaseWhisperActivity
				.createIntent(RuntimeEnvironment.getApplication(), 42, "Ann", 1, PersonalWhisperActivity.class)).setup().get();

		// The start intent is read from the chat's shadow and used to build the remark screen.
		SettingRemarkActivity.start(chat, "Ann", 42);
		SettingRemarkActivity screen = Robolectric.buildActivity(SettingRemarkActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		((EditCountRelativeLayout) screen.findViewById(R.id.edit_count_erl)).setText(" Annie ");
		screen.findViewById(R.id.id_titleBar_right_tv).performClick();

		// In eight hex digits, 0000002a is 42 and 00000005 is the length of the five-letter
		// remark, so the spaces typed around the remark are removed before it is sent.
		assertTrue(rule.awaitFrame("IN 631 ").contains("op=2 0000002a" + "00000005" + ChatRule.hex("Annie")));
		assertTrue(screen.isFinishing());
		// The cache and the title change once the server's answer has been handled, which happens
		// after the screen finishes, hence the waits.
		ShellTesting.idleUntil(() -> "Annie".equals(UserCache.getInstance().getUser(42).getRemark()), 20000, 0);
		assertEquals("Annie", UserCache.getInstance().getUser(42).getRemark());
		ShellTesting.idleUntil(() -> "Annie".equals(chat.getTitleBar().getTitleTv().getText().toString()), 20000, 0);
		assertEquals("Annie", chat.getTitleBar().getTitleTv().getText().toString());
	}

}
