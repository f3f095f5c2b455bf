package com.zallarix.ccplayer.servicemodules.videos.fragments;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.ExpandableGridView;

/**
 * A pull asks the server again from offset 0, which replaces the list.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableGridView> {
    final VideoFragment fragment;

    RefreshListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableGridView> refreshView) {
        fragment.requestVideos(true, 0, -1, -1);
    }
}
