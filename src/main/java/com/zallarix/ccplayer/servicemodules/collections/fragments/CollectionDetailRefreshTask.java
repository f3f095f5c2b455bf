/*
 * Runnable that, each time it runs, calls adjustPagerHeight on the
 * CollectionDetailAndContentFragment it was built with and holds no other state.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

class CollectionDetailRefreshTask implements Runnable {

    final CollectionDetailAndContentFragment fragment;

    CollectionDetailRefreshTask(CollectionDetailAndContentFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        this.fragment.adjustPagerHeight();
    }
}
