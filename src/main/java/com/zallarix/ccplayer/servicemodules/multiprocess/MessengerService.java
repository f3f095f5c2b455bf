package com.zallarix.ccplayer.servicemodules.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.BaseApplicationLogic;
import com.zallarix.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Relays EventBus events between the app's processes (the main one and ":h5"). Each process
 * binds and registers its Messenger under its name (message 1000) and leaves with message 2000;
 * an event (message 0, the BaseEB in "data") goes to the process it names, or to all.
 */
public class MessengerService extends Service {

    static final int MSG_EVENT = 0;
    static final int MSG_REGISTER = 1000;
    static final int MSG_UNREGISTER = 2000;

    private final Map<String, Messenger> mClients = new HashMap<String, Messenger>();

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleClientMessage(msg);
        }
    });

    /**
     * The logic of the application object; made here so the process that starts the app and the
     * ones the service runs in all start the same way.
     */
    public static BaseApplicationLogic createBaseApplicationLogic(AppContext app) {
        return new BaseApplicationLogic(app);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    void handleClientMessage(Message msg) {
        Bundle data = msg.getData();
        String process = data == null ? null : data.getString("pid");
        switch (msg.what) {
            case MSG_REGISTER:
                if (process != null && msg.replyTo != null) {
                    mClients.put(process, msg.replyTo);
                }
                break;
            case MSG_UNREGISTER:
                if (process != null) {
                    mClients.remove(process);
                }
                break;
            case MSG_EVENT:
                if (data != null) {
                    data.setClassLoader(getClass().getClassLoader());
                    Parcelable event = data.getParcelable("data");
                    String target = event instanceof BaseEB ? ((BaseEB) event).getProcessName() : null;
                    relay(event, target);
                }
                break;
            default:
                break;
        }
    }

    private void relay(Parcelable event, String target) {
        boolean all = target == null || TextUtils.equals(target, BaseEB.PROCESS_ALL);
        Iterator<Map.Entry<String, Messenger>> clients = mClients.entrySet().iterator();
        while (clients.hasNext()) {
            Map.Entry<String, Messenger> client = clients.next();
            if (!all && !TextUtils.equals(client.getKey(), target)) {
                continue;
            }
            Message msg = Message.obtain(null, MSG_EVENT);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", event);
            msg.setData(bundle);
            try {
                client.getValue().send(msg);
            } catch (RemoteException e) {
                // The client's process is gone.
                clients.remove();
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("MessengerService", e);
                }
            }
        }
    }
}
