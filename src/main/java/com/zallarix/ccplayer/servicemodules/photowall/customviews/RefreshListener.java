package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

/**
 * Pull-down fetches the picture again with its comments and favors; pull-up loads the next page
 * of comments.
 */
class RefreshListener implements XListView.RefreshListener<View> {

    final PhotoDetailView view;

    RefreshListener(PhotoDetailView view) {
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(View refreshView) {
        view.fetchWallDetail();
    }

    @Override
    public void onPullUpToRefresh(View refreshView) {
        view.loadComments();
    }
}
