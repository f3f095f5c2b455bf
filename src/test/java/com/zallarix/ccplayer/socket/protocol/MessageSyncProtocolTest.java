package com.zallarix.ccplayer.socket.protocol;

import static org.junit.Assert.assertEquals;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SendBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages missed while offline: the answer of the message sync (610) that the socket reader
 * hands on is stored as chat records, updates each message's session and keeps the new sync time.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncProtocolTest {

	private final List<SessionUpdateEvent> updates = new ArrayList<SessionUpdateEvent>();

	@Subscribe
	public void onSessionUpdate(SessionUpdateEvent event) {
		updates.add(event);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		DatabaseManager.closeDatabase();
		AppContext.getInstance().getAccount().clean();
	}

	@Test
	public void missedMessagesAreStoredAndUpdateTheirSession() {
		AppContext.getInstance().getAccount().setUid(12);
		EventBus.getDefault().register(this);
		MessageSyncProtocol.getInstance();
		SendBuffer body = new SendBuffer();
		body.writeByte(1);
		body.writeLongString("{\"time\":1700000100,\"whispers\":[{\"sid\":5,\"sType\":1,\"rId\":42,\"sender\":42,"
				+ "\"msgType\":0,\"message\":\"hello\",\"ltime\":1,\"stime\":1700000050}]}");
		byte[] frame = body.toFrame(610, 9);

		NodeServer.dispatch(Packet.parse(Arrays.copyOfRange(frame, 4, frame.length)));

		List<Whisper> stored = WhisperDao.getWhispers(1, 42);
		assertEquals(1, stored.size());
		assertEquals("hello", stored.get(0).message);
		assertEquals(1, updates.size());
		assertEquals(42, updates.get(0).getWhisperPos().rId);
		assertEquals(1700000100, AppSettings.getPreOfflineMsgTime());
	}

}
