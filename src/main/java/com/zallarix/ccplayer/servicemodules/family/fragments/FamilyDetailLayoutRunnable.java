/*
 * Sets both the pull-to-zoom header's head height and the zoom view's layout height to headView's
 * current height. It reads getHeight, so it gives a useful value only after layout has measured
 * headView.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

class FamilyDetailLayoutRunnable implements Runnable {

    private final FamilyDetailFragment fragment;

    FamilyDetailLayoutRunnable(FamilyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullToZoomHeader.setHeadHeight(fragment.headView.getHeight());
        fragment.zoomView.getLayoutParams().height = fragment.headView.getHeight();
    }
}
