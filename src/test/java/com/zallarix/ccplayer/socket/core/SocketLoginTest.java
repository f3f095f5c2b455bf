package com.zallarix.ccplayer.socket.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.events.AccountStateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.LoginStateEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat socket's login against a server socket on this machine: connecting sends the first
 * stage (560, uid and token); its code-0 answer starts the second stage (561, the login JSON), and
 * a code-0 answer to that puts the account online and tells the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketLoginTest {

	private final CountDownLatch online = new CountDownLatch(1);
	private volatile LoginStateEvent loginState;

	@Subscribe
	public void onLoginState(LoginStateEvent event) {
		loginState = event;
	}

	@Subscribe
	public void onAccountState(AccountStateEvent event) {
		if (event.getState() == Account.State.ONLINE) {
			online.countDown();
		}
	}

	@After
	public void tearDown() {
		SocketConnection.getInstance().disconnect();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		AppContext.getInstance().getAccount().clean();
	}

	@Test
	public void connectingLogsInInTwoStagesAndTheAccountGoesOnline() throws Exception {
		Account account = AppContext.getInstance().getAccount();
		account.setUid(77);
		account.setToken("tk-77");
		EventBus.getDefault().register(this);

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(10000);
			NodeServer.setAddress("127.0.0.1", server.getLocalPort());
			SocketConnection.getInstance().connect();

			try (Socket client = server.accept()) {
				client.setSoTimeout(10000);
				DataInputStream in = new DataInputStream(client.getInputStream());
				DataOutputStream out = new DataOutputStream(client.getOutputStream());

				Packet first = read(in);
				assertEquals(560, first.getProtocolId());
				assertEquals(77, first.readInt());
				assertEquals("tk-77", first.readLongString());
				answer(out, first, 0);

				Packet second = read(in);
				assertEquals(561, second.getProtocolId());
				assertTrue(new JSONObject(second.readLongString()).has("new_user"));
				answer(out, second, 0);

				assertTrue(online.await(10, TimeUnit.SECONDS));
				assertEquals(Account.State.ONLINE, loginState.getState());
				assertEquals(Account.State.ONLINE, account.getState());
			}
		}
	}

	private static Packet read(DataInputStream in) throws Exception {
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return Packet.parse(frame);
	}

	/** An empty answer of the server to the request, under its id and sequence. */
	private static void answer(DataOutputStream out, Packet request, int code) throws Exception {
		out.writeInt(Packet.HEADER_LENGTH);
		out.writeInt(request.getProtocolId());
		out.writeInt(request.getSequence());
		out.writeByte(code);
		out.flush();
	}

}
