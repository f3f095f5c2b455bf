package com.zallarix.ccplayer.servicemodules.session.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.activities.MessageCenterActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.ChatRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The sessions: messages the chat socket delivers while no session list is shown, even before
 * Home reads the saved sessions, are in the message center with the unread count of each session,
 * a saved session taking the last message and adding the count; reading a chat clears its count; the
 * sessions are there again after a restart; a second chat notification counts both messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest {

    @Rule
    public ChatRule rule = new ChatRule();

    private static final String FRIENDS = "[{\"uid\":61,\"nickname\":\"Ann\"},{\"uid\":62,\"nickname\":\"Carl\"}]";

    private static String whisper(int sid, int from, String text, long time) {
        return "{\"sid\":" + sid + ",\"sType\":1,\"rId\":" + from + ",\"sender\":" + from + ",\"msgType\":0,\"message\":\""
                + text + "\",\"stime\":" + time + "}";
    }

    @Test
    public void messagesArrivingWithNoListShownAreListedReadAndKeptOverARestart() throws Exception {
        // A fresh start: the account read from its store, its sessions (Ann's with an older message
        // and two unread) saved and not yet read.
        AppContext.getInstance().setAccount(new Account());
        Account account = rule.signIn(51, FRIENDS);
        WhisperPos saved = new WhisperPos(61);
        saved.content = "noon?";
        saved.unread = 2;
        UserCache.getInstance().saveWhispers(Collections.singletonList(saved));
        UserCache.getInstance().clear();
        rule.pushWhispers("[" + whisper(1, 61, "hi", 100) + "," + whisper(2, 62, "yo", 150) + ","
                + whisper(3, 61, "there?", 200) + "]");
        ShellTesting.idleUntil(() -> account.getWhisperPoses().size() == 2, 20000, 0);
        // Home's start-up reads the saved sessions after the socket has delivered these.
        account.initSessions();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCenterActivity.start(caller);
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView rows = ShellTesting.find(center.getWindow().getDecorView(), ListView.class,
                list -> list.getAdapter() != null && list.isShown());
        WhisperPos first = (WhisperPos) rows.getItemAtPosition(rows.getHeaderViewsCount());
        assertEquals(2, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals(61, first.rId);
        assertEquals("Ann", first.getName().toString());
        assertEquals("there?", first.content);
        assertEquals(4, first.getUnread());

        rows.performItemClick(rows, rows.getHeaderViewsCount(), 0);
        Intent chat = shadowOf(center).getNextStartedActivity();
        assertEquals(PersonalWhisperActivity.class.getName(), chat.getComponent().getClassName());
        Robolectric.buildActivity(PersonalWhisperActivity.class, chat).setup();
        assertEquals(0, first.getUnread());
        assertEquals(1, AppContext.getInstance().getAccount().getUnreadMsgCountFromSessions());

        // Home saves the sessions when the app stops; the next start reads them back.
        UserCache.getInstance().saveState();
        UserCache.getInstance().clear();
        AppContext.getInstance().getAccount().initSessions();
        assertEquals(2, AppContext.getInstance().getAccount().getWhisperPoses().size());
        assertEquals(62, AppContext.getInstance().getAccount().getWhisperPoses().get(1).rId);
        assertEquals(1, AppContext.getInstance().getAccount().getWhisperPoses().get(1).getUnread());

        // An app that stops again before it has read them back keeps them stored.
        UserCache.getInstance().clear();
        UserCache.getInstance().saveState();
        assertEquals(2, UserCache.getInstance().getWhispers().size());
    }

    @Test
    public void aSecondChatNotificationCountsBothMessages() throws Exception {
        rule.signIn(51, FRIENDS).initSessions();
        rule.pushWhispers("[" + whisper(1, 61, "hi", 100) + "]");
        ShellTesting.idleUntil(() -> WhisperDao.getWhispers(1, 61).size() == 1, 20000, 0);
        rule.pushWhispers("[" + whisper(2, 61, "there?", 200) + "]");
        NotificationManager manager = (NotificationManager) AppContext.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ShellTesting.idleUntil(() -> WhisperDao.getWhispers(1, 61).size() == 2
                && String.valueOf(text(manager)).startsWith("[2条]"), 20000, 0);

        assertEquals("[2条]there?", String.valueOf(text(manager)));
    }

    private static CharSequence text(NotificationManager manager) {
        Notification notification = shadowOf(manager).getNotification(61);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}
