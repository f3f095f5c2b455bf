/*
 * Connects a community home view to its model: getData asks the model for one page, using the
 * view's activity, and the callback passes any data it receives to the view. The callback then
 * tells the view that loading is complete. Cached results take the same path as fresh ones.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.ICommunityHomeModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityHomeView;

public class CommunityHomePresenterImpl implements ICommunityHomePresenter {

    private ICommunityHomeModel mModel;
    ICommunityHomeView mView;

    public CommunityHomePresenterImpl(ICommunityHomeView view, ICommunityHomeModel model) {
        mView = view;
        mModel = model;
    }

    @Override
    public void getData(int page) {
        mModel.getData(mView.getActivity(), page, new ICommunityHomeModel.ICallBack() {
            @Override
            public void onSuccess(CommunityInfo data, boolean hasMore) {
                mView.updateView(data);
                mView.complete();
            }

            @Override
            public void onCacheSuccess(CommunityInfo data) {
                // onSuccess ignores hasMore, so a cached result is drawn in exactly the same way
                // as a fresh one.
                onSuccess(data, true);
            }

            @Override
            public void onFail(String msg, int errorCode, Exception e) {
                // Completion is signalled on failure as well as on success, and the error message,
                // code and exception are dropped.
                mView.complete();
            }
        });
    }
}
