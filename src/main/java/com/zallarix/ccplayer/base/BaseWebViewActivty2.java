/*
 * Shows web content in a hardware-accelerated window, with a WebView from a pull-to-refresh layout
 * and a tips view for empty data or load errors. findView registers this activity as the layout's
 * WebView callback, keeps its WebView and calls initWebView; page callbacks then use loadError to
 * choose between the page and the error tips. The tips view is inflated on first use, hideBody and
 * showBody let subclasses swap content, and pause, resume and destroy drive the WebView's
 * lifecycle.
 */
package com.zallarix.ccplayer.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.ImageRequestConfig;
import com.zallarix.util.Logger2;
import com.zallarix.widget.ScrollWebView2;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewSwipeRefreshLayout2;

public class BaseWebViewActivty2 extends TitleBarActivity implements
		WebViewSwipeRefreshLayout2.WebViewCallback {

	protected ScrollWebView2 mWebView;

	protected WebViewSwipeRefreshLayout2 swipyRefreshLayout;

	protected View emptyView;
	protected ImageView emptyIv;
	protected TextView desTv;
	protected TextView detailTv;

	/**
	 * Set only when onPause paused a non-null WebView, so onResume calls WebView.onResume just
	 * after a matching pause.
	 */
	private boolean isOnPause = false;
	/**
	 * Passed to WebView.clearCache as includeDiskFiles when the WebView is destroyed;
	 * setClearCache changes it.
	 */
	private boolean bClearCache = true;
	/**
	 * When true, onPause also calls pauseTimers, which pauses timers for every WebView in the
	 * process, not only this one.
	 */
	private boolean bClearTimers = true;

	protected boolean loadError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window flag is set after super.onCreate, and only on API 14 or later.
		hardwareAccelerate();

	}

	@Override
	protected void findView() {
		super.findView();
		swipyRefreshLayout = (WebViewSwipeRefreshLayout2) findViewById(R.id.swipyRefreshLayout);
		swipyRefreshLayout.setOnWebView(this);
		mWebView = swipyRefreshLayout.getWebView();
		// initWebView runs once mWebView is assigned, so overrides can use it; the refresh spinner
		// starts afterwards.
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
		// Walks back through the WebView history and only uses the default handling once no
		// earlier page is left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.handleLeftButtonClicked();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when history exists; other keys and Back on the first page go to
		// the superclass.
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

			// WebView failures are logged instead of thrown, so the pause still completes after
			// super.onPause.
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

			// resumeTimers is called on each resume, whether or not pauseTimers ran.
			if (mWebView != null) {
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

	public void destroyWebView() {
		// remove all the child view from decorView
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// Clearing the window content detaches the WebView before it is stopped, cleared and
		// destroyed.
		decorView.removeAllViews();
		if (mWebView != null) {
			mWebView.destroyDrawingCache();
			mWebView.stopLoading();
			mWebView.clearHistory();
			mWebView.clearCache(bClearCache);
			mWebView.removeAllViews();
			mWebView.destroy();
			// Later lifecycle calls skip the WebView via their null checks; loadUrl and the back
			// handlers do not check it, so they must not run after this.
			mWebView = null;
		}
	}

	public void setClearTimes(boolean bClearTimers) {
		this.bClearTimers = bClearTimers;
	}

	public void setClearCache(boolean bClearCache) {
		this.bClearCache = bClearCache;
	}

	@Override
	public void init(ImageRequestConfig config) {
	}

	@Override
	public void request(Object tag, ImageRequestConfig.RequestCallback rc) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadError = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loadError) {
			// Re-shows the error view, rebinding the retry click to the URL that just finished.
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
		// Setting the flag here makes the later onPageFinished keep the error view instead of
		// hiding it.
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

	public void setEmptyTipsForNoData(String message) {
		if (emptyView == null) {
			// ViewStub inflation works once, so this null check limits the setup to the first tips
			// call; both tips methods rely on it.
			emptyView = ((ViewStub) findViewById(R.id.empty_view_vs))
					.inflate();
			emptyIv = (ImageView) emptyView.findViewById(R.id.iv_empty);
			desTv = (TextView) emptyView.findViewById(R.id.tv_desc);
			detailTv = (TextView) emptyView.findViewById(R.id.tv_detail);
		}
		// A null or empty message is replaced by the default no-data string; any other text is
		// shown unchanged.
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
		// A new listener is bound on every call, so the retry target is always the most recent
		// failing URL.
		emptyView.setOnClickListener(new ExceptionRetryListener2(this, failUrl));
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
		// Only VISIBLE hides the body; GONE or any other value shows it, and the hooks run even if
		// the tips view was never inflated.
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
