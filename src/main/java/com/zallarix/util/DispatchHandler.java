/*
 * Runs on the given Looper and dispatches each message to the owner's callback at index msg.what,
 * passing on arg1, arg2 and obj; a what at or past the callback count, or a null slot, is ignored.
 */
package com.zallarix.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatchHandler extends Handler {

    final CCPlayerHandler owner;

    DispatchHandler(CCPlayerHandler ccPlayerHandler, Looper looper) {
        super(looper);
        owner = ccPlayerHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        int tag = msg.what;
        if (tag < owner.callbacks.size()) {
            MessageCallback callback = owner.callbacks.get(tag);
            if (callback != null) {
                callback.handleCallback(msg.arg1, msg.arg2, msg.obj);
            }
        }
    }
}
