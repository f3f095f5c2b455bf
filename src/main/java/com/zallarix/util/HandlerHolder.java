package com.zallarix.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler owned by a screen: subclasses handle messages in
 * {@link #onHandleMessage} (or override handleMessage itself), and the owner drops the pending
 * messages with {@link #destroy()} when it goes away.
 */
public class HandlerHolder extends Handler {

    public HandlerHolder() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        onHandleMessage(msg);
    }

    /** Handles one message; does nothing unless a subclass overrides it. */
    public void onHandleMessage(Message msg) {
    }

    public Handler getHandler() {
        return this;
    }

    /** Drops every pending message and callback. */
    public void destroy() {
        removeCallbacksAndMessages(null);
    }

    public void release() {
        destroy();
    }
}
