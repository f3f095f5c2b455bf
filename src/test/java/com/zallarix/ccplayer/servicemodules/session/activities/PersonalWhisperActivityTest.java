package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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

import java.util.List;

/**
 * A one-to-one chat: the stored history of the partner shows when the screen opens, and a typed
 * message is shown, stored for that partner and, with the chat socket closed, marked failed.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalWhisperActivityTest {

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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theHistoryShowsAndATypedMessageIsStoredAndSent() throws Exception {
        WhisperDao.insert(Whisper.packMessage("hello", 42, 42, 0, false));
        WhisperDao.insert(Whisper.packMessage("elsewhere", 43, 43, 0, false));

        Intent intent = BaseWhisperActivity.createIntent(RuntimeEnvironment.getApplication(), 42, "Ann", 3,
                PersonalWhisperActivity.class);
        final PersonalWhisperActivity chat = Robolectric.buildActivity(PersonalWhisperActivity.class, intent).setup().get();
        waitFor(() -> chat.getWhispers().size() == 1);
        assertEquals("hello", chat.getWhispers().get(0).message);
        assertEquals("Ann", chat.getTitleBar().getTitleTv().getText().toString());

        ((EditText) chat.findViewById(R.id.whisper_input)).setText("hi there");
        chat.findViewById(R.id.whisper_send).performClick();
        final Whisper sent = chat.getWhispers().get(1);
        waitFor(() -> sent.state == 2);

        assertEquals("hi there", sent.message);
        assertEquals(10001, sent.sender);
        assertEquals(2, sent.state);
        List<Whisper> stored = WhisperDao.getWhispers(1, 42);
        assertEquals(2, stored.size());
        assertEquals("hi there", WhisperDao.findById(sent.id).message);
        assertEquals("", ((EditText) chat.findViewById(R.id.whisper_input)).getText().toString());
    }
}
