package com.zallarix.util.sendsystem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a send task's results to its callback on the main thread: what 0 is success, 1 a failed
 * upload, 2 a failed create request.
 */
class SendHandler extends Handler {

    private final BaseSendToServerTask<?> task;

    SendHandler(BaseSendToServerTask<?> task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        UploadCallback listener = task.listener;
        if (listener == null) {
            return;
        }
        String desc = msg.obj == null ? "" : String.valueOf(msg.obj);
        if (msg.what == 0) {
            listener.onSuccess(task.data, task.uploadItems, desc, msg.getData().getString("result", ""));
        } else {
            listener.onFailure(msg.arg1, task.data, desc);
        }
    }
}
