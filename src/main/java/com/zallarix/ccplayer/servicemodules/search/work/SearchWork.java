package com.zallarix.ccplayer.servicemodules.search.work;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * A search a screen runs in the background. Between start() and release() its answers go to the
 * screen; after release() they are dropped.
 */
public abstract class SearchWork {

    private DataCallback<List<ISearchItemModel>> callback;
    protected final int searchType;
    private boolean started;

    protected SearchWork(DataCallback<List<ISearchItemModel>> callback, int searchType) {
        this.callback = callback;
        this.searchType = searchType;
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
        callback = null;
        cancel();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Searches for keyword; type says what to look for.
     */
    public abstract void search(String keyword, int type);

    /**
     * Stops the requests still out (those sent with this work as their tag).
     */
    protected void cancel() {
        OkGo.getInstance().cancelTag(this);
    }

    protected void deliverResults(List<ISearchItemModel> items, String keyword, int page) {
        if (started && callback != null) {
            callback.onSuccess(items, keyword, page);
        }
    }

    protected void deliverFailure(int code, String message) {
        if (started && callback != null) {
            callback.onFailure(code, message);
        }
    }
}
