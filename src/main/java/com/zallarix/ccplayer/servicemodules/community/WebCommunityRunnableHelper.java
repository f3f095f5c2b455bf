/*
 * Runs the given callback only while the publish activity passed in is still reachable; once that
 * activity has been collected, run returns without calling anything.
 */
package com.zallarix.ccplayer.servicemodules.community;

import com.zallarix.ccplayer.servicemodules.community.activities.BaseCommunityPublishActivity;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用持有Activity，防止内存泄露
 */
public class WebCommunityRunnableHelper implements Runnable{

    private WeakReference<BaseCommunityPublishActivity> ref;
    private RunInterface mRunInterface;
    public WebCommunityRunnableHelper(BaseCommunityPublishActivity activity, RunInterface runInterface){
        ref = new WeakReference<>(activity);
        mRunInterface = runInterface;
    }

    @Override
    public void run() {
        BaseCommunityPublishActivity activity = ref.get();
        if (activity ==null){
            //如果activity已经回收，就直接返回
            return;
        }
        // A null callback is allowed; run then does nothing even when the activity is alive.
        if (mRunInterface!=null)
            mRunInterface.run();
    }
    //回调接口
    public interface RunInterface{
        void run();
    }
}
