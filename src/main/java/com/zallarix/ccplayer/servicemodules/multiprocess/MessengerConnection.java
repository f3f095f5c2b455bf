package com.zallarix.ccplayer.servicemodules.multiprocess;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.zallarix.util.LogUtil;

/**
 * The connection of one process to MessengerService: once bound, it keeps the service's
 * Messenger in the helper and tells the service this process's client Messenger and name
 * (message 1000), so events can be sent back to it.
 */
class MessengerConnection implements ServiceConnection {

    private final ServiceHelper helper;

    MessengerConnection(ServiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            // A host that hands over no binder leaves the helper without the service's Messenger,
            // which ServiceHelper already allows for.
            return;
        }
        helper.remoteMessenger = new Messenger(service);
        Message msg = Message.obtain(null, MessengerService.MSG_REGISTER);
        msg.replyTo = helper.clientMessenger;
        Bundle bundle = new Bundle();
        bundle.putString("pid", helper.getCurrentProcessName());
        msg.setData(bundle);
        try {
            helper.remoteMessenger.send(msg);
        } catch (RemoteException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("ServiceHelper", e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.remoteMessenger = null;
    }
}
