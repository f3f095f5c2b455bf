/*
 * On click, opens the detail view for one trends item and then reports the click with the item's
 * id.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.statistics.TrendsClickReporter;
import com.zallarix.ccplayer.servicemodules.trends.models.Trends;

class TrendsDetailClickListener implements View.OnClickListener {

    final BaseGameHubRefreshListViewFragment fragment;
    final Trends trends;

    TrendsDetailClickListener(BaseGameHubRefreshListViewFragment fragment, Trends trends) {
        this.fragment = fragment;
        this.trends = trends;
    }

    @Override
    public void onClick(View v) {
        fragment.showDetail(trends);
        // The report runs after showDetail, so it happens only if showDetail returns without
        // throwing.
        TrendsClickReporter.report(trends.getId());
    }

}
