/*
 * Completes a row removal started by CollectionAdapter. When the collapse animation ends, it
 * removes the stored entry from the adapter's data by equality, refreshes the list and tells the
 * hosting activity to update its empty-state tip.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.view.animation.Animation;

import com.zallarix.ccplayer.servicemodules.me.activities.MyCollectionActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;

class CollectionRemoveListener implements Animation.AnimationListener {
    final CollectionAdapter adapter;
    final MyCollection collection;

    CollectionRemoveListener(CollectionAdapter adapter, MyCollection collection) {
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The adapter's context must be a MyCollectionActivity, or the cast here throws
     * ClassCastException.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.getData().remove(collection);
        adapter.notifyDataSetChanged();
        ((MyCollectionActivity) adapter.getContext()).setEmptyTipsForNoData();
    }
}
