package com.zallarix.ccplayer.socket.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * One frame received from the chat socket. On the wire a frame is, big-endian:
 * <pre>
 * int  length      bytes that follow this field
 * int  protocolId
 * int  sequence    the request's sequence for an answer, 0 for a push
 * byte code        the server's result, 0 for success
 * ...  body        read field by field with the read methods
 * </pre>
 * A string is an unsigned short byte count and its UTF-8 bytes; a long string has an int count.
 * Reading past the end gives 0, or an empty string, like a missing field.
 */
public class Packet {

	public static final int HEADER_LENGTH = 9;

	static final Charset UTF8 = Charset.forName("UTF-8");

	private final int protocolId;
	private final int sequence;
	private final int code;
	private final ByteBuffer body;

	public Packet(int protocolId, int sequence, int code, byte[] body) {
		this.protocolId = protocolId;
		this.sequence = sequence;
		this.code = code;
		this.body = ByteBuffer.wrap(body);
	}

	/**
	 * Reads a frame's fields after its length field.
	 */
	public static Packet parse(byte[] frame) {
		ByteBuffer buffer = ByteBuffer.wrap(frame);
		int protocolId = buffer.getInt();
		int sequence = buffer.getInt();
		int code = buffer.get();
		byte[] body = new byte[buffer.remaining()];
		buffer.get(body);
		return new Packet(protocolId, sequence, code, body);
	}

	public int getProtocolId() {
		return protocolId;
	}

	public int getSequence() {
		return sequence;
	}

	public int getCode() {
		return code;
	}

	public int remaining() {
		return body.remaining();
	}

	public byte readByte() {
		return body.remaining() >= 1 ? body.get() : 0;
	}

	public short readShort() {
		return body.remaining() >= 2 ? body.getShort() : 0;
	}

	public int readInt() {
		return body.remaining() >= 4 ? body.getInt() : 0;
	}

	public long readLong() {
		return body.remaining() >= 8 ? body.getLong() : 0;
	}

	public String readString() {
		return readString(readShort() & 0xffff);
	}

	public String readLongString() {
		return readString(readInt());
	}

	private String readString(int length) {
		if (length <= 0) {
			return "";
		}
		if (length > body.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] bytes = new byte[length];
		body.get(bytes);
		return new String(bytes, UTF8);
	}

}
