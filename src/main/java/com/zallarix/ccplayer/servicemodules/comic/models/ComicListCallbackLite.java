/*
 * Handles comic-list request results the same way as ComicListCallback, working on the same
 * model's comicLists. Cache hits go to onCacheLoaded, network successes fill comicLists and notify
 * the listener, and failures go to onLoadFailed. It differs only after conversion, where the model
 * is given the response but not its ComicList data.
 */
package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class ComicListCallbackLite extends com.lzy.okcallback.ModelCallback<LzyResponse<ComicList>> {
    final ComicListModel model;
    final ComicContract.LoadListener listener;
    final int loadType;

    ComicListCallbackLite(ComicListModel model, ComicContract.LoadListener listener, int loadType) {
        this.model = model;
        this.listener = listener;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(LzyResponse<ComicList> response, Call call, Response httpResponse, Exception exception) {
        // A null response is reported as an empty description with code 1.
        listener.onLoadFailed(response == null ? "" : response.getDesc(), response == null ? 1 : response.getCode(), exception);
    }

    @Override
    public void onCacheSuccess(LzyResponse<ComicList> response, Call call) {
        super.onCacheSuccess(response, call);
        model.onCacheLoaded(response, loadType, listener);
    }

    @Override
    public void onSuccess(LzyResponse<ComicList> response, Call call, Response httpResponse) {
        // A refresh replaces the pages loaded so far.
        if (BaseXListViewActivity.isTypeRefresh(loadType)) {
            model.comicLists.clear();
        }
        // Without a refresh the new page is appended, so comicLists grows by one entry per load
        // and keeps earlier pages in order.
        model.comicLists.add(response.getData());
        // Whether more pages exist depends only on this page's data, not on the accumulated list.
        listener.onLoaded(model.comicLists, ComicList.hasMore(response.getData()));
    }

    @Override
    public void convertSuccessAfter(LzyResponse<ComicList> response, Call call, Response httpResponse, boolean isFromCache) {
        super.convertSuccessAfter(response, call, httpResponse, isFromCache);
        model.onResponseConverted(response);
    }
}
