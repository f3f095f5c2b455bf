/*
 * Routes the friend-list response requested by FriendListPresenter back into that presenter.
 * Converted data is sorted in place, only the first cached result but every network success is
 * displayed, and failures go to the view with the server's code and description.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import com.zallarix.ccplayer.servicemodules.session.models.FriendsList;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class FriendListCallback extends ModelCallback<LzyResponse<FriendsList>> {

    final FriendListPresenter presenter;

    FriendListCallback(FriendListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onFailure(LzyResponse<FriendsList> response, Call call, Response response1, Exception e) {
        handleFailure(response, call, response1, e);
    }

    @Override
    public void onCacheSuccess(LzyResponse<FriendsList> response, Call call) {
        handleCache(response, call);
    }

    @Override
    public void onSuccess(LzyResponse<FriendsList> response, Call call, Response response1) {
        handleSuccess(response, call, response1);
    }

    @Override
    public void convertSuccessAfter(LzyResponse<FriendsList> response, Call call, Response response2, boolean fromNet) {
        handleConvertSuccess(response, call, response2, fromNet);
    }

    public void handleFailure(LzyResponse<FriendsList> response, Call call, Response response1,
            Exception e) {

        presenter.searchView.onFailure(response.getCode(), response.getDesc());
    }

    public void handleConvertSuccess(LzyResponse<FriendsList> response, Call call, Response response1,
            boolean fromNet) {
        // Base handling runs first; a response without data is left unsorted.
        super.convertSuccessAfter(response, call, response1, fromNet);

        if (response.getData() == null) {
            return;
        }

        List<GoodFriend> data = response.getData().getFriends();

        // Sorting works on the response's own list, so anything that later displays this same
        // response shows the lettered, ordered entries.
        presenter.sortFriends(data);
    }

    public void handleCache(LzyResponse<FriendsList> response, Call call) {
        super.onCacheSuccess(response, call);

        // the cached list is shown only once
        if (presenter.cacheLoaded) {
            // The flag belongs to the presenter, not to this callback, so the limit holds across
            // every request the presenter makes.
            presenter.cacheLoaded = false;
            presenter.handleFriendsResponse(response);
        }
    }

    public void handleSuccess(LzyResponse<FriendsList> response, Call call, Response response1) {
        // Each network success replaces whatever is shown, including a list shown earlier from
        // cache.
        presenter.handleFriendsResponse(response);
    }
}
