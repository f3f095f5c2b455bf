/*
 * Lazily created process-wide entry point that forwards connect, disconnect, event posting and H5
 * activity registration to one ServiceHelper, passing the application context wherever a context
 * is needed.
 */
package com.zallarix.ccplayer.servicemodules.multiprocess;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;

public class ServiceManager
{

    public static  ServiceManager instance;


    public static ServiceManager getInstance()
    {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * One helper per process, so the bound flag and the H5 activity tags are kept in a single
     * place.
     */
    private ServiceHelper helper = new ServiceHelper();

    private ServiceManager()
    {

    }


    public  void connect()
    {
        helper.bindService2(AppContext.getInstance());
    }

    public  void disconnect()
    {
        helper.unbindService2(AppContext.getInstance());
    }



    public void postEvent(BaseEB baseEB)
    {
        helper.postEvent(baseEB);
    }


    public void registerH5Activity(BaseActivity baseActivity)
    {
        helper.registerH5Activity(baseActivity);
    }

    public void unregisterH5Activity(BaseActivity baseActivity)
    {
        helper.unregisterH5Activity(baseActivity);
    }


}
