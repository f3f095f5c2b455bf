/*
 * Pull-to-refresh layout that nests a ScrollWebView2 and an inflated progress bar inside a
 * full-size FrameLayout, and forwards web view events to a single WebViewCallback. Construction
 * builds the container, then configures the web view with network images blocked, adds it, and
 * inflates the progress bar into the container. The two inner clients are installed only when
 * setOnWebView runs. They read the webViewCallback field each time an event arrives, so they
 * forward nothing while it is null. The chrome client drives the progress bar; the page client
 * lifts the image block after the first finished page and copies zoom changes back to the web
 * view.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.showlargeimage.ImageRequestConfig;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.Logger2;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.ScrollWebView2;
import com.cyrovel.youxin.R;

/**
 * SwipyRefreshLayout hosting a ScrollWebView2 with its own progress bar.
 */
public class WebViewSwipeRefreshLayout2 extends SwipyRefreshLayout {

    private ScrollWebView2 webView;
    private ProgressBar progressBar;
    private FrameLayout container;
    /**
     * Field initializers run after super() and before initViews, so configureWebView reads true
     * here; onPageFinished clears it once.
     */
    private boolean blockImages = true;

    /**
     * Read by the inner clients on every event; while it is null, events get only the built-in
     * handling.
     */
    WebViewCallback webViewCallback;

    public void setProgressBar(ProgressBar progressBar) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        this.progressBar = progressBar;
    }

    public void setProgressBarVisible(int visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible);
        }
    }

    public WebViewSwipeRefreshLayout2(Context context) {
        super(context);
        initViews();
    }

    public WebViewSwipeRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        addContainer();
        webView = new ScrollWebView2(AppContext.getInstance());
        // Settings are applied before the view joins the container, while blockImages still holds
        // its initial true.
        configureWebView();
        container.addView(webView);
        initProgressBar();
    }

    protected void configureWebView() {
        ScrollWebView2 webView = this.webView;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings ws = webView.getSettings();
        ws.setBlockNetworkImage(blockImages);
        ws.setJavaScriptEnabled(true); // 支持JS
        ws.setPluginState(WebSettings.PluginState.ON); // 支持Plugin
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级

        ws.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS打开新窗口

        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(false);
        ws.setLoadWithOverviewMode(true); //自适应屏幕
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setDistanceToTriggerSync(DisplayUtil.dip2px(30.0F));
    }

    @Override public void setRefreshing(boolean refreshing) {
    }

    private void initProgressBar() {
        // Inflating with container as root attaches the bar after the web view, so the FrameLayout
        // draws it on top.
        inflate(getContext(), R.layout.view_progressbar, container);
        // findViewById searches this layout's whole tree, so it finds the bar nested inside the
        // container.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    private void addContainer() {
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setLayoutParams(new FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(container);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Saved from the last onShowCustomView so onHideCustomView can hand it to the callback; it
         * is set only on ICE_CREAM_SANDWICH and later, and stays null otherwise.
         */
        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (Logger2.isLoggable()) {
                Logger2.d("HomeActivity",
                        "WebViewSwipyRefreshLayout shouldOverrideUrlLoading newProgress = "
                                + newProgress);
            }
            // Updates whichever bar is current, either the inflated one or one passed to
            // setProgressBar.
            progressBar.setProgress(newProgress);
            // Reaching 100 hides the bar; setProgressBarVisible can show it again for the next
            // load.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            }
            if (webViewCallback != null) {
                webViewCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                customViewCallback = callback;
            }
            if (webViewCallback != null) {
                webViewCallback.onShowCustomView(view, callback);
            }
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (webViewCallback != null) {
                webViewCallback.onHideCustomView(customViewCallback);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            // The alert is confirmed before the callback sees it, and true is returned whatever
            // the callback returns, so WebView treats the alert as handled.
            result.confirm();
            if (webViewCallback != null) {
                webViewCallback.onJsAlert(view, url, message, result);
            }
            return true;
        }
    }

    class MyWebViewClient extends ImageRequestConfig {

        public MyWebViewClient(WebView webView) {
            // Hands ImageRequestConfig a PageRequestHandler bound to this layout, then passes this
            // client to the callback's init; init runs only here, once per client.
            super(webView, new PageRequestHandler(WebViewSwipeRefreshLayout2.this));
            if (webViewCallback != null) {
                webViewCallback.init(this);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewCallback != null) {
                webViewCallback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (Logger2.isLoggable()) {
                Logger2.d("HomeActivity",
                        "WebViewSwipyRefreshLayout MyWebViewClient onPageFinished");
            }
            // images stay blocked until the first page has finished loading
            if (blockImages) {
                // Clearing the flag first makes later page loads skip this branch, so the setting
                // changes only once.
                blockImages = false;
                getWebView().getSettings().setBlockNetworkImage(blockImages);
            }
            if (webViewCallback != null) {
                webViewCallback.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webViewCallback != null) {
                webViewCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (Logger2.isLoggable()) {
                Logger2.d("HomeActivity",
                        "WebViewSwipyRefreshLayout shouldOverrideUrlLoading url = "
                                + url);
            }
            // The callback decides first: if it returns true the load is taken as handled and
            // ImageRequestConfig is not asked; otherwise the base class decides.
            if (webViewCallback != null
                    && webViewCallback.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (webViewCallback != null) {
                webViewCallback.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Keeps the ScrollWebView2's own scale value in step with WebView zoom, for example
            // 1.0 to 1.5 after a pinch.
            if (WebViewSwipeRefreshLayout2.this.webView != null) {
                WebViewSwipeRefreshLayout2.this.webView.setScale(newScale);
            }
            if (Logger2.isLoggable()) {
                Logger2.d(MyWebViewClient.class.getSimpleName(),
                        "onScaleChanged oldScale = " + oldScale
                                + " newScale = " + newScale);
            }
        }
    }

    public ScrollWebView2 getWebView() {
        return webView;
    }

    public void setOnWebView(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
        // Each call builds a fresh client pair, and the page client's constructor calls init on
        // the callback just stored.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * The body is empty, so the margin passed in is ignored.
     */
    public void setTopMargin(int topMargin) {
    }

    /**
     * Receives the events that MyWebChromeClient and MyWebViewClient forward; most arrive after
     * the built-in handling has run.
     */
    public interface WebViewCallback {

        void init(ImageRequestConfig config);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error);

        /**
         * Returning true keeps the URL from being passed on to ImageRequestConfig.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * Receives the callback saved by the last onShowCustomView, which is null if none was
         * shown or the platform is older than ICE_CREAM_SANDWICH.
         */
        void onHideCustomView(WebChromeClient.CustomViewCallback callback);

        /**
         * Called after the alert has already been confirmed; its return value does not change the
         * result.
         */
        boolean onJsAlert(WebView view, String url, String message,
                JsResult result);

        void request(Object obj, ImageRequestConfig.RequestCallback requestCallback);
    }
}
