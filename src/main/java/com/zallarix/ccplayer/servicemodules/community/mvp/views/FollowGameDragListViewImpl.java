package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IManagerPresenter;
import com.zallarix.widget.EditCommunityView;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed-games picker of the circle home: EditCommunityView (followed and other games,
 * reorder and remove in edit mode) in a pop-up under the title bar. Picking a game closes it and
 * shows that game's page; a changed follow list is saved when it closes.
 */
public class FollowGameDragListViewImpl implements IFollowGame.IFollowGameView<CommunityGameLists, IManagerPresenter>,
        EditCommunityView.GameFollowListener, EditCommunityView.GameChangedListener, EditCommunityView.ViewDismissListener,
        PopupWindow.OnDismissListener {

    IManagerPresenter mPresenter;
    IHome mHome;
    View mArchView;
    View mRootView;
    EditCommunityView mEditCommunityView;
    PopupWindow mPopupWindow;
    CommunityGameLists mGameLists;
    BaseGame mSelectedGame;
    boolean mUpdateSelectedGame = true;
    /** The follow list was edited since the picker opened. */
    boolean mChanged;
    /** The pop-up is being closed by this view itself, not by back press or an outside touch. */
    boolean mDismissing;

    @Override
    public IManagerPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IManagerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Object getOkGoTag() {
        return mHome;
    }

    @Override
    public void attach(IHome home) {
        mHome = home;
    }

    /**
     * Views are made in findViews, when a context is known.
     */
    @Override
    public void create() {
        mChanged = false;
    }

    @Override
    public void findViews(View findView) {
        mRootView = findView;
        mEditCommunityView = new EditCommunityView(findView.getContext());
        mPopupWindow = new PopupWindow(mEditCommunityView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setListener() {
        mEditCommunityView.setGameFollowListener(this);
        mEditCommunityView.setGameChangedListener(this);
        mEditCommunityView.setOnViewDismissDelegate(this);
        mPopupWindow.setOnDismissListener(this);
    }

    @Override
    public Context getContext() {
        return mRootView != null ? mRootView.getContext() : null;
    }

    @Override
    public void setArchView(View rootView) {
        mArchView = rootView;
    }

    @Override
    public View getGamesView() {
        return mEditCommunityView;
    }

    @Override
    public BaseGame getSelectedGame() {
        return mSelectedGame;
    }

    @Override
    public void updateSelectedGame(BaseGame clickedGame) {
        if (mUpdateSelectedGame && clickedGame != null) {
            mSelectedGame = clickedGame;
        }
    }

    @Override
    public void setIsUpdateSelectedGame(boolean isUpdateSelectedGame) {
        mUpdateSelectedGame = isUpdateSelectedGame;
    }

    /**
     * Opens the picker under the title bar (or over the page) with the current lists.
     */
    @Override
    public void openGamesView() {
        if (mPopupWindow == null || mPopupWindow.isShowing() || mGameLists == null) {
            return;
        }
        mChanged = false;
        mEditCommunityView.bindGameData(mGameLists.getFollows(), mGameLists.getUnFollows(), mSelectedGame);
        if (mArchView != null && mArchView.getWindowToken() != null) {
            mPopupWindow.showAsDropDown(mArchView);
        } else if (mRootView != null && mRootView.getWindowToken() != null) {
            mPopupWindow.showAtLocation(mRootView, Gravity.TOP, 0, 0);
        }
        if (mHome != null) {
            mHome.changeArrowView(true);
        }
    }

    /**
     * Closes the picker; a chosen game becomes the selected one and its page is shown.
     */
    @Override
    public void doCloseGamesView(BaseGame game) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mDismissing = true;
            mPopupWindow.dismiss();
            mDismissing = false;
        }
        if (game != null) {
            updateSelectedGame(game);
            GlobalGame.getInstance().setSelectedGame(game);
            if (mHome != null) {
                mHome.updateGameTabBar(game, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mDismissing = true;
            mPopupWindow.dismiss();
            mDismissing = false;
        }
        mHome = null;
    }

    @Override
    public void onGetDataSuccess(CommunityGameLists data, boolean isCache) {
        mGameLists = data;
        if (mSelectedGame == null && data != null) {
            BaseGame selected = pickSelected(data.getFollows(), GlobalGame.getInstance().getSelectedGame());
            if (selected != null) {
                updateSelectedGame(selected);
                if (mHome != null) {
                    mHome.updateGameTabBar(selected, false);
                }
            }
        }
    }

    /**
     * The game that was selected if it is still followed, else the first followed one.
     */
    static BaseGame pickSelected(List<BaseGame> follows, BaseGame selected) {
        if (follows == null || follows.isEmpty()) {
            return selected;
        }
        if (selected != null) {
            for (BaseGame game : follows) {
                if (game.getGId() == selected.getGId()) {
                    return game;
                }
            }
        }
        return follows.get(0);
    }

    @Override
    public void onGetDataSuccess(CommunityGameLists data, boolean isCache, int id) {
        onGetDataSuccess(data, isCache);
    }

    @Override
    public void onGetDataFail(String desc, CommunityGameLists data, boolean isCache) {
        if (data != null) {
            mGameLists = data;
        }
        ToastUtil.show(desc);
    }

    /**
     * A game of either list was picked: the picker closes on it (a newly followed game changes
     * the follow list).
     */
    @Override
    public void onGameFollow(BaseGame baseGame) {
        boolean followed = mGameLists != null && containsGame(mGameLists.getFollows(), baseGame);
        if (!followed) {
            mChanged = true;
        }
        saveFollowList();
        mPresenter.onClose(mChanged, baseGame);
    }

    static boolean containsGame(List<BaseGame> games, BaseGame game) {
        for (BaseGame g : games) {
            if (g.getGId() == game.getGId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGameChanged(int fromPosition, BaseGame game) {
        mChanged = true;
    }

    /**
     * Closed without a pick: an edited follow list is still saved.
     */
    @Override
    public void onViewDismiss() {
        saveFollowList();
        mPresenter.onClose(mChanged, mChanged ? mSelectedGame : null);
    }

    private void saveFollowList() {
        if (mGameLists != null && mEditCommunityView.getAddedGames() != null && (mChanged || mEditCommunityView.hasGameChanged())) {
            mChanged = true;
            // a copy: the view may hold the very list that setFollows empties first
            mGameLists.setFollows(new ArrayList<BaseGame>(mEditCommunityView.getAddedGames()));
        }
    }

    @Override
    public void onDismiss() {
        if (mHome != null) {
            mHome.changeArrowView(false);
        }
        if (!mDismissing) {
            onViewDismiss();
        }
    }
}
