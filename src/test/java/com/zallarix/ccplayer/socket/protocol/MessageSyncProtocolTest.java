/*
 * Pushes a message sync (610) from the chat server with one whisper and a sync time, then waits
 * until WhisperDao holds it under (1, 42). A forced reconnect must then send a 610 request that
 * carries that sync time.
 */
package com.zallarix.ccplayer.socket.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.servicemodules.ShellTesting;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.ChatRule;
import com.zallarix.ccplayer.socket.core.SocketConnection;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages missed while offline: the message sync (610) the server sends is stored as chat
 * records, and the next login asks only for what came after the sync time it carried.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncProtocolTest {

	@Rule
	public ChatRule rule = new ChatRule();

	@Test
	public void missedMessagesAreStoredAndTheNextSyncStartsAfterThem() throws Exception {
		rule.signIn(12, "[]");
		// The body's "time" is the sync point to remember, while the whisper's "stime" is a
		// different, earlier value, so the last assertion shows which of the two is kept.
		rule.chat.push(12, 610, (byte) 1, "{\"time\":1700000100,\"whispers\":[{\"sid\":5,\"sType\":1,\"rId\":42,"
				+ "\"sender\":42,\"msgType\":0,\"message\":\"hello\",\"ltime\":1,\"stime\":1700000050}]}");
		ShellTesting.idleUntil(() -> WhisperDao.getWhispers(1, 42).size() == 1, 20000, 0);

		List<Whisper> stored = WhisperDao.getWhispers(1, 42);
		assertEquals(1, stored.size());
		assertEquals("hello", stored.get(0).message);
		assertEquals(42, stored.get(0).sender);

		SocketConnection.getInstance().reconnect();
		// Two 610 frames are awaited because the first login also sent one, and the last of them
		// belongs to the reconnect.
		ShellTesting.idleUntil(() -> rule.chat.frames().stream().filter(line -> line.startsWith("IN 610 ")).count() == 2, 20000, 0);
		String since = rule.chat.frames().stream().filter(line -> line.startsWith("IN 610 ")).reduce((a, b) -> b).get();
		assertTrue(since, since.endsWith(String.format("op=1 %08x", 1700000100)));
	}

}
