package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.servicemodules.community.mvp.IBasePresenter;

/**
 * Presenter of the community picker of the publisher.
 */
public interface ISelectCommunityPresenter extends IBasePresenter {

    /** loadType: 0 first load, 1 refresh, 2 next page. */
    void getCommunityList(Object tag, int loadType);
}
