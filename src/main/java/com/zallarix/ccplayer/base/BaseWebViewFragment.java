package com.zallarix.ccplayer.base;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.ImageViewerHost;
import com.zallarix.util.BridgeWebViewClient;
import com.zallarix.util.WebRequestConfig;
import com.zallarix.widget.ScrollWebView;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewSwipeRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.WebViewController;

/**
 * A fragment that shows a web page under a title bar: the layout's swipeRefreshLayout holds the
 * web view, whose page events come back here. A failed load shows the empty view (the layout's
 * empty_view_vs) with a way to try again; the back key walks the page history first. The page
 * is loaded (requestData) the first time the fragment is shown.
 */
public abstract class BaseWebViewFragment extends BaseTitleBarFragment implements WebViewController.PageHost {

    protected View rootView;

    protected WebViewSwipeRefreshLayout webViewLayout;

    protected ScrollWebView webView;

    protected View emptyView;

    protected String noNetWorkTips;

    protected boolean loadError;

    private String lastUrl;

    @Override
    protected void findView(View view) {
        super.findView(view);
        webViewLayout = (WebViewSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        webViewLayout.setOnWebView(this);
        webView = webViewLayout.getWebView();
        // the page's bridge, on which the page's screen registers its handlers
        init(new BridgeWebViewClient(webView, null));
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BaseWebViewFragmentKeyListener(this));
    }

    @Override
    protected void bindData() {
        super.bindData();
        noNetWorkTips = getString2(R.string.net_error_tips);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webViewLayout != null) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * The page became the one shown.
     */
    public void onVisible() {
    }

    /**
     * Another page is shown instead of this one.
     */
    public void onInvisible() {
    }

    /**
     * The page's bridge is set up (with the web view); presenters that answer the page take it here.
     */
    public void init(ImageViewerHost host) {
    }

    public void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        lastUrl = url;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
    }

    /**
     * Loads the page again; before any page was loaded, the page is asked for anew.
     */
    public void refreshWebView() {
        if (TextUtils.isEmpty(lastUrl)) {
            requestData();
        } else {
            loadUrl(lastUrl);
        }
    }

    /**
     * Goes back in the page history; false when there is none.
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The load failed: without a network the empty view offers to refresh, else the server error
     * offers to load the failing page again.
     */
    protected void setEmptyTipsForException(String failingUrl) {
        if (!NetworkUtil.isNetworkAvailable()) {
            emptyView = EmptyViewBuilder.createNetworkErrorView(new BaseWebViewFragmentEmptyViewInflater(this), 0,
                    new BaseWebViewFragmentRefreshClickListener(this, true));
        } else {
            emptyView = EmptyViewBuilder.createServerErrorView(new BaseWebViewFragmentEmptyViewProvider(this),
                    new BaseWebViewFragmentActionClickListener(this, failingUrl, true));
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // ---------------------- Page events ----------------------

    @Override
    public void init(WebRequestConfig config) {
    }

    @Override
    public void request(Object tag, WebRequestConfig.RequestCallback callback) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webViewLayout != null) {
            webViewLayout.setRefreshing(false);
        }
        if (loadError) {
            setEmptyTipsForException(url);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadError = true;
        setEmptyTipsForException(failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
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

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
