package com.zallarix.ccplayer.socket.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

/**
 * A protocol whose requests are a list of fields. Each request starts with an operation byte so
 * that one protocol id carries several requests; the server answers under the same id with its
 * result in the code and the operation byte, then a long JSON string, in the body.
 * <p>
 * Fields are written as: Byte a byte, Short a short, Integer an int, Long a long, Boolean a byte 0
 * or 1, String (and JSON) a long string, a Collection of numbers a short count and ints.
 */
public abstract class RequestProtocol extends BaseProtocol {

	private Object[] fields;

	protected RequestProtocol(int protocolId) {
		super(protocolId);
	}

	/**
	 * Sends one request of the operation with the fields; false when it could not be sent.
	 */
	protected synchronized boolean sendRequest(int operation, Object... fields) {
		Object[] request = new Object[fields.length + 1];
		request[0] = (byte) operation;
		System.arraycopy(fields, 0, request, 1, fields.length);
		this.fields = request;
		try {
			return send();
		} finally {
			this.fields = null;
		}
	}

	@Override
	public boolean buildRequest(SendBuffer sendBuffer) {
		if (fields == null) {
			return false;
		}
		for (Object field : fields) {
			write(sendBuffer, field);
		}
		return true;
	}

	private static void write(SendBuffer buffer, Object field) {
		if (field instanceof Byte) {
			buffer.writeByte((Byte) field);
		} else if (field instanceof Short) {
			buffer.writeShort((Short) field);
		} else if (field instanceof Integer) {
			buffer.writeInt((Integer) field);
		} else if (field instanceof Long) {
			buffer.writeLong((Long) field);
		} else if (field instanceof Boolean) {
			buffer.writeByte((Boolean) field ? 1 : 0);
		} else if (field instanceof Collection) {
			Collection<?> values = (Collection<?>) field;
			buffer.writeShort(values.size());
			for (Object value : values) {
				buffer.writeInt(((Number) value).intValue());
			}
		} else if (field == null || field instanceof String || field instanceof JSONObject
				|| field instanceof JSONArray) {
			buffer.writeLongString(field == null ? "" : field.toString());
		} else {
			throw new IllegalArgumentException("field type " + field.getClass());
		}
	}

	/**
	 * Reads an answer: the operation byte and the JSON text that follows it.
	 */
	@Override
	public void onResponse(Packet packet) {
		int operation = packet.readByte();
		String content = packet.remaining() > 0 ? packet.readLongString() : "";
		onResult(operation, packet.getCode(), content);
	}

	/**
	 * The server's answer to an operation: code 0 for success, and its JSON content.
	 */
	protected abstract void onResult(int operation, int code, String content);

}
