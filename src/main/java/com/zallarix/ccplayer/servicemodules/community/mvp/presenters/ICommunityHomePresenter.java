package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

/**
 * Presenter of the community directory home (categories and communities).
 */
public interface ICommunityHomePresenter {

    /** page: 0 first load, 1 refresh. */
    void getData(int page);
}
