/*
 * Loads a list of games through CommunityListModel and keeps the view in step with the model's
 * local list. getHotSpace sets isRequesting and gives the model a GameListCallback that remembers
 * the load type. That callback clears the flag on success or failure and forwards the results to
 * the view. Follow and info changes edit the model's local list first, then hand the whole local
 * list to the view. The isRequesting flag is shared by the presenter and its callbacks and gates
 * getHotSpaceIfEmpty.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNoFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of one community list (a directory category, or with id 1 the user's own
 * communities). The id comes from the arguments under "id".
 */
public class CommunityListPresenterImpl implements IHotSpacePresenter {

    public static final int TYPE_MINE = 1;

    public ICommunityListView<ArrayList<Game>> mView;
    protected CommunityListModel mModel;
    protected int mId;
    public boolean isRequesting;

    public CommunityListPresenterImpl(ICommunityListView<ArrayList<Game>> view, CommunityListModel model, Bundle args) {
        mView = view;
        mModel = model;
        // Missing arguments give id 0, which is not TYPE_MINE, so the list acts as a category
        // list.
        mId = args == null ? 0 : args.getInt("id", 0);
    }

    @Override
    public void getHotSpace(Object tag, int loadType) {
        // Set before the request so getHotSpaceIfEmpty starts no second one; only the callback
        // clears it.
        isRequesting = true;
        mModel.getData(tag, loadType, mId, new GameListCallback(this, loadType));
    }

    @Override
    public void getHotSpaceIfEmpty(Object tag) {
        if (!isRequesting && mModel.getLocalData().isEmpty()) {
            // Requested as a first load.
            getHotSpace(tag, 0);
        }
    }

    /**
     * The user's own list gains a followed game and loses a left one; another list only shows
     * the new follow state.
     */
    @Override
    public void handleFollow(BaseGame baseGame) {
        if (baseGame == null) {
            return;
        }
        // A plain BaseGame is wrapped in a Game so it can go into the model's Game list.
        Game game = baseGame instanceof Game ? (Game) baseGame : new Game(baseGame);
        if (isMine()) {
            if (game.isFollowed()) {
                mModel.addGame(game);
            } else {
                ArrayList<Game> games = mModel.getLocalData();
                // Matches by gId, not by object, and does not stop at the first hit, so each local
                // entry of that game goes. Walking from the end keeps the remaining indices valid
                // if removeGame shrinks this same list.
                for (int i = games.size() - 1; i >= 0; i--) {
                    if (games.get(i).getGId() == game.getGId()) {
                        mModel.removeGame(games.get(i));
                    }
                }
            }
        } else {
            mModel.update(game);
        }
        // The view is redrawn from the model's full local list, not from the single changed game.
        mView.onGetDataSuccess(mModel.getLocalData(), false);
    }

    @Override
    public boolean isMine() {
        return mId == TYPE_MINE;
    }

    @Override
    public void updateGame(Game game) {
        mModel.updateGameInfo(game);
        mView.onGetDataSuccess(mModel.getLocalData(), false);
    }

    static class GameListCallback implements DataLoader.DataCallback<ArrayList<Game>> {
        final CommunityListPresenterImpl presenter;
        final int loadType;

        GameListCallback(CommunityListPresenterImpl presenter,  int loadType) {
            this.presenter = presenter;
            this.loadType = loadType;
        }

        public void onGetCacheSuccess( ArrayList<Game> games) {
            // A cache answer leaves isRequesting set, because the network answer is still to come.
            this.presenter.mView.onGetDataSuccess(games, false);
        }

        public void onGetDataSuccess( ArrayList<Game> games, boolean hasMore) {
            this.presenter.isRequesting = false;
            this.presenter.mView.onGetDataSuccess(games, hasMore);
            // For the user's own list, an empty answer to a load that isTypeInit accepts posts
            // EBNoFollowGame. For example, a first load returning no games sends the event, while
            // an empty next page does not.
            if (this.presenter.isMine() && BaseXListViewActivity.isTypeInit(this.loadType) && games.isEmpty()) {
                EventBus.getDefault().post(new EBNoFollowGame());
            }

        }

        public void onGetDataFail(String msg, int errorCode, Exception e) {
            this.presenter.isRequesting = false;
            // A failure reaches the view with null data; the error code is dropped.
            this.presenter.mView.onGetDataFail(msg, null, false, e);

        }
    }
}
