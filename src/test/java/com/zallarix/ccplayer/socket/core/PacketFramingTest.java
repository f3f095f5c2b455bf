package com.zallarix.ccplayer.socket.core;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * A request written with SendBuffer crosses a localhost socket and is read back field by field
 * with Packet, as the chat socket's reader does.
 */
public class PacketFramingTest {

	@Test
	public void aFrameSentOverLocalhostIsReadBackFieldByField() throws Exception {
		SendBuffer body = new SendBuffer();
		body.writeByte(1);
		body.writeString("你好, group");
		body.writeLongString("{\"lastlogin\":0,\"new_user\":1}");
		body.writeInt(-7);
		body.writeLong(1234567890123L);

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket accepted = server.accept()) {
			OutputStream out = client.getOutputStream();
			out.write(body.toFrame(1189, 42));
			out.flush();

			DataInputStream in = new DataInputStream(accepted.getInputStream());
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			Packet packet = Packet.parse(frame);

			assertEquals(1189, packet.getProtocolId());
			assertEquals(42, packet.getSequence());
			assertEquals(0, packet.getCode());
			assertEquals(1, packet.readByte());
			assertEquals("你好, group", packet.readString());
			assertEquals("{\"lastlogin\":0,\"new_user\":1}", packet.readLongString());
			assertEquals(-7, packet.readInt());
			assertEquals(1234567890123L, packet.readLong());
			assertEquals(0, packet.remaining());
		}
	}

	@Test
	public void fieldsMissingAtTheEndOfABodyReadAsEmpty() {
		Packet packet = new Packet(563, 0, 3, new byte[] { 0, 0 });
		assertEquals(3, packet.getCode());
		assertEquals(0, packet.readInt());
		assertEquals("", packet.readLongString());
	}

}
