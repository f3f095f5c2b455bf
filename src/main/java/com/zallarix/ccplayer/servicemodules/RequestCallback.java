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
}
