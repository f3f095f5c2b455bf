/*
 * Passes the list's load-more callback on to XListView and requests a refresh change with true
 * only while the network is available; otherwise the request is silently dropped.
 */
package com.zallarix.widget.xlistview;

import com.zallarix.lib.network.api.NetworkUtil;

class XListViewLoadMoreListener implements LoadMoreListView.LoadMoreListener {

    final XListView xListView;

    XListViewLoadMoreListener(XListView xListView) {
        this.xListView = xListView;
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetworkAvailable()) {
            xListView.onRefreshChanged(true, null);
        }
    }
}
