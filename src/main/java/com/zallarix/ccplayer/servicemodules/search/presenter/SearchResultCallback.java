/*
 * Handles a user search reply for SearchResultPresenter by writing into its package-visible
 * fields. It stores the next order key, replaces or extends the model data, reports the batch to
 * the view, and clears searching on both success and failure.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class SearchResultCallback extends ModelCallback<LzyResponse<CommonModelList<User>>> {
    final SearchResultPresenter presenter;
    /**
     * The request type. A refresh type replaces the stored results, and any other type appends.
     */
    final int type;
    SearchResultCallback(SearchResultPresenter presenter, int type) {
        this.presenter = presenter;
        this.type  = type;
    }

    @Override
    public void onFailure(LzyResponse<CommonModelList<User>> o, Call call, Response response, Exception e) {
        onFail((LzyResponse) o, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<CommonModelList<User>> o, Call call, Response response) {
        onData((LzyResponse) o, call, response);
    }

    public void onFail(LzyResponse<CommonModelList<User>> dataList, Call call, Response response, Exception e) {
        presenter.view.onFailure(0, "");
        // searching is cleared after the view callback, so a search started from inside onFailure
        // is dropped.
        presenter.searching = false;
    }

    public void onData(LzyResponse<CommonModelList<User>> dataList, Call call, Response response) {
        List<User> data = new ArrayList<User>();
        // The users are copied out of the CommonModelList into a new list before they are stored.
        data.addAll(dataList.getData().getData());
        // The returned order key becomes the cursor for the next non-refresh request, and the view
        // is told whether it is non-empty.
        presenter.orderKey = dataList.getData().getOrderKey();
        if (presenter.model.getSearchData() == null)
            presenter.model.setSearchData((List) data);
        else {
            if (BaseXListViewActivity.isTypeRefresh(type))
                ((List) presenter.model.getSearchData()).clear();
            ((List) presenter.model.getSearchData()).addAll(data);
        }
        // Reports 1 for a refresh and 2 otherwise. searching blocks new requests, so lastKey still
        // holds this reply's query.
        presenter.view.onSuccess((List) data, presenter.lastKey, BaseXListViewActivity.isTypeRefresh(type) ? 1 : 2, !presenter.orderKey.isEmpty());
        presenter.searching = false;
    }
}
