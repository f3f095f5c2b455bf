/*
 * Maps the honour grid's pull gestures to fragment loads: pulling down reloads with type 1 and an
 * empty key, and pulling up loads type 2 keyed by the fragment's orderKey.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.GridViewWithHeaderAndFooter;

class HonourPullListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final OrganizationHonourListFragment fragment;

    HonourPullListener(OrganizationHonourListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        fragment.loadHonours(1, "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // An empty orderKey ends the pull-up at once without a request, and the footer is shown
        // only when ownerId equals the current account uid.
        if (TextUtils.isEmpty(fragment.orderKey)) {
            fragment.refreshGridView.onRefreshComplete();

            if (fragment.ownerId == AppContext.getInstance().getAccountUid()) {
                fragment.footerView.setVisibility(View.VISIBLE);
            }

        } else {
            fragment.loadHonours(2, fragment.orderKey);
        }
    }
}
