package com.zallarix.ccplayer.base;

/**
 * A model that loads data for a presenter and answers through a DataCallback: first the cached
 * copy when there is one, then the fresh data or the failure.
 */
public interface DataLoader {

    interface DataCallback<T> {

        void onGetCacheSuccess(T data);

        void onGetDataSuccess(T data, boolean isCache);

        void onGetDataFail(String msg, int stateCode, Exception exception);
    }
}
