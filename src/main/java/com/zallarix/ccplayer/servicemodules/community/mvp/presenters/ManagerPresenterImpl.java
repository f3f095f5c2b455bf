/*
 * Passes calls between two view and model pairs: the followed-games picker and the community page.
 * Follow-game loads go to the follow model, and an anonymous callback sends their results to the
 * picker view. Page loads go to the community model, which the public constructor builds with the
 * community view. A second constructor, visible only in this package, takes both models from
 * outside. onDestroy shuts down the community model first and then both views.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityModelImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.FollowGameModelImpl;

/**
 * Joins the followed-games picker (FollowGameModelImpl) and the community page
 * (CommunityModelImpl) of the circle home.
 */
public class ManagerPresenterImpl implements IManagerPresenter {

    final IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> mFollowGameView;
    final ICommunity.ICommunityView<Community, IManagerPresenter> mCommunityView;
    final IFollowGame.IFollowGameModel mFollowGameModel;
    final ICommunity.ICommunityModel mCommunityModel;

    public ManagerPresenterImpl(IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> followGameView,
                                ICommunity.ICommunityView<Community, IManagerPresenter> communityView) {
        // The default community model gets the community view when it is built; the follow model
        // gets nothing.
        this(followGameView, communityView, new FollowGameModelImpl(), new CommunityModelImpl(communityView));
    }

    /**
     * Visible only in this package; the models it is given are used exactly as passed in.
     */
    ManagerPresenterImpl(IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter> followGameView,
                         ICommunity.ICommunityView<Community, IManagerPresenter> communityView,
                         IFollowGame.IFollowGameModel followGameModel, ICommunity.ICommunityModel communityModel) {
        mFollowGameView = followGameView;
        mCommunityView = communityView;
        mFollowGameModel = followGameModel;
        mCommunityModel = communityModel;
    }

    @Override
    public void openSlidingMenu() {
        // This and onOpen both only ask the picker view to open.
        mFollowGameView.openGamesView();
    }

    @Override
    public void onOpen() {
        mFollowGameView.openGamesView();
    }

    /**
     * The picker closed; a chosen game becomes the one whose red points are cleared and that is
     * saved as selected (update: the follow list changed and goes to the server).
     */
    @Override
    public void onClose(boolean update, BaseGame game) {
        // The picker is closed even when no game was chosen. The follow model is updated only when
        // a game is given, so a close without a game sends nothing.
        mFollowGameView.doCloseGamesView(game);
        if (game != null) {
            mFollowGameModel.updateFollowGames(update, game);
        }
    }

    @Override
    public void getFollowGames(Object okTag, int type, boolean isFromCache) {
        mFollowGameModel.getFollowGames(okTag, type, isFromCache, new IFollowGame.IGetFollowGames() {
            @Override
            public void onSuccess(CommunityGameLists lists, boolean fromCache) {
                mFollowGameView.onGetDataSuccess(lists, fromCache);
            }

            @Override
            public void onFail(CommunityGameLists lists, boolean fromCache) {
                // The message shown comes from ApiRequests.getResponseDesc(null), not from the
                // model. Any lists the model passes on a failure still reach the view.
                mFollowGameView.onGetDataFail(ApiRequests.getResponseDesc(null), lists, fromCache);
            }
        });
    }

    @Override
    public void updateNewestId(long newestId) {
        mFollowGameModel.updateNewestId(newestId);
    }

    @Override
    public void followGame(Object okTag, BaseGame game, IFollowGame.IUpdateFollowGames listener) {
        mFollowGameModel.followGame(okTag, game, listener);
    }

    @Override
    public void updateGameIconRedPointViewVisibility(boolean visible) {
        mCommunityView.updateGameIconRedPointViewVisibility(visible);
    }

    @Override
    public Game getGame() {
        return mCommunityModel.getGame();
    }

    /**
     * Loads the page of game (refresh type 1 when forced); hideRedPoint clears its red points.
     */
    @Override
    public void refresh(BaseGame game, int gTypeId, int type, boolean isForceRefresh, boolean hideRedPoint) {
        if (game == null) {
            return;
        }
        if (hideRedPoint) {
            // Red points are cleared by game id before the page request starts.
            mFollowGameModel.clearRedPoints(game.getGId());
        }
        // The request tag comes from the community view. The type argument is passed through
        // unchanged, and the last argument is 1 when forced, otherwise 0. For example,
        // scrollToTopAndRefresh(game, 0, true, false) ends in getCommunity(tag, gid, 0, 1).
        mCommunityModel.getCommunity(mCommunityView.getOkGoTag(), game.getGId(), type, isForceRefresh ? 1 : 0);
    }

    @Override
    public void scrollToTopAndRefresh(BaseGame game, int type, boolean forceRefresh, boolean showPullRefresh) {
        if (game == null) {
            return;
        }
        // The view is prepared before the request is sent. Red points are left as they are on this
        // path, because hideRedPoint is false.
        mCommunityView.prepareRefresh(game, forceRefresh, showPullRefresh);
        refresh(game, game.getGId(), type, forceRefresh, false);
    }

    @Override
    public int getCurrentItem() {
        return mCommunityView.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        // The model is shut down before the two views.
        mCommunityModel.onDestroy();
        mFollowGameView.onDestroy();
        mCommunityView.onDestroy();
    }
}
