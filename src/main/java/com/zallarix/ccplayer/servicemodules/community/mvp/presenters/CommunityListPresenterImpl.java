package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityListView;

import java.util.ArrayList;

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
        mId = args == null ? 0 : args.getInt("id", 0);
    }

    @Override
    public void getHotSpace(Object tag, int loadType) {
        isRequesting = true;
        mModel.getData(tag, loadType, mId, new CommunityListPresenterImpl$1(this, loadType));
    }

    @Override
    public void getHotSpaceIfEmpty(Object tag) {
        if (!isRequesting && mModel.getLocalData().isEmpty()) {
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
        Game game = baseGame instanceof Game ? (Game) baseGame : new Game(baseGame);
        if (isMine()) {
            if (game.isFollowed()) {
                mModel.addGame(game);
            } else {
                ArrayList<Game> games = mModel.getLocalData();
                for (int i = games.size() - 1; i >= 0; i--) {
                    if (games.get(i).getGId() == game.getGId()) {
                        mModel.removeGame(games.get(i));
                    }
                }
            }
        } else {
            mModel.update(game);
        }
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
}
