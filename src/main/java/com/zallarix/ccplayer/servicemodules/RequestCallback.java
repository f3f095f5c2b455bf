package com.zallarix.ccplayer.servicemodules;

import com.zallarix.util.SwipyRefreshLayout2;

/**
 * Result and error hooks for a request. The WithCode and WithExtra variants also carry the refresh
 * listener or direction.
 */
public interface RequestCallback {
    void onComplete();

    void onError(String str);

    void onErrorWithCode(String str, SwipyRefreshLayout2.SwipyRefreshRequestListener swipyRefreshRequestListener);

    void onResult(String str, Object obj);

    void onResultWithExtra(String str, Object obj, SwipyRefreshLayout2.SwipyRefreshDirection swipyRefreshDirection);

    /**
     * The page's calls under handlerName go to handler.
     */
    void registerHandler(String handlerName, SwipyRefreshLayout2.SwipyRefreshRequestListener handler);

    /**
     * Calls the page's handler with data; answer gets its reply.
     */
    void callHandler(String handlerName, Object data, SwipyRefreshLayout2.SwipyRefreshDirection answer);
}
