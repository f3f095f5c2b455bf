package com.zallarix.ccplayer.servicemodules.session.views;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.common.ChatDataManager;

/**
 * After a restore: the stored groups are read again off the main thread, then the list is
 * rebuilt from them.
 */
class LoadCachedGroupsTask implements Runnable {
    final NormalSessionListViewActivity activity;

    LoadCachedGroupsTask(NormalSessionListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatDataManager.getInstance().reloadGroups();
        TaskManager.runUI(new LoadGroupsTask(activity));
    }
}
