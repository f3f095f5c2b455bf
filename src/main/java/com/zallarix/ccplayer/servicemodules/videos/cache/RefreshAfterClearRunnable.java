/*
 * Posted to the UI thread by DeleteAllTasksRunnable once every entry is deleted, and refreshes the
 * cache screen's footer, so the adapter context must be a VideosCacheActivity.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;

class RefreshAfterClearRunnable implements Runnable{
    final DeleteAllTasksRunnable runnable;
    RefreshAfterClearRunnable(DeleteAllTasksRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ((VideosCacheActivity) runnable.adapter.getContext()).refreshFooter();
    }
}
