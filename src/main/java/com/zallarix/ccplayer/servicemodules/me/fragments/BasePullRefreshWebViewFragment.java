/*
 * Base fragment that hosts a WebView inside a pull-to-refresh frame and manages its settings,
 * lifecycle and page hooks. findView finds the frame and its WebView, and bindData calls
 * setupWebView. PageWebViewClient routes page-finished and URL-override events to hooks that
 * subclasses can override. onPause, onResume and onDestroy keep the WebView in step with the
 * fragment, and the refresh helpers drive the frame's indicator while subclasses load content.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshWebView;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

/**
 * webview
 */
public class BasePullRefreshWebViewFragment extends BaseTitleBarFragment {

	/** 刷新控件 */
	protected PullToRefreshWebView refreshWebView;
	/** webview */
	protected WebView webView;
	/** 内容view: the pull-to-refresh frame, hidden while the empty view shows */
	protected View contentView;
	/** 标记是否暂停 */
	private boolean webPaused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void findView(View root) {
		super.findView(root);
		refreshWebView = (PullToRefreshWebView) root.findViewById(R.id.refresh_view);
		// contentView is the same frame, so hiding it hides the whole web area.
		contentView = refreshWebView;
		// A layout without the frame leaves refreshWebView and webView null, and setupWebView
		// needs webView to be set.
		if (refreshWebView != null) {
			refreshWebView.setOnRefreshListener(new WebViewRefreshListener(this));
			webView = refreshWebView.getRefreshableView();
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		setupWebView();
	}

	/*** 初始化webview */
	@SuppressLint("SetJavaScriptEnabled")
	protected void setupWebView() {
		com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper.setUp(webView);
		webView.setVisibility(View.VISIBLE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.setWebViewClient(new PageWebViewClient());

		WebSettings settings = webView.getSettings();
		// Before KitKat, images wait until onPageFinished turns automatic loading on.
		settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
		// Network images stay blocked until onPageFinished, so the page text renders first.
		settings.setBlockNetworkImage(true);
		settings.setJavaScriptEnabled(true);

		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);

		settings.setAllowFileAccess(true);
	}

	protected void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * WebViewClient
	 */
	public class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Lifts both image limits that setupWebView set, now that the page has loaded, and
			// then hands off to the fragment hook.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			view.getSettings().setBlockNetworkImage(false);
			BasePullRefreshWebViewFragment.this.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.logDebug("shouldOverrideUrlLoading", url);
			// The fragment hook decides first; if it returns false, the default WebViewClient
			// handling applies.
			return BasePullRefreshWebViewFragment.this.shouldOverrideUrlLoading(view, url)
					|| super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// WebView calls are wrapped so that a failure is logged instead of breaking the fragment's
		// pause.
		try {
			if (webView != null) {
				webView.onPause();
				// Remembers the pause so that onResume only resumes a WebView this method paused.
				this.webPaused = true;
			}
		} catch (Exception e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("HomeActivity", e);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (webPaused) {
				if (webView != null) {
					webView.onResume();
				}
				webPaused = false;
			}
			// Timers are resumed on every resume, whether or not the view was paused.
			if (webView != null) {
				webView.resumeTimers();
			}
		} catch (Exception e) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable("HomeActivity", e);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			// Releasing clears the field, so the null checks elsewhere skip any further WebView
			// calls.
			releaseWebView();
		}

		webPaused = false;
	}

	public void releaseWebView() {
		com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper.release(getActivity(), webView);
		webView = null;
	}

	protected void startRefreshing() {
		this.setRefreshing(true);
	}

	protected void setRefreshing(boolean refreshing) {
		if (refreshWebView != null) {
			refreshWebView.setRefreshing(refreshing);
		}
	}

	protected void setPullEnabled(boolean enabled) {
		if (refreshWebView != null) {
			// When enabled, only pulling from the top is allowed.
			refreshWebView.setMode(enabled ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
		}
	}

	protected void onWebViewReady() {

	}

	protected void onWebViewError() {

	}

	/** The page finished loading; subclasses override this or onPageLoaded. */
	public void onPageFinished(WebView view, String url) {
		onPageLoaded(view, url);
	}

	/** Returning true marks the URL as handled; subclasses override this or onOverrideUrl. */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return onOverrideUrl(view, url);
	}

	/*** 回调 */
	public void onPageLoaded(WebView view, String url) {
	}

	/*** 回调 */
	public boolean onOverrideUrl(WebView view, String url) {
		return false;
	}

	/**
	 * loadUrl runs the string, so to run as script it must be a javascript: URL; this does nothing
	 * after releaseWebView.
	 */
	protected void executeJavaScript(String script) {
		LogUtil.logDebug("exeJavaScript", script);
		if (webView != null) {
			webView.loadUrl(script);
		}
	}

	/**
	 * These aliases forward unchanged to loadUrl and executeJavaScript.
	 */
	protected void loadPage(String url) {
		loadUrl(url);
	}

	protected void runScript(String script) {
		executeJavaScript(script);
	}

	protected void loadJavascript(String script) {
		executeJavaScript(script);
	}

	/** Pulled down (WebViewRefreshListener): reloads the first page through refreshThemes. */
	protected void onPullDownRefresh() {
		refreshThemes();
	}

	/** Pulled up (WebViewRefreshListener): loads the next page through loadMoreThemes. */
	protected void onPullUpLoadMore() {
		loadMoreThemes();
	}

	/** Pulled down: the subclass reloads its first page; the indicator shows until finishRefresh. */
	protected void refreshThemes() {
		setRefreshing(true);
	}

	/** Pulled up: the subclass loads its next page; the indicator shows until finishLoadMore. */
	protected void loadMoreThemes() {
		setRefreshing(true);
	}

	/**
	 * Ends the frame's indicator. finishLoadMore, stopRefresh and stopLoadMore all end here,
	 * because pull down and pull up share one indicator.
	 */
	protected void finishRefresh() {
		if (refreshWebView != null) {
			refreshWebView.onRefreshComplete();
		}
	}

	protected void finishLoadMore() {
		finishRefresh();
	}

	protected void stopRefresh() {
		finishRefresh();
	}

	protected void stopLoadMore() {
		finishLoadMore();
	}
}
