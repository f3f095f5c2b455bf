/*
 * Routes app events between processes: when the config reports an H5 process, each event is
 * wrapped as a Parcelable in a Messenger message sent to MessengerService, otherwise it goes
 * straight to the local EventBus. Only the main process and the ':h5' process bind to the service,
 * and messages arriving on clientMessenger are unpacked and posted to the local EventBus. The
 * ':h5' process keeps the tags of its activities and, when the last one unregisters, unbinds and
 * kills itself. The bound flag makes unbinding happen only after a bind was requested.
 */
package com.zallarix.ccplayer.servicemodules.multiprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.BaseApplicationLogic;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ServiceHelper
{


    /**
     * Reply-to endpoint handed to the service; messages it receives reach handleIncoming through
     * IncomingHandler, on the looper of the thread that built this helper.
     */
    Messenger clientMessenger = new Messenger(new IncomingHandler(this));

    /**
     * Service端 Messenger
     */
    Messenger remoteMessenger;

    /**
     * The same connection instance must be passed to unbindService that was passed to bindService,
     * so it is created once and reused.
     */
    private ServiceConnection connection = new MessengerConnection(this);

    /**
     * True from the moment a bind is requested until unbindService2 runs; guards against unbinding
     * a connection that was never bound.
     */
    private boolean bound;

    /**
     * Tags of live activities in the ':h5' process; a tag registered twice is stored twice and
     * needs two removals.
     */
    private List<String> tags = new ArrayList<>(5);

    /**
     * Short name of this process: a name without ':' gives "main", a name with ':' that contains
     * "h5" anywhere gives "h5", and any other is returned whole, e.g. "pkg:push" stays "pkg:push".
     */
    final String getCurrentProcessName()
    {
        String name = AppContext.getAppNameByPID(AppContext.getInstance(), android.os.Process.myPid());
        if (!name.contains(":"))
        {
            name = "main";
        }
        else
        {
            if (name.contains("h5"))
                name = "h5";
        }
        return name;
    }


    /**
     * Uses the application context so the binding is not tied to one activity's lifetime; in any
     * other process nothing is bound and bound stays false.
     */
    void bindService2(Context context)
    {
        if (isMainOrH5Process(context))
        {
            if (LogUtil.isDebug())
                LogUtil.logDebug("MessengerService", "bindService-----------------------");
            Intent serviceIntent = new Intent(context, MessengerService.class);
            serviceIntent.setPackage(AppContext.getInstance().getPackageName());
            context.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

    }

    /**
     * Before unbinding, sends message 2000 carrying this process's short name under "pid" with
     * clientMessenger as replyTo; does nothing when no bind was requested.
     */
    void unbindService2(Context context)
    {
        if (LogUtil.isDebug())
            LogUtil.logDebug("MessengerService", "unbindService--------------------");
        if (bound)
        {
            //通知Service端,client 断开了
            if (remoteMessenger != null)
            {
                Message msg = Message.obtain(null, 2000);
                msg.replyTo = clientMessenger;
                Bundle bundle = new Bundle();
                bundle.putString("pid", getCurrentProcessName());
                msg.setData(bundle);
                sendMessage(msg);
            }
            context.getApplicationContext().unbindService(connection);
            bound = false;
        }
    }




    /**
     * Without an H5 process all listeners share this process, so a local post is enough; with one,
     * the event goes through the service as a Parcelable.
     */
    public void postEvent(BaseEB baseEB)
    {
        if (!AppConfigManager.getInstance().hasH5Process())
        {
            EventBus.getDefault().post(baseEB);
        }
        else
        {
            sendParcelable(baseEB);
        }
    }

    /**
     * Wraps the event under the key "data" in a message with what 0, the same key handleIncoming
     * reads back.
     */
    private  void sendParcelable(Parcelable eb)
    {
        Message msg = Message.obtain(null, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", eb);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * A message is dropped without notice while remoteMessenger is null, and a RemoteException is
     * only logged.
     */
    private void sendMessage(Message msg)
    {
        try
        {
            if (remoteMessenger != null)
                remoteMessenger.send(msg);
        }
        catch (RemoteException e)
        {
            if (LogUtil.isLoggable())
                LogUtil.logThrowable("ServiceHelper", e);
        }

    }



    /**
     * Holds the helper weakly so queued messages or the Messenger do not keep it alive; once it is
     * collected, incoming messages are ignored.
     */
    private static class IncomingHandler extends Handler {
        private WeakReference<ServiceHelper> owner;

        IncomingHandler(ServiceHelper reference)
        {
            this.owner = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (owner.get() != null)
                owner.get().handleIncoming(msg);
        }
    }


    /**
     * Setting the class loader lets the Bundle unparcel the app's own Parcelable classes; the
     * "data" value is then posted to the local EventBus.
     */
    public void handleIncoming(Message msg)
    {
        Bundle bundle = msg.getData();
        if (bundle != null)
        {
            bundle.setClassLoader(getClass().getClassLoader());
            EventBus.getDefault().post(bundle.getParcelable("data"));
        }
    }

    void registerH5Activity(BaseActivity activity)
    {
        // Only activities in the ':h5' process are tracked; in other processes the call does
        // nothing.
        if(AppContext.getAppNameByPID(activity, android.os.Process.myPid()).contains(":h5"))
        {
              tags.add(activity.getOkGoTag());
        }
    }


    void unregisterH5Activity(BaseActivity activity)
    {

        if(AppContext.getAppNameByPID(activity, android.os.Process.myPid()).contains(":h5"))
        {
            tags.remove(activity.getOkGoTag());
            // If the tag was never registered or the list was already empty, remove changes
            // nothing and the process is still shut down.
            if (tags.size() == 0)
            {
                // Unbinding first tells the service this process is leaving, then the process
                // kills itself.
                unbindService2(AppContext.getInstance());
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        }
    }



    /**
     * Returns true when ActivityManager is unavailable; otherwise compares the full process name
     * with the package name and with the package name plus ":h5".
     */
    private  boolean isMainOrH5Process(Context context)
    {
        boolean result = true;
        ActivityManager am = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
        if (am != null)
        {
            String processName = BaseApplicationLogic.getAppNameByPID(context, android.os.Process.myPid());
            if (LogUtil.isDebug())
                LogUtil.logDebug("MessengerService", "isMainOrH5Process pid = "  + android.os.Process.myPid() + "        " + processName + " " + context.getPackageName());
            result = TextUtils.equals(processName, context.getPackageName() + ":h5") || TextUtils.equals(processName, context.getPackageName());
        }
        return result;
    }



}
