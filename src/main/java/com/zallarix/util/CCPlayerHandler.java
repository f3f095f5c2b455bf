package com.zallarix.util;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches messages on a looper to callbacks registered under a tag: a message's what is the
 * tag that {@link #register} returned.
 */
class CCPlayerHandler {

    final List<MessageCallback> callbacks = new ArrayList<>();

    private final DispatchHandler handler;

    CCPlayerHandler(Looper looper) {
        handler = new DispatchHandler(this, looper);
    }

    /** Registers callback; returns its tag. */
    synchronized int register(MessageCallback callback) {
        callbacks.add(callback);
        return callbacks.size() - 1;
    }

    void post(int tag, int arg1, int arg2, Object obj) {
        Message.obtain(handler, tag, arg1, arg2, obj).sendToTarget();
    }
}
