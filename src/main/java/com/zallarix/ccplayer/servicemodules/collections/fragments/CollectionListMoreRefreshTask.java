/*
 * Runnable that calls loadPage(0) on the CollectionListMoreFragment it holds, once for each time
 * it runs.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

class CollectionListMoreRefreshTask implements Runnable {

    final CollectionListMoreFragment fragment;

    CollectionListMoreRefreshTask(CollectionListMoreFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        this.fragment.loadPage(0);
    }
}
