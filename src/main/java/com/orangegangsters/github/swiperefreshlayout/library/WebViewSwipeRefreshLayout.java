package com.orangegangsters.github.swiperefreshlayout.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.zallarix.util.BridgeWebViewClient;
import com.zallarix.widget.ScrollWebView;

/**
 * The app's pull-to-refresh layout around one of its web pages (the shrinker moved it into this
 * package): it holds a ScrollWebView, set up by {@link WebPageHelper}, and tells the hosting screen
 * ({@link WebPageHelper.PageHost}) what the page does and what it asks through its bridge
 * ({@link BridgeWebViewClient}).
 */
public class WebViewSwipeRefreshLayout extends SwipyRefreshLayout {

    private ScrollWebView webView;
    private WebPageHelper.PageHost webViewCallback;

    public WebViewSwipeRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout container = new FrameLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container);
        // Built on the application context, so the page does not hold on to the screen.
        webView = new ScrollWebView(getContext().getApplicationContext());
        WebPageHelper.setUp(webView);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScrollWebView getWebView() {
        return webView;
    }

    /** The page refreshes itself; the layout's spinner is not used. */
    @Override
    public void setRefreshing(boolean refreshing) {
    }

    /**
     * Sets the screen told of the page's events; each call replaces both web clients. The page
     * client is the page's bridge, which the screen gets to register its handlers on; the page's
     * requests without a handler name go to the screen.
     */
    public void setOnWebView(WebPageHelper.PageHost webViewCallback) {
        this.webViewCallback = webViewCallback;
        PageClient client = new PageClient();
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new ChromeClient());
        webViewCallback.init(client);
    }

    private class PageClient extends BridgeWebViewClient {

        PageClient() {
            super(webView, webViewCallback);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webViewCallback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webViewCallback.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webViewCallback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webViewCallback.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            webViewCallback.onReceivedSslError(view, handler, error);
        }
    }

    private class ChromeClient extends WebChromeClient {

        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webViewCallback.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            webViewCallback.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            customViewCallback = callback;
            webViewCallback.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            webViewCallback.onHideCustomView(customViewCallback);
            customViewCallback = null;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return webViewCallback.onJsAlert(view, url, message, result);
        }
    }
}
