package com.zallarix.util.backgroundtask;

import android.app.IntentService;
import android.content.Intent;

import com.zallarix.util.LogUtil;

import java.io.Serializable;

/**
 * Runs a background task handed over in the intent extra "task" (a Serializable Runnable, such as
 * SaveMarqueeTask) on the service's worker thread, one task after the other.
 */
public class TaskService extends IntentService {

    public static final String EXTRA_TASK = "task";

    public TaskService() {
        super("TaskService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable task = intent.getSerializableExtra(EXTRA_TASK);
        if (task instanceof Runnable) {
            try {
                ((Runnable) task).run();
            } catch (RuntimeException e) {
                LogUtil.logThrowable(TaskService.class.getSimpleName(), e);
            }
        }
    }
}
