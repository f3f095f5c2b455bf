package com.zallarix.ccplayer.servicemodules.session.views;

/**
 * The first load of a session list, once the list is laid out.
 */
class LoadGroupsTask implements Runnable {
    final NormalSessionListViewActivity activity;

    LoadGroupsTask(NormalSessionListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.pullDownToRefresh();
        }
    }
}
