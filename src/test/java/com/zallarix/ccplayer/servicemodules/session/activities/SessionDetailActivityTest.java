package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Chat settings: the chat's title button opens the settings of that session, and confirming
 * "clear history" there deletes the session's stored messages only.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailActivityTest {

    @Before
    public void signIn() {
        Account account = new Account();
        account.setUid(10001);
        account.setToken("token");
        AppContext.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        DatabaseManager.closeDatabase();
    }

    @Test
    public void theChatOpensItsSettingsWhereClearingDeletesItsHistory() {
        WhisperDao.insert(Whisper.packMessage("hello", 42, 42, 0, false));
        WhisperDao.insert(Whisper.packMessage("kept", 43, 43, 0, false));
        Intent open = BaseWhisperActivity.createIntent(RuntimeEnvironment.getApplication(), 42, "Ann", 3,
                PersonalWhisperActivity.class);
        PersonalWhisperActivity chat = Robolectric.buildActivity(PersonalWhisperActivity.class, open).setup().get();
        chat.findViewById(R.id.id_titleBar_right_iv1).performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(SessionDetailActivity.class.getName(), settings.getComponent().getClassName());

        SessionDetailActivity detail = Robolectric.buildActivity(SessionDetailActivity.class, settings).setup().get();
        assertEquals(42, detail.sessionId);
        detail.findViewById(R.id.msgclear_rl).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, WhisperDao.getWhispers(1, 42).size());
        assertEquals(1, WhisperDao.getWhispers(1, 43).size());
    }
}
