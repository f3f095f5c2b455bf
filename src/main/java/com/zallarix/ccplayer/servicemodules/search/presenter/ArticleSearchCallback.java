/*
 * Receives the article search reply for ArticleSearchPresenter. A failure calls its onError. A
 * success copies the GameStrategy list into a list of ISearchItemModel and passes it to
 * onArticlesLoaded.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

class ArticleSearchCallback extends ModelCallback<LzyResponse<ArrayList<GameStrategy>>>{
    final ArticleSearchPresenter presenter;
    ArticleSearchCallback(ArticleSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<GameStrategy>> o, Call call, Response response, Exception e) {
        onFail((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<GameStrategy>> o, Call call, Response response) {
        onData((LzyResponse) o, call, response);
    }

    public void onFail(LzyResponse<ArrayList<GameStrategy>> dataList, Call call, Response response, Exception e) {
        // The failure details are dropped, and the presenter only learns that the request failed.
        presenter.onError();
    }

    public void onData(LzyResponse<ArrayList<GameStrategy>> dataList, Call call, Response response) {
        // The new list widens the GameStrategy elements to the item interface the presenter
        // stores. addAll throws on a null data list.
        ArrayList<ISearchItemModel> data = new ArrayList<ISearchItemModel>();
        data.addAll(dataList.getData());
        presenter.onArticlesLoaded(data);
    }
}
