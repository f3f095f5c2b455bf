/*
 * Builds an outgoing request by appending big-endian fields to an in-memory byte stream. toFrame
 * then copies what has been written so far and puts the header in front of it, in the layout that
 * Packet.parse reads back.
 */
package com.zallarix.ccplayer.socket.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The body of a request, written field by field, and the frame around it (see Packet for the
 * layout).
 */
public class SendBuffer {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public void writeByte(int value) {
		try {
			out.writeByte(value);
		} catch (IOException e) {
			// DataOutputStream declares IOException even over an in-memory stream, so it is
			// rethrown unchecked and callers need no try.
			throw new IllegalStateException(e);
		}
	}

	public void writeShort(int value) {
		try {
			out.writeShort(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeInt(int value) {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeLong(long value) {
		try {
			out.writeLong(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A null string is written as an empty one.
	 */
	public void writeString(String value) {
		byte[] data = value == null ? new byte[0] : value.getBytes(Packet.UTF8);
		// The count is an unsigned short, so 65535 bytes is the most allowed. A 70000-byte string
		// is refused rather than having its count wrap to 4464.
		if (data.length > 0xffff) {
			throw new IllegalArgumentException("string too long: " + data.length);
		}
		writeShort(data.length);
		writeBytes(data);
	}

	public void writeLongString(String value) {
		byte[] data = value == null ? new byte[0] : value.getBytes(Packet.UTF8);
		writeInt(data.length);
		writeBytes(data);
	}

	private void writeBytes(byte[] data) {
		bytes.write(data, 0, data.length);
	}

	/**
	 * The whole frame: length, protocol id, sequence, code and this body.
	 */
	public byte[] toFrame(int protocolId, int sequence) {
		byte[] body = bytes.toByteArray();
		ByteArrayOutputStream frame = new ByteArrayOutputStream(body.length + 4 + Packet.HEADER_LENGTH);
		DataOutputStream header = new DataOutputStream(frame);
		try {
			// The length counts the 9 header bytes after itself plus the body, so a 12-byte body
			// gives 21.
			header.writeInt(Packet.HEADER_LENGTH + body.length);
			header.writeInt(protocolId);
			header.writeInt(sequence);
			// Requests always carry code 0.
			header.writeByte(0);
			header.write(body);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return frame.toByteArray();
	}

}
