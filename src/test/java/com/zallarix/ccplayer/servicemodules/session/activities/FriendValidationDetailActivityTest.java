package com.zallarix.ccplayer.servicemodules.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.ConfigHelper;
import com.cyrovel.youxin.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding back a user whose request came in as type 2, on its detail screen: the request (572, with
 * the greeting) goes over the chat socket to a server on this machine, whose code-0 answer closes
 * the screen as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendValidationDetailActivityTest {

	@After
	public void tearDown() {
		SocketConnection.getInstance().disconnect();
		ChatDataManager.getInstance().clearMessages();
		DatabaseManager.closeDatabase();
	}

	@Test
	public void addingSendsTheRequestAndItsSuccessClosesTheScreen() throws Exception {
		ConfigHelper.getInstance().parseConfig();
		FriendNew request = new FriendNew();
		request.uid = 88;
		request.nick = "Dan";
		request.info = "hello";
		request.type = 2;
		request.result = FriendNew.ResultType.OPERATE_VALI.getValue();
		ChatDataManager.getInstance().saveFriendNew(request);
		Intent intent = new Intent(AppContext.getInstance(), FriendValidationDetailActivity.class).putExtra("uid", 88);
		FriendValidationDetailActivity screen = Robolectric.buildActivity(FriendValidationDetailActivity.class, intent)
				.setup().get();

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(10000);
			NodeServer.setAddress("127.0.0.1", server.getLocalPort());
			SocketConnection.getInstance().connect();
			try (Socket client = server.accept()) {
				client.setSoTimeout(10000);
				for (int i = 0; i < 2000 && !SocketConnection.getInstance().isConnected(); i++) {
					Thread.sleep(10);
				}
				screen.findViewById(R.id.validating_button).performClick();

				DataInputStream in = new DataInputStream(client.getInputStream());
				Packet sent;
				do {
					// A signed-in account's login (560) may come first.
					byte[] frame = new byte[in.readInt()];
					in.readFully(frame);
					sent = Packet.parse(frame);
				} while (sent.getProtocolId() == 560);
				assertEquals(572, sent.getProtocolId());
				assertEquals(2, sent.readByte());
				assertEquals(88, sent.readInt());
				assertEquals(0, sent.readInt());
				assertTrue(sent.readLongString().length() > 0);

				byte[] content = "{\"uid\":88}".getBytes(StandardCharsets.UTF_8);
				DataOutputStream out = new DataOutputStream(client.getOutputStream());
				out.writeInt(Packet.HEADER_LENGTH + 1 + 4 + content.length);
				out.writeInt(572);
				out.writeInt(sent.getSequence());
				out.writeByte(0);
				out.writeByte(2);
				out.writeInt(content.length);
				out.write(content);
				out.flush();

				for (int i = 0; i < 2000 && !screen.isFinishing(); i++) {
					Thread.sleep(10);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		assertTrue(screen.isFinishing());
	}

}
