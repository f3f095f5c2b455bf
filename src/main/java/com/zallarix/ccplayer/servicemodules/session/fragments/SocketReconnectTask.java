/*
 * Runnable that asks the shared SocketConnection instance to reconnect, so a reconnect can be
 * queued like any other task.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.socket.core.SocketConnection;

class SocketReconnectTask implements Runnable {

    private final MessageCenterFragment fragment;

    SocketReconnectTask(MessageCenterFragment messageCenterFragment) {
        this.fragment = messageCenterFragment;
    }

    @Override
    public void run() {
        SocketConnection.getInstance().reconnect();
    }
}
