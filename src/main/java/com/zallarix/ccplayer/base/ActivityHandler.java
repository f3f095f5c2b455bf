package com.zallarix.ccplayer.base;

import android.os.Message;

import com.zallarix.util.HandlerHolder;
import com.zallarix.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * The handler of a BaseActivity: messages reach the activity's handleMessage while it is not
 * finishing. The activity is held weakly, so queued messages do not keep it alive.
 */
final class ActivityHandler extends HandlerHolder {

    private final WeakReference<BaseActivity> activityRef;

    ActivityHandler(BaseActivity activity) {
        super();
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void onHandleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        if (activity == null || activity.isActivityFinish()) {
            return;
        }
        try {
            activity.handleMessage(msg);
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logWarn(BaseActivity.COMMON_TAG, "handleMessage cause a exception : " + e.getMessage());
            }
        }
    }
}
