/*
 * Drives one WebView: setUp applies the settings and installs the two private clients, and those
 * clients relay each page and browser event to the PageHost set through setCallback. While no host
 * is set, the clients fall back to the platform's handling. The clients also keep two pieces of
 * state of their own. One is the blockImages flag, which lifts the network image block once the
 * first page finishes. The other is the progress bar, which they update from the load progress.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zallarix.util.WebRequestConfig;

/**
 * The app's controller of the web view in {@link WebViewSwipeRefreshLayout} (the shrinker moved it
 * into this package): it sets the view up, shows the load progress on a bar and tells the hosting
 * screen ({@link PageHost}) what the page does. Network images stay blocked until the first page
 * has finished, so the text shows first.
 */
public class WebViewController {

    private final WebView webView;
    private ProgressBar progressBar;
    private PageHost callback;
    /**
     * Starts true. The first onPageFinished clears it and lifts the block, so a later setUp call
     * leaves network images on.
     */
    private boolean blockImages = true;

    public WebViewController(WebView webView, ProgressBar progressBar) {
        this.webView = webView;
        this.progressBar = progressBar;
    }

    /** Sets the web view up and puts this controller's clients on it. */
    public void setUp() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Takes the flag's current value, not a constant, so images are blocked only while no page
        // has finished.
        settings.setBlockNetworkImage(blockImages);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        // The clients are installed here and nowhere else, so setUp must run before the first load
        // or no event reaches the host or the bar.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    /** The bar that shows the load progress. */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** The screen told of the page's events; it gets its page set-up at once. */
    public void setCallback(PageHost callback) {
        this.callback = callback;
        // A null host only clears the old one. Each non-null host gets a fresh WebRequestConfig
        // through init.
        if (callback != null) {
            callback.init(new WebRequestConfig());
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (callback != null) {
                callback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once, on the first finished page; later pages skip it because the flag is
            // already false.
            if (blockImages) {
                blockImages = false;
                view.getSettings().setBlockNetworkImage(false);
            }
            if (callback != null) {
                callback.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no host this returns false, so the WebView loads the URL itself.
            return callback != null && callback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callback != null) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (callback != null) {
                callback.onReceivedSslError(view, handler, error);
            } else {
                // With no host, the platform's default handling applies, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    private class ChromeClient extends WebChromeClient {

        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown below it; a value of 40 shows it filled to
                // 40.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            if (callback != null) {
                callback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callback != null) {
                callback.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // Kept because the platform's onHideCustomView passes no callback, so the host gets
            // this one back when the view is hidden.
            this.customViewCallback = customViewCallback;
            if (callback != null) {
                callback.onShowCustomView(view, customViewCallback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (callback != null) {
                callback.onHideCustomView(customViewCallback);
            }
            // Cleared even without a host, so a later hide never hands over a callback from an
            // earlier show.
            customViewCallback = null;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // With no host this returns false, so the platform shows its own alert.
            return callback != null && callback.onJsAlert(view, url, message, result);
        }
    }

    /** What a screen hosting the page is told, and the page's requests to it. */
    public interface PageHost {

        /**
         * Called from setCallback with a new config each time a non-null host is set.
         */
        void init(WebRequestConfig config);

        void request(Object tag, WebRequestConfig.RequestCallback callback);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onProgressChanged(WebView view, int newProgress);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView(WebChromeClient.CustomViewCallback callback);

        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        void onReceivedTitle(WebView view, String title);
    }
}
