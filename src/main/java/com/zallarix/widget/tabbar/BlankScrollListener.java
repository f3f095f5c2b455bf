/*
 * Scroll listener for a load-more list inside the pager. It keeps its superclass's scroll
 * handling, calls the owner's smoothLayout for this list whenever scrolling stops, and then
 * forwards every scroll state change to the owner's outer scroll listener.
 */
package com.zallarix.widget.tabbar;

import android.widget.AbsListView;

import com.zallarix.lib.localalbum.AlbumScrollListener;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.nostra13.universalimageloader.core.ImageLoader;

class BlankScrollListener extends AlbumScrollListener {

	final TabPagerWithBlank outer;
	final LoadMoreListView listView;

	BlankScrollListener(TabPagerWithBlank server, ImageLoader imageLoader, boolean b, boolean c, LoadMoreListView listView) {
		super(imageLoader, b, c);
		this.outer = server;
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The superclass runs first, so its handling of each state is done before the layout is
		// adjusted or the outer listener hears about it.
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == SCROLL_STATE_IDLE) {
			outer.smoothLayout(listView);
		}
		if (outer.outerScrollListener != null){
			outer.outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
