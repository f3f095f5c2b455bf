/*
 * Pull-to-refresh listener for a header-and-footer grid: a pull down calls loadPage(1) on the held
 * type-list fragment and a pull up calls loadPage(2), so loadPage tells the two gestures apart
 * only by that argument.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.GridViewWithHeaderAndFooter;

class CollectionTypePullListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {

    final CollectionTypeListFragment fragment;

    CollectionTypePullListener(CollectionTypeListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        this.fragment.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        this.fragment.loadPage(2);
    }
}
