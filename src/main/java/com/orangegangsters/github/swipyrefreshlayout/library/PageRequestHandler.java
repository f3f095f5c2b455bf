package com.orangegangsters.github.swipyrefreshlayout.library;

import com.zallarix.lib.showlargeimage.ImageRequestConfig;
import com.zallarix.util.BridgeWebViewClient;

/**
 * The app's handler of a page's requests in {@link WebViewSwipeRefreshLayout2} (the shrinker moved
 * it into this package): it hands each request to the hosting screen, whose answer goes back to
 * the page.
 */
class PageRequestHandler implements BridgeWebViewClient.BridgeHandler {

    private final WebViewSwipeRefreshLayout2 layout;

    PageRequestHandler(WebViewSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void request(Object data, final BridgeWebViewClient.CallBackFunction answer) {
        if (layout.webViewCallback == null) {
            return;
        }
        layout.webViewCallback.request(data, new ImageRequestConfig.RequestCallback() {
            @Override
            public void callback(Object response) {
                if (answer != null) {
                    answer.callback(response);
                }
            }
        });
    }
}
