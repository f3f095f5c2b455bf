package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;

/**
 * Presenter of the circle home: the followed-games picker and the page of the chosen community.
 */
public interface IManagerPresenter extends IFollowGame.IFollowGamePresenter, ICommunity.ICommunityPresenter {

    /**
     * Brings the page of game to the top and loads it again. type: the load type of the request
     * (0 first, 1 refresh); forceRefresh: reload even if it is shown; showPullRefresh: show the
     * pull indicator while loading.
     */
    void scrollToTopAndRefresh(BaseGame game, int type, boolean forceRefresh, boolean showPullRefresh);

    @Override
    void onDestroy();
}
