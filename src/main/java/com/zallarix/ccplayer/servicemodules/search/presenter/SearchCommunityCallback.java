/*
 * Relays DataLoader results for SearchCommunityPresenter to its view, casting each result to a
 * Game list. A cache hit is shown without load-more and leaves isRequesting untouched. A network
 * success or failure clears isRequesting before the view is told.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNoFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class SearchCommunityCallback implements DataLoader.DataCallback {
    final SearchCommunityPresenter presenter;
    final int type;
    SearchCommunityCallback(SearchCommunityPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onGetCacheSuccess(Object result) {
        // A result that is not an ArrayList throws ClassCastException here. The element type is
        // not checked by the cast.
        onCacheLoaded((ArrayList<Game>) result);
    }

    @Override
    public void onGetDataSuccess(Object result, boolean showLoadMore) {
        onDataLoaded((ArrayList<Game>) result, showLoadMore);
    }

    public void onCacheLoaded(ArrayList<Game> data) {
        // Cache data always reaches the view with showLoadMore false.
        presenter.mView.onGetDataSuccess(data, false);
    }

    public void onDataLoaded(ArrayList<Game> data, boolean showLoadMore) {
        presenter.isRequesting = false;
        presenter.mView.onGetDataSuccess(data, showLoadMore);
        // When isMine() is true, the type is an init load, and the list came back empty, an
        // EBNoFollowGame event is posted on the default EventBus.
        if (presenter.isMine() && BaseXListViewActivity.isTypeInit(type) && data.isEmpty()) {
            EventBus.getDefault().post(new EBNoFollowGame());
        }
    }

    @Override
    public void onGetDataFail(String stateMsg, int state, Exception e) {
        presenter.isRequesting = false;
        // The view gets the message and the exception, with null and false for its other two
        // arguments.
        presenter.mView.onGetDataFail(stateMsg, null, false, e);
    }
}
