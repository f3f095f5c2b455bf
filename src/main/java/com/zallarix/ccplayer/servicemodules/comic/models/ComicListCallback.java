/*
 * Routes the results of a comic-list request into a ComicListModel and its LoadListener. Cached
 * results go to the model's onCacheLoaded with this request's loadType. Network results update the
 * model's comicLists and notify the listener, and failures are reported to the listener. After
 * conversion, the model also receives the response and its ComicList data.
 */
package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class ComicListCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ComicList>> {
    final ComicListModel model;
    final ComicContract.LoadListener listener;
    final int loadType;

    ComicListCallback(ComicListModel model, ComicContract.LoadListener listener, int loadType) {
        this.model = model;
        this.listener = listener;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(LzyResponse<ComicList> response, Call call, Response httpResponse, Exception exception) {
        // With no response object, an empty description and code 1 are reported.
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
        model.comicLists.add(response.getData());
        // comicLists keeps one ComicList per loaded page, so the listener gets every page so far,
        // while the more flag is judged from the newest page only.
        listener.onLoaded(model.comicLists, ComicList.hasMore(response.getData()));
    }

    @Override
    public void convertSuccessAfter(LzyResponse<ComicList> response, Call call, Response httpResponse, boolean isFromCache) {
        super.convertSuccessAfter(response, call, httpResponse, isFromCache);
        model.onResponseConverted(response);
        // Errors from onComicListConverted are printed and swallowed, so convertSuccessAfter still
        // returns normally.
        try {
            model.onComicListConverted(response.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
