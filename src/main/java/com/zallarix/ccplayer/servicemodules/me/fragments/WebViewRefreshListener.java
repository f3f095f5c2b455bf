/*
 * Connects the pull-to-refresh WebView container to its fragment. Pulling down calls
 * onPullDownRefresh and pulling up calls onPullUpLoadMore, and the PullToRefreshBase argument is
 * not used.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.webkit.WebView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

class WebViewRefreshListener  implements  PullToRefreshBase.OnRefreshListener2<WebView> {
	final BasePullRefreshWebViewFragment fragment;
	WebViewRefreshListener(BasePullRefreshWebViewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
		this.fragment.onPullDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> pullToRefreshBase) {
		this.fragment.onPullUpLoadMore();
	}
}
