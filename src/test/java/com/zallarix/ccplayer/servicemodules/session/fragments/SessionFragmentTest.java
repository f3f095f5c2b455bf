package com.zallarix.ccplayer.servicemodules.session.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.socket.protocol.MessageSyncProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session list: messages synced from the chat socket are stored and put their session at the
 * top with the unread count of others' messages; a tap opens that session's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFragmentTest {

    private Account account;

    @Before
    public void signIn() {
        account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        DatabaseManager.closeDatabase();
    }

    private static void sync(int rId, int sender, String message, long time) {
        ProtocolMessages.post(ProtocolMessages.TYPE_MESSAGES, MessageSyncProtocol.protocolId, 0, 0,
                "{\"whispers\":[{\"sid\":1,\"sType\":1,\"rId\":" + rId + ",\"sender\":" + sender
                        + ",\"message\":\"" + message + "\",\"stime\":" + time + "}]}");
    }

    @Test
    public void syncedMessagesListTheirSessionWithUnreadsAndATapOpensTheChat() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragment list = new SessionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        sync(42, 42, "hi", 100);
        sync(43, 43, "other", 150);
        sync(42, 42, "again", 200);
        sync(42, 10001, "mine", 300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getCount());
        WhisperPos first = list.getAdapter().getItem(0);
        assertEquals(42, first.rId);
        assertEquals("mine", first.content);
        assertEquals(2, first.getUnread());
        assertEquals(3, account.getUnreadMsgCountFromSessions());
        assertEquals(3, WhisperDao.getWhispers(1, 42).size());

        ListView rows = list.getListView();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) == first) {
                rows.performItemClick(rows, i, 0);
            }
        }
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalWhisperActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42, chat.getIntExtra("sessionId", -1));
        assertEquals(2, chat.getIntExtra("unreadNum", -1));
    }
}
