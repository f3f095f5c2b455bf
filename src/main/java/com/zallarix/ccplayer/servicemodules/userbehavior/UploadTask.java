/*
 * Runnable that writes the task-list snapshot it was given to AppCacheStore's analytics cache when
 * run.
 */
package com.zallarix.ccplayer.servicemodules.userbehavior;

import com.zallarix.util.cache.AppCacheStore;

import java.util.List;

final class UploadTask implements Runnable {
    final List tasks;

    UploadTask(List tasks) {
        this.tasks = tasks;
    }

    @Override
    public void run() {
        AppCacheStore.saveAnalyticsTasks(tasks);
    }
}
