/*
 * When run, reloads the held MyCollectionActivity's collections by calling loadCollections with 0.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

class CollectionRefreshRunnable implements Runnable {
    final MyCollectionActivity activity;
    CollectionRefreshRunnable(MyCollectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.loadCollections(0);
    }
}
