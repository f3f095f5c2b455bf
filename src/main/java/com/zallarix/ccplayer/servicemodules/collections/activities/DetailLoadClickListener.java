/*
 * Click handler that asks the detail presenter to load the collection detail for the activity's
 * collectionId, using the activity's context.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.view.View;

class DetailLoadClickListener implements View.OnClickListener {
    final CollectionsDetailActivity activity;

    DetailLoadClickListener(CollectionsDetailActivity collectionsDetailActivity) {
        this.activity = collectionsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.detailPresenter.loadDetail(this.activity.getContext(), this.activity.collectionId);
    }
}
