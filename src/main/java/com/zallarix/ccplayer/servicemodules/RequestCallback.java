package com.zallarix.ccplayer.servicemodules;

import com.zallarix.util.BridgeWebViewClient;

/**
 * Result and error hooks for a request. The WithCode and WithExtra variants also carry the refresh
 * listener or direction.
 */
public interface RequestCallback {
    void onComplete();

    void onError(String str);

    void onErrorWithCode(String str, BridgeWebViewClient.BridgeHandler swipyRefreshRequestListener);

    void onResult(String str, Object obj);

    void onResultWithExtra(String str, Object obj, BridgeWebViewClient.CallBackFunction swipyRefreshDirection);

    /**
     * The page's calls under handlerName go to handler.
     */
    void registerHandler(String handlerName, BridgeWebViewClient.BridgeHandler handler);

    /**
     * Calls the page's handler with data; answer gets its reply.
     */
    void callHandler(String handlerName, Object data, BridgeWebViewClient.CallBackFunction answer);
}
