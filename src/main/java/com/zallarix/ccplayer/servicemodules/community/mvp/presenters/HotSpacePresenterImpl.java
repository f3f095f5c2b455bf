/*
 * Loads one list of communities through the model and passes each result to the view. It also
 * changes the model's local copy when a game is followed, left or updated, then sends that whole
 * copy to the view again. The id given to the constructor goes with every load and is compared
 * with TYPE_MINE. A static callback holds the presenter and clears isRequesting, which stops
 * getHotSpaceIfEmpty from starting a second load while one is running.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpace;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpaceModel;

import java.util.List;

/**
 * Presenter of the hot space of the circle tab: loads it through HotSpaceModel and keeps it in
 * step with follows made elsewhere.
 */
public class HotSpacePresenterImpl implements IHotSpacePresenter {

    /**
     * The id value that isMine checks mId against.
     */
    public static final int TYPE_MINE = 1;

    IFollowGame.IFollowGameView<HotSpace, IHotSpacePresenter> mView;
    HotSpaceModel mModel;
    /**
     * Set by every getHotSpace call and cleared only by the callback's network success or failure.
     */
    boolean isRequesting;
    private final int mId;

    public HotSpacePresenterImpl(IFollowGame.IFollowGameView<HotSpace, IHotSpacePresenter> view, HotSpaceModel model, int id) {
        mView = view;
        mModel = model;
        mId = id;
    }

    @Override
    public void getHotSpace(Object tag, int loadType) {
        isRequesting = true;
        // Each load passes this presenter's id, so the model fetches the list for that id.
        mModel.getHotSpace(tag, loadType, mId, new HotSpaceCallback(this));
    }

    @Override
    public void getHotSpaceIfEmpty(Object tag) {
        // The empty check reads the model's local data, not the view. For example, a second call
        // while the first load is still running does nothing, even though nothing is shown yet.
        if (!isRequesting && mModel.getLocalData().isEmpty()) {
            getHotSpace(tag, 0);
        }
    }

    @Override
    public void handleFollow(BaseGame game) {
        if (game == null) {
            return;
        }
        // Only the model's local copy changes here; the view then gets that copy again with
        // hasMore set to false.
        if (game.isFollowed()) {
            mModel.addGame(game);
        } else {
            mModel.removeGame(game);
        }
        mView.onGetDataSuccess(mModel.getLocalData(), false);
    }

    @Override
    public boolean isMine() {
        return mId == TYPE_MINE;
    }

    @Override
    public void updateGame(Game game) {
        // The loop edits the model's list in place and replaces every entry with the same id, not
        // only the first one. If no entry matches, the list stays the same, but the view is still
        // refreshed.
        List<BaseGame> games = mModel.getLocalData().getGames();
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getGId() == game.getGId()) {
                games.set(i, game);
            }
        }
        mView.onGetDataSuccess(mModel.getLocalData(), false);
    }

    /**
     * Callback for a hot-space load, forwarding results to the presenter's view.
     */
    static class HotSpaceCallback implements DataLoader.DataCallback<HotSpace> {
        final HotSpacePresenterImpl presenter;

        HotSpaceCallback(HotSpacePresenterImpl presenter) {
            this.presenter = presenter;
        }

        /**
         * Cache hits leave isRequesting set; only the network success or failure below clears it.
         */
        public void onGetCacheSuccess(HotSpace hotSpace) {
            this.presenter.mView.onGetDataSuccess(hotSpace, false);
        }

        public void onGetDataSuccess(HotSpace hotSpace, boolean hasMore) {
            // This is cleared before the view is told, so getHotSpaceIfEmpty can start a new load
            // once this one ends.
            this.presenter.isRequesting = false;
            this.presenter.mView.onGetDataSuccess(hotSpace, hasMore);

        }

        public void onGetDataFail(String msg, int errorCode, Exception e) {
            this.presenter.isRequesting = false;
            // Only the message reaches the view; the error code and the exception are dropped, and
            // no data is sent.
            this.presenter.mView.onGetDataFail(msg, null, false);

        }
    }
}
