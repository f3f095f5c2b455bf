package com.orangegangsters.github.swiperefreshlayout.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.util.BridgeWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's helper for its own web pages (the shrinker moved it into this package): the headers a
 * page is loaded with, the web view settings, and the release of a web view. PageHost is what a
 * screen hosting such a page is told.
 */
public class WebPageHelper {

    private WebPageHelper() {
    }

    /** The app's request headers (app id, and uid and token when signed in), in a map of its own. */
    public static Map<String, String> appHeaders() {
        return new HashMap<>(ApiRequests.getCurrentHeaders().headersMap);
    }

    /**
     * The headers to load url with: the app's headers for a page of the app's own API or web host,
     * as set (https unless pointed elsewhere); none for anything else.
     */
    public static Map<String, String> headersFor(String url) {
        if (isUnder(url, ApiUrls.getBaseUrl()) || isUnder(url, ApiUrls.getWebBaseUrl())) {
            return appHeaders();
        }
        return new HashMap<>();
    }

    private static boolean isUnder(String url, String base) {
        return url != null && (url.equals(base) || url.startsWith(base + "/") || url.startsWith(base + "?"));
    }

    /** Sets a web view up for the app's pages: scripts, storage and a page fitted to the width. */
    public static void setUp(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
    }

    /** Stops a web view, takes it off the screen and frees it; it cannot be used afterwards. */
    public static void release(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /** What a screen hosting one of the app's pages is told, and the page's requests to it. */
    public interface PageHost extends BridgeWebViewClient.BridgeHandler {

        void init(BridgeWebViewClient bridge);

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
