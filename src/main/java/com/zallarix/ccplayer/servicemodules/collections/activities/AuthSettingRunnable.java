/*
 * Runnable that calls createAdapter on the held auth setting activity whenever it is run, so
 * adapter creation can be handed to any queue that runs Runnables.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

class AuthSettingRunnable implements Runnable {
    final CollectionAuthSettingActivity activity;

    AuthSettingRunnable(CollectionAuthSettingActivity collectionAuthSettingActivity) {
        this.activity = collectionAuthSettingActivity;
    }

    @Override
    public void run() {
        this.activity.createAdapter();
    }
}
