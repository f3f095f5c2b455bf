/*
 * Posted to the UI thread by DeleteTaskRunnable after one entry is deleted, and refreshes the
 * cache screen's footer, so the adapter context must be a VideosCacheActivity.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;

class RefreshAfterDeleteRunnable implements Runnable{
    final DeleteTaskRunnable task;
    RefreshAfterDeleteRunnable(DeleteTaskRunnable task){
        this.task = task;
    }
    @Override
    public void run() {
        ((VideosCacheActivity) task.adapter.getContext()).refreshFooter();
    }
}
