/*
 * Runnable that refreshes the category grid of the publish activity each time it is run.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

class PublishRunnable implements Runnable {
    final CollectionPublishActivity activity;

    PublishRunnable(CollectionPublishActivity collectionPublishActivity) {
        this.activity = collectionPublishActivity;
    }

    @Override
    public void run() {
        this.activity.updateCategoryGrid();
    }
}
