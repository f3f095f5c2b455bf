/*
 * Starts paging in BasePhotoFragment when its RecyclerView is scrolled downward near the end. It
 * uses pendingError as a guard, so no new load starts while the flag stays true.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.support.v7.widget.RecyclerView;

class PhotoScrollListener  extends RecyclerView.OnScrollListener {
	final BasePhotoFragment  fragment;
	PhotoScrollListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (!this.fragment.pendingError && dy > 0) {
			int bottomIndex = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
			// With 20 items, a load starts once the last visible child's adapter position reaches
			// 15.
			int total = recyclerView.getAdapter().getItemCount();
			// load more when the last visible child is within 5 items of the end
			if (bottomIndex >= total - 5) {
				this.fragment.pendingError = true;
				this.fragment.loadMoreData();
			}
		}
	}
}
