package com.zallarix.ccplayer.servicemodules.search.datasource;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.search.views.DataCallback;

/**
 * Runs a paged online search for a screen. search() starts a new search at page 1, loadMore() asks
 * for the next page of the same keyword; while a request is out, further calls are ignored. The
 * screen gets each page through onSuccess(data, keyword, page) or onFailure(code, message); a
 * failed page is not counted, so loadMore asks for it again.
 *
 * @param <T> what one page delivers
 */
public abstract class SearchDataSource<T> {

    protected final DataCallback<T> callback;
    protected String keyword = "";
    protected int page;
    protected int type;
    protected boolean loading;

    protected SearchDataSource(DataCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Forgets the pages loaded; the next search starts again.
     */
    public void reset() {
        page = 0;
        loading = false;
    }

    /**
     * Starts a new search for keyword; type says which results to fetch. An empty keyword sends
     * nothing.
     */
    public void search(String keyword, int type) {
        if (loading || TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        this.type = type;
        this.page = 0;
        loading = true;
        request(keyword, 1, type);
    }

    /**
     * Asks for the page after the last one loaded, of the current keyword.
     */
    public void loadMore(int type) {
        if (loading || page == 0) {
            return;
        }
        this.type = type;
        loading = true;
        request(keyword, page + 1, type);
    }

    /**
     * Sends the request for one page; the answer goes to onPageLoaded or onPageFailed.
     */
    protected abstract void request(String keyword, int page, int type);

    protected void onPageLoaded(T data, int loadedPage) {
        loading = false;
        page = loadedPage;
        callback.onSuccess(data, keyword, loadedPage);
    }

    protected void onPageFailed(int code, String message) {
        loading = false;
        callback.onFailure(code, message == null ? "" : message);
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public boolean isLoading() {
        return loading;
    }
}
