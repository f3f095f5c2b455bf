package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.dao.CollectionDao;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;

import java.util.ArrayList;

/**
 * Reads the collections saved in onStop on the task pool, shows them on the main thread, then
 * asks the server for the first page.
 */
class LoadCollectionsTask implements Runnable {
    final MyShoucangActivity activity;

    LoadCollectionsTask(MyShoucangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<MyCollection> saved = CollectionDao.getCollections();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isActivityFinish()) {
                    return;
                }
                if (!saved.isEmpty()) {
                    activity.collections.clear();
                    activity.collections.addAll(saved);
                    activity.collectionAdapter.setData(activity.collections);
                }
                activity.pullDownToRefresh();
            }
        });
    }
}
