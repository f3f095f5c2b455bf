package com.zallarix.lib.showlargeimage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.util.WebRequestConfig;

/**
 * The web client a web layout sets on its view and hands to the hosting screen as the view's set-up:
 * it keeps the view and the handler that serves the page's requests.
 */
public class ImageRequestConfig extends WebViewClient {

    /** Takes the answer to a page's request. */
    public interface RequestCallback extends WebRequestConfig.RequestCallback {
    }

    private final WebView webView;
    private final Object requestHandler;

    public ImageRequestConfig(WebView webView, Object requestHandler) {
        this.webView = webView;
        this.requestHandler = requestHandler;
    }

    public WebView getWebView() {
        return webView;
    }

    public Object getRequestHandler() {
        return requestHandler;
    }
}
