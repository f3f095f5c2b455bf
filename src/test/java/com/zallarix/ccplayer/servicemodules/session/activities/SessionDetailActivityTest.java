/*
 * Drives a personal chat and its settings screen under Robolectric, with ChatRule providing the
 * signed-in account and a chat socket whose frames can be awaited. openSettings builds the chat
 * with Ann, clicks its title button, follows the started intent into SessionDetailActivity and
 * waits until the friend's name is bound. Each call replaces the chat field with a new chat. The
 * test therefore copies the first chat before reopening the settings, so it can still watch that
 * window after the history is cleared.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.widget.AppSwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chat settings, opened by the chat's title button: the friend's card and the labelled rows
 * show; turning the notice off goes to the server (631) and stays off when the settings open
 * again; clearing the history deletes this session's messages, says so, and the open chat shows
 * them gone.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailActivityTest {

    @Rule
    public ChatRule rule = new ChatRule();

    /** The chat whose title button opened the settings last. */
    private PersonalWhisperActivity chat;

    /**
     * Each call builds a new chat and a new settings screen. The screen comes back only once its
     * card shows Ann, so callers never read an unfilled title.
     */
    private SessionDetailActivity openSettings() {
        // The name given here must match the text the wait below looks for.
        Intent open = BaseWhisperActivity.createIntent(RuntimeEnvironment.getApplication(), 42, "Ann", 3,
                PersonalWhisperActivity.class);
        chat = Robolectric.buildActivity(PersonalWhisperActivity.class, open).setup().get();
        chat.findViewById(R.id.id_titleBar_right_iv1).performClick();
        // Reads the intent that the title click fired, and checks that it targets the settings
        // screen before building it.
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(SessionDetailActivity.class.getName(), settings.getComponent().getClassName());
        SessionDetailActivity detail = Robolectric.buildActivity(SessionDetailActivity.class, settings).setup().get();
        ShellTesting.idleUntil(() -> "Ann".equals(((TextView) detail.findViewById(R.id.userTitleTv)).getText().toString()), 20000, 0);
        return detail;
    }

    @Test
    public void theSettingsShowTheFriendKeepTheNoticeSwitchAndClearTheHistory() throws Exception {
        rule.signIn(51, "[{\"uid\":42,\"nickname\":\"Ann\"}]").initSessions();
        // One message goes to Ann's session and one to session 43. The second is the control that
        // must survive clearing Ann's history.
        WhisperDao.insert(Whisper.packMessage("hello", 42, 42, 0, false));
        WhisperDao.insert(Whisper.packMessage("kept", 43, 43, 0, false));
        SessionDetailActivity detail = openSettings();
        // Keeps this chat, because reopening the settings below overwrites the field with a new
        // chat.
        PersonalWhisperActivity open = chat;
        // The message must show first, so that its later absence proves the clearing and not a
        // chat that never loaded.
        assertTrue(ShellTesting.showsSoon(open.getWindow().getDecorView(), "hello"));
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.userTitleTv)).getText().toString());
        // Labels are found by position: each label is the first child of its row, so reordering a
        // row's children breaks these checks.
        assertEquals(detail.getString(R.string.chat_message_notice),
                ((TextView) ((ViewGroup) detail.findViewById(R.id.message_asb).getParent()).getChildAt(0)).getText().toString());
        assertEquals(detail.getString(R.string.chat_clear_history),
                ((TextView) ((ViewGroup) detail.findViewById(R.id.msgclear_rl)).getChildAt(0)).getText().toString());

        AppSwitchButton notice = detail.findViewById(R.id.message_asb);
        assertTrue(notice.getSwitchState());
        ShellTesting.touch(notice);
        // awaitFrame returns the frame that was sent, and only its first six characters are
        // compared.
        assertEquals("IN 631", rule.awaitFrame("IN 631 ").substring(0, 6));
        // A freshly built settings screen shows the switch off, so the state was kept and not only
        // drawn on the old view.
        assertFalse(openSettings().<AppSwitchButton>findViewById(R.id.message_asb).getSwitchState());

        detail.findViewById(R.id.msgclear_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast signals that clearing has finished before the stores are checked.
        ShellTesting.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000, 0);
        assertEquals(0, WhisperDao.getWhispers(1, 42).size());
        // Session 43 keeps its message, so clearing touches only this session.
        assertEquals(1, WhisperDao.getWhispers(1, 43).size());
        assertEquals("清除成功", ShellTesting.toast());
        assertTrue("the open chat shows the history gone",
                ShellTesting.idleUntil(() -> ShellTesting.shown(open.getWindow().getDecorView(), "hello") == null, 20000));
    }
}
