/*
 * Runs background Runnables on a shared thread pool and main-thread Runnables on a static Handler.
 * executeTask rebuilds the pool if it is missing or shut down, then records the returned Future
 * against the caller's Context. quit shuts the pool down and drops every pending Handler callback.
 */
package com.zallarix.ccplayer.app;

import android.content.Context;
import android.os.Handler;

import com.lzy.okserver.download.DownloadManager;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TaskManager
{
    private static final String TAG = TaskManager.class.getSimpleName();
    private ExecutorService mExecutor;


    /**
     * Keys are weak, so an entry disappears once its Context is collected; the Futures are also
     * held only weakly.
     */
    private Map<Context, List<WeakReference<Future<?>>>> mRequestMap;

    private static TaskManager sInstance;
    protected static TaskManager getInstance(){
        if (sInstance == null)
        {
            synchronized (DownloadManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new TaskManager();
                }
            }
        }
        return sInstance;
    }

    private TaskManager(){
        createExecutor();
    }

    private void createExecutor() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            int cores = NetworkManager.getInstance().getNumCores();
            // Fewer than 4 cores gives 8 threads; otherwise the pool has twice the core count, so
            // 6 cores gives 12.
            int poolSize = cores < 4 ? 8 : cores * 2;
            mExecutor = (ExecutorService) DefaultConfigurationFactory.createExecutor(poolSize, 3, QueueProcessingType.FIFO);
            // The request map is replaced together with the pool, so Futures recorded before a
            // quit are no longer tracked.
            mRequestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
        }
    }

    public void executeTask (Context context, Runnable runnable){
        createExecutor();
        addRequest(context, mExecutor.submit(runnable));
    }


    public void quit() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
        // Passing null removes every pending callback and message on the shared Handler, including
        // those posted by runUI.
        getHandler().removeCallbacksAndMessages(null);
    }

    private void addRequest(Context context, Future<?> request) {
        // With a null context the task is still submitted but is not recorded.
        if (context != null) {
            List<WeakReference<Future<?>>> requestRef = mRequestMap.get(context);
            if (requestRef == null) {
                requestRef = new LinkedList<WeakReference<Future<?>>>();
                mRequestMap.put(context, requestRef);
            }
            requestRef.add(new WeakReference<Future<?>>(request));
        }
    }



    /**
     * Created when the class loads, so it is bound to the Looper of the thread that loads it; the
     * runUI methods post to that Looper, which their comments take to be the main thread.
     */
    private static Handler handler = new Handler();
    public static Handler getHandler()
    {
        if (handler == null)
        {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * 短暂的延时执行主线程任务，单位毫秒
     */
    private static final int DELAYED_SHORT_TIME = 100;

    /**
     * 延迟执行主线程任务，单位毫秒
     */
    public static void runUIDelayed (Runnable run, long delayMillis)
    {
        getHandler().postDelayed(run, delayMillis);
    }

    /**
     * 短暂的延时执行主线程任务
     */
    public static void runUIDelayed (Runnable run)
    {
        runUIDelayed(run, DELAYED_SHORT_TIME);
    }

    /**
     * 移除某一项任务
     */
    public static void removeRunUI (Runnable run)
    {
        getHandler().removeCallbacks(run);
    }

    /**
     * 执行主线程任务
     */
    public static void runUI (Runnable run)
    {
        getHandler().post(run);
    }
}
