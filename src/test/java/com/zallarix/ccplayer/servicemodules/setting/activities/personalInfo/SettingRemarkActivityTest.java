package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.socket.core.NodeServer;
import com.zallarix.ccplayer.socket.core.Packet;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.widget.EditCountRelativeLayout;
import com.cyrovel.youxin.R;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Saving a friend's remark sends it over the chat socket (631, operation 2) to a server on this
 * machine and closes the screen with the new remark as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRemarkActivityTest {

	@After
	public void tearDown() {
		SocketConnection.getInstance().disconnect();
	}

	@Test
	public void aNewRemarkIsSentAndReturned() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(10000);
			NodeServer.setAddress("127.0.0.1", server.getLocalPort());
			SocketConnection.getInstance().connect();
			try (Socket client = server.accept()) {
				client.setSoTimeout(10000);
				for (int i = 0; i < 2000 && !SocketConnection.getInstance().isConnected(); i++) {
					Thread.sleep(10);
				}
				Intent intent = new Intent(AppContext.getInstance(), SettingRemarkActivity.class)
						.putExtra("uid", 55).putExtra("old", "Ann");
				SettingRemarkActivity screen = Robolectric.buildActivity(SettingRemarkActivity.class, intent)
						.setup().get();
				((EditCountRelativeLayout) screen.findViewById(R.id.edit_count_erl)).setText(" Annie ");
				screen.handleRightTextButtonClicked();

				DataInputStream in = new DataInputStream(client.getInputStream());
				Packet sent;
				do {
					// A signed-in account's login (560) may come first.
					byte[] frame = new byte[in.readInt()];
					in.readFully(frame);
					sent = Packet.parse(frame);
				} while (sent.getProtocolId() == 560);
				assertEquals(631, sent.getProtocolId());
				assertEquals(2, sent.readByte());
				assertEquals(55, sent.readInt());
				assertEquals("Annie", sent.readLongString());
				assertTrue(screen.isFinishing());
				assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
				assertEquals("Annie", shadowOf(screen).getResultIntent().getStringExtra("result"));
			}
		}
	}

}
