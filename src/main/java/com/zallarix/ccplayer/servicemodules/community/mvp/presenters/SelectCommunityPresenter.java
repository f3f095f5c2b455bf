package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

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
        mModel.getCommunityList(tag, loadType, new SelectCommunityPresenter$1(this, loadType));
    }
}
