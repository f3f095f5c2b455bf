/*
 * Reads the height returned by the fragment's header view and hands it to the pull-zoom view pager
 * as its head height.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

class HeaderHeightRunnable implements Runnable {
    final OrganizationDetailFragment fragment;

    HeaderHeightRunnable(OrganizationDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int height = fragment.headerView.syncZoomViewHeight();
        fragment.pullZoomViewPager.setHeadHeight(height);
    }
}
