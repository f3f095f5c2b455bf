package com.zallarix.ccplayer.socket.core;

import com.zallarix.util.LogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one connection to the chat server at NodeServer's address. It connects on a thread of its
 * own, reads frames on another and hands them to NodeServer. A connection that drops while the app
 * is in front is opened again after a pause, unless disconnect closed it.
 */
public class SocketConnection {

	private static final String TAG = "SocketConnection";
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int RECONNECT_DELAY = 5000;
	private static final int MAX_FRAME = 8 * 1024 * 1024;

	private static SocketConnection instance;

	private final AtomicInteger sequence = new AtomicInteger();
	private final Timer timer = new Timer("socket-reconnect", true);
	private Socket socket;
	private OutputStream output;
	private boolean connecting;
	private boolean closedByUser;
	private boolean foreground = true;
	private TimerTask pendingReconnect;

	public static synchronized SocketConnection getInstance() {
		if (instance == null) {
			instance = new SocketConnection();
		}
		return instance;
	}

	public synchronized boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	/**
	 * Opens the connection unless it is open or opening.
	 */
	public synchronized void connect() {
		closedByUser = false;
		cancelPendingReconnect();
		if (connecting || isConnected()) {
			return;
		}
		connecting = true;
		NodeServer.connectStartTime = System.currentTimeMillis();
		final String host = NodeServer.host;
		final int port = NodeServer.port;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				open(host, port);
			}
		}, "socket-connect");
		thread.setDaemon(true);
		thread.start();
	}

	public void ensureConnected() {
		connect();
	}

	/**
	 * Opens the connection again if it has dropped.
	 */
	public void checkConnection() {
		connect();
	}

	/**
	 * Closes the connection and opens a new one.
	 */
	public synchronized void reconnect() {
		close();
		connect();
	}

	/**
	 * Closes the connection for good, until the next connect.
	 */
	public synchronized void disconnect() {
		closedByUser = true;
		cancelPendingReconnect();
		close();
	}

	public synchronized void onForeground() {
		foreground = true;
	}

	/**
	 * In the background a dropped connection is not opened again until the app is in front.
	 */
	public synchronized void onBackground() {
		foreground = false;
		cancelPendingReconnect();
	}

	/**
	 * Sends a request of the protocol; false when the connection is not open or writing failed.
	 */
	public boolean send(int protocolId, SendBuffer buffer) {
		byte[] frame = buffer.toFrame(protocolId, sequence.incrementAndGet());
		OutputStream out;
		synchronized (this) {
			out = output;
		}
		if (out == null) {
			return false;
		}
		try {
			synchronized (out) {
				out.write(frame);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(TAG, e);
			}
			onDropped();
			return false;
		}
	}

	private void open(String host, int port) {
		Socket opened = new Socket();
		try {
			opened.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			opened.setKeepAlive(true);
			synchronized (this) {
				connecting = false;
				if (closedByUser) {
					opened.close();
					return;
				}
				socket = opened;
				output = opened.getOutputStream();
			}
			startReader(opened);
			NodeServer.onConnected();
		} catch (IOException e) {
			synchronized (this) {
				connecting = false;
			}
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(TAG, e);
			}
			try {
				opened.close();
			} catch (IOException ignored) {
			}
			scheduleReconnect();
		}
	}

	private void startReader(final Socket reading) throws IOException {
		final DataInputStream input = new DataInputStream(reading.getInputStream());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						int length = input.readInt();
						if (length < Packet.HEADER_LENGTH || length > MAX_FRAME) {
							throw new IOException("bad frame length " + length);
						}
						byte[] frame = new byte[length];
						input.readFully(frame);
						NodeServer.dispatch(Packet.parse(frame));
					}
				} catch (IOException e) {
					boolean current;
					synchronized (SocketConnection.this) {
						current = socket == reading;
					}
					if (current) {
						onDropped();
					}
				}
			}
		}, "socket-reader");
		thread.setDaemon(true);
		thread.start();
	}

	private synchronized void onDropped() {
		close();
		scheduleReconnect();
	}

	private synchronized void scheduleReconnect() {
		if (closedByUser || !foreground || pendingReconnect != null) {
			return;
		}
		pendingReconnect = new TimerTask() {
			@Override
			public void run() {
				synchronized (SocketConnection.this) {
					pendingReconnect = null;
				}
				connect();
			}
		};
		timer.schedule(pendingReconnect, RECONNECT_DELAY);
	}

	private synchronized void cancelPendingReconnect() {
		if (pendingReconnect != null) {
			pendingReconnect.cancel();
			pendingReconnect = null;
		}
	}

	private synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
		socket = null;
		output = null;
	}

}
