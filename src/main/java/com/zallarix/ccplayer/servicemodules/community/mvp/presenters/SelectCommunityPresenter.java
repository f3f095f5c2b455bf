/*
 * Passes the picker's requests to SelectCommunityListModel and routes its answers to the view.
 * Each answer goes through a CommunityListCallback that carries the request's load type. No
 * in-flight flag is kept, so overlapping requests each reach the view. The load type reaches the
 * view as the id argument of onGetDataSuccess, so the view can tell the kinds of load apart.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.SelectCommunityListModel;

/**
 * Loads the communities the user can post to and hands them to the picker view.
 */
public class SelectCommunityPresenter implements ISelectCommunityPresenter {

    IFollowGame.IFollowGameView<CommunityList, ISelectCommunityPresenter> mView;
    private final SelectCommunityListModel mModel;

    public SelectCommunityPresenter(IFollowGame.IFollowGameView<CommunityList, ISelectCommunityPresenter> view,
                                    SelectCommunityListModel model) {
        mView = view;
        mModel = model;
    }

    @Override
    public void getCommunityList(Object tag, int loadType) {
        // Each request gets its own callback, so an answer is matched to the load type it was made
        // with.
        mModel.getCommunityList(tag, loadType, new CommunityListCallback(this, loadType));
    }

    static class CommunityListCallback implements DataLoader.DataCallback<CommunityList> {
        final SelectCommunityPresenter presenter;
        final int loadType;

        CommunityListCallback(SelectCommunityPresenter presenter,  int loadType) {
            this.presenter = presenter;
            this.loadType = loadType;
        }

        public void onGetCacheSuccess( CommunityList communityList) {
            // Cached data is shown only for a load that isTypeInit accepts. For a next page the
            // cache answer is dropped, and only the network result reaches the view.
            if(BaseXListViewActivity.isTypeInit(loadType)){
                this.presenter.mView.onGetDataSuccess(communityList, false,loadType);
            }
        }

        public void onGetDataSuccess( CommunityList communityList, boolean hasMore) {
            // hasMore fills the second boolean argument, and the load type goes in as the id.
            this.presenter.mView.onGetDataSuccess(communityList, hasMore,loadType);

        }

        public void onGetDataFail(String msg, int errorCode, Exception e) {
            // The view gets only the message, with no data; the error code and exception are not
            // passed on.
            this.presenter.mView.onGetDataFail(msg, null, false);

        }
    }
}
