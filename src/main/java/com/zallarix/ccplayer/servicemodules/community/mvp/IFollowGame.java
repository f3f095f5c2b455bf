/*
 * Declares the MVP contracts for the list of followed communities (games) shown in a sliding menu.
 * The model loads that list, optionally from cache, and reports through IGetFollowGames. It
 * follows or unfollows a game and reports through IUpdateFollowGames. It also tracks a newest id
 * and clears red points per game. The presenter opens and closes the menu. The view binds to an
 * IHome container and exposes the selected game and the menu's view.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.IHome;
import com.lzy.okcallback.SimpleResponse;

import java.io.Serializable;

import okhttp3.Response;
import okhttp3.Call;

public interface IFollowGame {

    interface IFollowGameModel extends IBaseModel {

        /**
         * isFromCache is echoed back in IGetFollowGames so the listener can tell a cached list
         * from a fresh one.
         */
        void getFollowGames(Object okTag, int type, boolean isFromCache, IGetFollowGames listener);

        /**
         * isCacheEmpty tells the model whether a cached list already exists before it applies the
         * change for the given game.
         */
        void updateFollowGames(boolean isCacheEmpty, BaseGame dataLoader);

        void followGame(Object okTag, BaseGame dataLoader, IUpdateFollowGames listener);

        void updateNewestId(long newestId);

        /**
         * Clears the red-point markers kept for one game id.
         */
        void clearRedPoints(int gId);
    }

    interface IFollowGamePresenter extends IBasePresenter{

        void openSlidingMenu();

        void getFollowGames(Object okTag, int type, boolean isFromCache);

        void onOpen();

        /**
         * update signals whether the closing menu should apply game as the new selection.
         */
        void onClose(boolean update, BaseGame game);

        void onDestroy();

        void updateNewestId(long newestId);

        void followGame(Object mOkTagFollowGame, BaseGame mFollowDataLoader, IUpdateFollowGames listener1);
    }

    interface IFollowGameView<M extends Serializable, P extends IBasePresenter> extends IBaseView<M, P> {

        Object getOkGoTag();

        void create();

        void attach(IHome home);

        void onDestroy();

        void openGamesView();

        void findViews(View findView);

        Context getContext();

        BaseGame getSelectedGame();

        void setArchView(View rootView);

        void setListener();

        /**
         * Closes the menu, with the game passed as the one to act on afterwards.
         */
        void doCloseGamesView(BaseGame addCommunity);

        void updateSelectedGame(BaseGame clickedGame);

        void setIsUpdateSelectedGame(boolean isUpdateSelectedGame);

        View getGamesView();
    }

    /**
     * Follow/unfollow result, carrying the parsed body, the OkHttp Call and the raw Response.
     */
    interface IUpdateFollowGames{
        void onUpdateFollowGameSuccess(SimpleResponse response, Call call, Response okResponse);

        void onUpdateFollowGameFail(SimpleResponse response, Call call, Response okResponse);
    }

    /**
     * Result of a followed-games load, passed the list together with its cache flag.
     */
    interface IGetFollowGames{

        void onSuccess(CommunityGameLists lists, boolean isFromCache);

        void onFail(CommunityGameLists lists, boolean isFromCache);
    }
}
