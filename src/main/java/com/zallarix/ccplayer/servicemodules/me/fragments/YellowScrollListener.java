package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of photo sets when a downward scroll brings the list within 5 items of its
 * end, unless a load is running or the last page came.
 */
class YellowScrollListener extends RecyclerView.OnScrollListener {
    final YellowFragment fragment;

    YellowScrollListener(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || fragment.loading || !fragment.hasMore || fragment.photoSets.isEmpty()) {
            return;
        }
        int bottomIndex = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (bottomIndex >= recyclerView.getAdapter().getItemCount() - 5) {
            fragment.loading = true;
            fragment.setFooterState(1);
            fragment.loadMore();
        }
    }
}
