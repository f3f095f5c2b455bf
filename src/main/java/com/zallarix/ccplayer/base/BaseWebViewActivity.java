/*
 * Base web page activity that puts a ScrollWebView inside a swipe-refresh layout, tracks load
 * errors and keeps the page in step with the activity lifecycle. It implements
 * WebPageHelper.PageHost and hands itself to the refresh layout through setOnWebView. In its page
 * callbacks onPageStarted clears the error flag, onReceivedError sets it, and the flag decides
 * whether the page body or a server-error view with retry is shown. The back key and the title
 * bar's back button go back in the web history first. Pause, resume and destroy are passed on to
 * the WebView. An activity started with a positive isFromSplash cannot be swiped back, and
 * finishing it goes through SplashSwitchControlHelper instead.
 */
package com.zallarix.ccplayer.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.multiprocess.ServiceManager;
import com.zallarix.util.LogUtil;
import com.zallarix.util.BridgeWebViewClient;
import com.zallarix.widget.ScrollWebView;
import com.zallarix.widget.swipeback.app.SwipeBackActivity;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swiperefreshlayout.library.WebViewSwipeRefreshLayout;
import com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper;

import java.util.Map;

public class BaseWebViewActivity extends SwipeBackActivity implements SplashSwitchControlHelper.Finishable, WebPageHelper.PageHost {

    public ScrollWebView mWebView;

    protected View mEmptyView;

    protected WebViewSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only when onPause actually paused a WebView, so onResume calls WebView.onResume only
     * after a matching pause.
     */
    private boolean isOnPause = false;
    private boolean bClearCache = true;
    /**
     * When false, onPause leaves timers running; pauseTimers acts on every WebView in the process,
     * not just this one.
     */
    private boolean bClearTimers = true;

    /**
     * Read from the intent's "isFromSplash" extra, 0 when absent; any positive value counts as
     * coming from the splash.
     */
    private int isFromSplash;

    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it to pick the
     * error view or the body.
     */
    protected boolean loadError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Paired with unregisterH5Activity in onDestroy.
        ServiceManager.getInstance().registerH5Activity(this);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        isFromSplash = intent.getIntExtra("isFromSplash", 0);
    }

    @Override
    protected void findView() {
        super.findView();
        swipeRefreshLayout = (WebViewSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnWebView(this);
        // mWebView must be set before initWebView, because subclass setup in that hook uses it.
        mWebView = swipeRefreshLayout.getWebView();

        initWebView();
        // The refresh indicator is turned on as soon as the views are found.
        swipeRefreshLayout.setRefreshing(true);
        setSwipeBackEnable(true);
    }

    protected void initWebView() {

    }

    protected void loadUrl(String url) {
        // A page of the app's own hosts is loaded with the app's headers (WebPageHelper.headersFor).
        Map<String, String> extHeader = WebPageHelper.headersFor(url);
        mWebView.loadUrl(url, extHeader);
    }

    @Override
    protected void handleLeftButtonClicked() {

        // The back button goes back in the web history first, and runs the title bar's default
        // back only when no history is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleLeftButtonClicked();
        }
    }

    protected boolean isNeedGoBack() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // The key is used for web history only when isNeedGoBack is true, the WebView exists and
        // can go back, and the key is BACK; any other key or state goes to the superclass. For
        // example, BACK on a second page goes back and returns true.
        if (!(isNeedGoBack() && mWebView != null && mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)) {

            isConsumed = super.onKeyDown(keyCode, event);
        } else {
            mWebView.goBack();
            isConsumed = true;
        }
        return isConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from the WebView calls are logged rather than allowed to end the activity.
        try {
            if (mWebView != null) {
                mWebView.onPause();
                if (bClearTimers) {
                    mWebView.pauseTimers();
                }
                isOnPause = true;
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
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
                // Timers are resumed on every resume, even when onPause left them running.
                mWebView.resumeTimers();
            }

        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // destroyWebView also nulls mWebView, so the null checks in other methods skip it
            // later.
            destroyWebView();
        }
        isOnPause = false;
        ServiceManager.getInstance().unregisterH5Activity(this);
    }

    public void destroyWebView() {
        // The WebView is released through WebPageHelper and then the reference is dropped.
        WebPageHelper.release(this, mWebView);
        mWebView = null;
    }

    public void setClearTimes(boolean bClearTimes) {
        this.bClearTimers = bClearTimes;
    }

    public void setClearCache(boolean bClearCache) {
        this.bClearCache = bClearCache;
    }

    @Override
    public void init(BridgeWebViewClient mobiletrain) {

    }

    @Override
    public void request(Object request, BridgeWebViewClient.CallBackFunction direction) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page starts with the flag cleared, so an error seen on an earlier page does not
        // carry over.
        loadError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After a failed load the error view is built again here, because the flag set in
        // onReceivedError is still true.
        if (loadError) {
            setEmptyTipsForException(url);
        } else {
            setViewWidgetVisibility(false);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error view is shown at once rather than waiting for onPageFinished.
        loadError = true;
        setEmptyTipsForException(failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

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
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    public void setEmptyTipsForException(String failingUrl) {
        // A new error view is built on every call; its retry listener keeps the failing URL so a
        // retry can use it.
        mEmptyView = EmptyViewBuilder
                .createServerErrorView(new BaseWebViewActivityEmptyViewProvider(this),
                        new BaseWebViewRetryClickListener(this, failingUrl));
        setViewWidgetVisibility(true);
    }

    public void requestData() {

    }

    public void hideBody() {

    }

    public void showBody() {

    }

    protected void setViewWidgetVisibility(boolean showErrorView) {
        // The error view is only shown or hidden if one has been built; the body hooks are called
        // either way.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(showErrorView ? View.VISIBLE : View.GONE);
        }

        if (showErrorView) {
            hideBody();
        } else {
            showBody();
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // The gesture is enabled only when the activity is not from the splash and enable is true:
        // with isFromSplash 1 it stays off whatever is passed.
        getSwipeBackLayout().setEnableGesture(isFromSplash <= 0 && enable);
    }

    @Override
    public void finish() {
        // Every finish call goes through finish(boolean), with the splash case chosen from
        // isFromSplash.
        finish(isFromSplash > 0);
    }

    @Override
    public void finish(boolean isSplash) {
        if (isSplash) {
            // In the splash case the activity is not finished here; the helper is called instead.
            SplashSwitchControlHelper.startSplashWithFlag(this, true);
        } else {
            super.finish();
        }
    }
}
