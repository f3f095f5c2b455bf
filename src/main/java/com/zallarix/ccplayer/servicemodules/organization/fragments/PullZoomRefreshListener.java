/*
 * Refreshes the current tab when a pull-zoom gesture ends, forcing a reload of the tab helper's
 * current fragment at scroll position 0 for its current category.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import com.zallarix.widget.pullzoom.PullToZoomBase;

class PullZoomRefreshListener implements PullToZoomBase.OnPullZoomListener {
    final OrganizationDetailFragment fragment;

    PullZoomRefreshListener(OrganizationDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullZooming(int dy) {
    }

    @Override
    public void onPullZoomEnd() {
        fragment.tabHelper.getCurrentFragment().refresh(0, fragment.tabHelper.getCurrentCategory(), true, true);
    }
}
