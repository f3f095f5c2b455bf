/*
 * Receives the video search reply for VideoSearchPresenter. A failure calls its onError. A success
 * copies the reply's video list into a list of ISearchItemModel and passes it to onVideosLoaded.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.videos.models.SearchVideoResult;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

class VideoSearchCallback extends ModelCallback<LzyResponse<SearchVideoResult>>{
    final VideoSearchPresenter presenter;
    VideoSearchCallback(VideoSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(LzyResponse<SearchVideoResult> o, Call call, Response response, Exception e) {
        onFail((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<SearchVideoResult> o, Call call, Response response) {
        onData((LzyResponse) o, call, response);
    }

    public void onFail(LzyResponse<SearchVideoResult> dataList, Call call, Response response, Exception e) {
        // The failure details are dropped, and the presenter only learns that the request failed.
        presenter.onError();
    }

    public void onData(LzyResponse<SearchVideoResult> dataList, Call call, Response response) {
        ArrayList<ISearchItemModel> data = new ArrayList<ISearchItemModel>();
        // The video list is copied into a new list typed as the item interface. A null result or
        // list throws here.
        data.addAll(dataList.getData().getSearchVideoList());
        presenter.onVideosLoaded(data);
    }
}
