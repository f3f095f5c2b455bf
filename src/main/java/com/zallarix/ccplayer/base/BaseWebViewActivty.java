/*
 * Hosts a WebView taken from a pull-to-refresh layout and shows either the page or a tips view,
 * driven by page load callbacks. findView makes this activity the layout's page host, stores the
 * WebView and calls the initWebView hook; onPageStarted, onReceivedError and onPageFinished share
 * loadError to pick what to show. The tips view is inflated on first use, subclasses react through
 * hideBody and showBody, and lifecycle methods pause, resume and finally destroy the WebView.
 */
package com.zallarix.ccplayer.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.util.Logger2;
import com.zallarix.util.WebRequestConfig;
import com.zallarix.widget.ScrollWebView;
import com.zallarix.widget.swipeback.app.SwipeBackActivity;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewSwipeRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewController;
import android.webkit.WebChromeClient;
import android.webkit.JsResult;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Base activity that shows a WebView inside a pull-to-refresh layout. It switches
 * between the page body and a lazily inflated empty or error view.
 */
public class BaseWebViewActivty extends SwipeBackActivity implements
		WebViewController.PageHost {

	protected ScrollWebView mWebView;

	protected WebViewSwipeRefreshLayout swipyRefreshLayout;

	protected View emptyView;
	protected ImageView emptyIv;
	protected TextView desTv;
	protected TextView detailTv;

	/**
	 * True only after onPause paused an existing WebView, so onResume calls WebView.onResume once
	 * per real pause.
	 */
	private boolean isOnPause = false;
	// 销毁WebView时是否清除缓存
	private boolean bClearCache = true;
	// onPause时是否调用pauseTimers，该设置是全局的，跟创建的WebView无关，慎用
	private boolean bClearTimers = true;

	/**
	 * Cleared at each page start and set by onReceivedError; onPageFinished reads it so a failed
	 * load ends on the error view instead of being hidden.
	 */
	protected boolean loadError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setFormat(PixelFormat.TRANSLUCENT);

	}

	@Override
	protected void findView() {
		super.findView();
		swipyRefreshLayout = (WebViewSwipeRefreshLayout) findViewById(R.id.swipyRefreshLayout);
		swipyRefreshLayout.setOnWebView(this);
		// initWebView runs right after the field is set, so overrides can configure mWebView
		// before the refresh spinner is turned on.
		mWebView = swipyRefreshLayout.getWebView();
		initWebView();
		swipyRefreshLayout.setRefreshing(true);
	}

	@SuppressLint("NewApi")
	private void hardwareAccelerate() {
		if (Build.VERSION.SDK_INT >= 14) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	protected void initWebView() {

	}

	protected void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	@Override
	protected void handleLeftButtonClicked() {
		// Steps back through the WebView history first and only falls through to the default
		// handling when no earlier page remains.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.handleLeftButtonClicked();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when there is history; every other key, and Back on the first
		// page, goes to the superclass.
		if (mWebView.canGoBack()) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mWebView.goBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mWebView != null) {
				mWebView.onPause();
				if (bClearTimers) {
					mWebView.pauseTimers();
				}
				isOnPause = true;
			}
		} catch (Exception e) {

			// Failures from the WebView calls are logged, not rethrown; if one is thrown before
			// isOnPause is set, the flag keeps its old value.
			if (Logger2.isErrorLogEnabled()) {
				Logger2.logError("HomeActivity", e);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (isOnPause) {
				if (mWebView != null) {
					mWebView.onResume();
				}
				isOnPause = false;
			}

			if (mWebView != null) {
				// Runs on every resume, whether or not pauseTimers ran during the last pause.
				mWebView.resumeTimers();
			}
		} catch (Exception e) {
			if (Logger2.isErrorLogEnabled()) {
				Logger2.logError("HomeActivity", e);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			destroyWebView();
		}
		isOnPause = false;
	}

	/**
	 * 释放WebView的资源，onDestroy时调用
	 */
	public void destroyWebView() {
		// remove all the child view from decorView
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// Detaching the window content first takes the WebView out of the view tree before it is
		// stopped, cleared and destroyed.
		decorView.removeAllViews();
		if (mWebView != null) {
			mWebView.destroyDrawingCache();
			mWebView.stopLoading();
			mWebView.clearHistory();
			mWebView.clearCache(bClearCache);
			mWebView.removeAllViews();
			mWebView.destroy();
			// From here on, onPause, onResume and onDestroy skip the WebView through their null
			// checks, while loadUrl and the back handlers dereference it directly and must not
			// run.
			mWebView = null;
		}
	}

	/**
	 * onPause时是否暂停全局的timers，默认true
	 * 
	 * @param bClearTimers
	 */
	public void setClearTimes(boolean bClearTimers) {
		this.bClearTimers = bClearTimers;
	}

	/**
	 * 销毁WebView时是否清除缓存，默认为true
	 * 
	 * @param bClearCache
	 */
	public void setClearCache(boolean bClearCache) {
		this.bClearCache = bClearCache;
	}

	@Override
	public void init(WebRequestConfig config) {
	}

	@Override
	public void request(Object tag, WebRequestConfig.RequestCallback rc) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadError = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loadError) {
			// onReceivedError already showed the error view; this repeats it and rebinds the retry
			// click to the URL that just finished.
			setEmptyTipsForException(url);
		} else {
			setEmptyViewVisible(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		loadError = true;
		setEmptyTipsForException(failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

	}

	@Override
	public void onHideCustomView(WebChromeClient.CustomViewCallback callback) {
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return false;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {

	}

	public void setEmptyTipsForNoData(String message) {
		if (emptyView == null) {
			// A ViewStub can be inflated only once, so the null check makes this setup run on the
			// first tips call only; both tips methods share it.
			emptyView = ((ViewStub) findViewById(R.id.empty_view_vs))
					.inflate();
			emptyIv = (ImageView) emptyView.findViewById(R.id.iv_empty);
			desTv = (TextView) emptyView.findViewById(R.id.tv_desc);
			detailTv = (TextView) emptyView.findViewById(R.id.tv_detail);
		}
		// A null or empty message falls back to the default no-data string, while a non-empty
		// message such as "No orders" is shown as given.
		String msg = TextUtils.isEmpty(message) ? getResources().getString(
				R.string.default_no_data_empty_tips) : message;
		emptyIv.setImageResource(R.drawable.default_empty_view);
		desTv.setText(msg);
		desTv.setVisibility(View.VISIBLE);
		detailTv.setVisibility(View.GONE);
		setEmptyViewVisible(View.VISIBLE);
	}

	public void setEmptyTipsForException(String failUrl) {
		if (emptyView == null) {
			emptyView = ((ViewStub) findViewById(R.id.empty_view_vs))
					.inflate();
			emptyIv = (ImageView) emptyView.findViewById(R.id.iv_empty);
			desTv = (TextView) emptyView.findViewById(R.id.tv_desc);
			detailTv = (TextView) emptyView.findViewById(R.id.tv_detail);
		}
		emptyIv.setImageResource(R.drawable.icon_no_network);
		desTv.setVisibility(View.GONE);
		detailTv.setVisibility(View.VISIBLE);
		detailTv.setText(getResources().getString(
				R.string.network_error_empty_detail));
		setEmptyViewVisible(View.VISIBLE);
		// Each call replaces the click listener, so a tap on the tips view is bound to the latest
		// failing URL.
		emptyView.setOnClickListener(new ExceptionRetryListener(this, failUrl));
	}

	/**
	 * 供子类重写的数据请求方法
	 */
	public void requestData() {
	}

	public void hideBody() {
	}

	public void showBody() {
	}

	/**
	 * 设置提示界面的可见性
	 * 
	 * @param visibility
	 *            值为 View.GONE 或 View.VISIBLE
	 */
	protected void setEmptyViewVisible(int visibility) {
		// Any value other than VISIBLE, such as GONE or INVISIBLE, calls showBody; the body hooks
		// run even before the tips view exists, when only the visibility change is skipped.
		if (visibility == View.VISIBLE) {
			hideBody();
		} else {
			showBody();
		}

		if (emptyView != null) {
			emptyView.setVisibility(visibility);
		}
	}

}
