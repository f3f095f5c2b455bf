/*
 * Connects the pull-to-refresh WebView to the fragment: pulling down calls pullDownToRefresh and
 * pulling up calls pullUpToLoadMore, without using the refresh view argument.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.webkit.WebView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    final WebSubjectArticleFragment fragment;

    PullRefreshListener(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        fragment.pullDownToRefresh();
    }

    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        fragment.pullUpToLoadMore();
    }
}
