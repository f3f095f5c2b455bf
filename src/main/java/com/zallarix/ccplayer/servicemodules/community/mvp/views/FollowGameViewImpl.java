/*
 * Shows the hot-space games in a four-column pull-to-refresh grid and opens a game's channel
 * detail when one is tapped. findViews must run first, since setListener, openGamesView and
 * getContext all go through the grid it finds. attach and onDestroy set and clear the host, which
 * also serves as the request tag. A pull calls the presenter, and its answer comes back through
 * onGetDataSuccess or onGetDataFail; both end the pull animation, and a success also refills
 * mGames for the adapter.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.community.customviews.IconGridViewAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpace;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IHotSpacePresenter;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshDragGridView;
import com.zallarix.widget.DragGridView.DragGridView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot space of the circle tab: a grid of community icons that pulls to refresh. A tap opens
 * the community; the grid always stands open on its tab.
 */
public class FollowGameViewImpl implements IFollowGame.IFollowGameView<HotSpace, IHotSpacePresenter>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<DragGridView> {

    /**
     * Load type passed to the presenter's getHotSpace on each pull.
     */
    static final int LOAD_REFRESH = 1;
    static final int COLUMN_COUNT = 4;

    IHotSpacePresenter mPresenter;
    IHome mHome;
    PullToRefreshDragGridView mPullToRefreshView;
    /**
     * The grid's backing list: it is handed to the adapter in findViews, only ever changed in
     * place (create, onGetDataSuccess) and never reassigned, and onItemClick indexes it by tap
     * position.
     */
    final List<BaseGame> mGames = new ArrayList<BaseGame>();
    BaseGame mSelectedGame;
    /**
     * While false, updateSelectedGame and doCloseGamesView leave mSelectedGame as it is, but a tap
     * in onItemClick still sets it.
     */
    boolean mUpdateSelectedGame = true;
    private IconGridViewAdapter mAdapter;

    @Override
    public IHotSpacePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IHotSpacePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Object getOkGoTag() {
        // The host doubles as the tag for the hot-space request made on a pull, and is null after
        // onDestroy.
        return mHome;
    }

    @Override
    public void create() {
        mGames.clear();
    }

    @Override
    public void attach(IHome home) {
        mHome = home;
    }

    @Override
    public void onDestroy() {
        mHome = null;
    }

    @Override
    public void openGamesView() {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews(View findView) {
        mPullToRefreshView = (PullToRefreshDragGridView) findView.findViewById(R.id.circleGridView);
        DragGridView gridView = mPullToRefreshView.getRefreshableView();
        gridView.setNumColumns(COLUMN_COUNT);
        // Dragging is turned off, so the grid only takes taps and pulls.
        gridView.setEnableDrag(false);
        mAdapter = new IconGridViewAdapter(findView.getContext(), mGames);
        gridView.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return mPullToRefreshView != null ? mPullToRefreshView.getContext() : null;
    }

    @Override
    public BaseGame getSelectedGame() {
        return mSelectedGame;
    }

    /**
     * The grid stands on its own tab; it opens under nothing.
     */
    @Override
    public void setArchView(View rootView) {
    }

    @Override
    public void setListener() {
        // findViews must have run first, or this throws NullPointerException.
        mPullToRefreshView.getRefreshableView().setOnItemClickListener(this);
        mPullToRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void doCloseGamesView(BaseGame addCommunity) {
        updateSelectedGame(addCommunity);
    }

    @Override
    public void updateSelectedGame(BaseGame clickedGame) {
        if (mUpdateSelectedGame) {
            mSelectedGame = clickedGame;
        }
    }

    @Override
    public void setIsUpdateSelectedGame(boolean isUpdateSelectedGame) {
        mUpdateSelectedGame = isUpdateSelectedGame;
    }

    @Override
    public View getGamesView() {
        return mPullToRefreshView;
    }

    @Override
    public void onGetDataSuccess(HotSpace data, boolean isCache) {
        onGetDataSuccess(data, isCache, 0);
    }

    /**
     * Every answer holds the whole hot space, so it replaces what is shown.
     */
    @Override
    public void onGetDataSuccess(HotSpace data, boolean hasMore, int id) {
        // The identity check skips the copy when the answer holds this very list, since clearing
        // it first would empty the source of addAll. A null answer changes nothing but still ends
        // the pull.
        if (data != null && data.getGames() != mGames) {
            mGames.clear();
            mGames.addAll(data.getGames());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onGetDataFail(String desc, HotSpace data, boolean isCache) {
        if (mPullToRefreshView != null) {
            mPullToRefreshView.onRefreshComplete();
        }
        ToastUtil.show(desc);
    }

    @Override
    public void onRefresh(PullToRefreshBase<DragGridView> refreshView) {
        // The answer arrives later through onGetDataSuccess or onGetDataFail, and either one ends
        // the pull animation.
        mPresenter.getHotSpace(getOkGoTag(), LOAD_REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes mGames directly, so the grid's items must follow the list
        // order. The game is recorded without checking mUpdateSelectedGame, before the detail
        // screen opens.
        BaseGame game = mGames.get(position);
        mSelectedGame = game;
        ChannelDetailActivity.startByGameId(parent.getContext(), game.getGId());
    }
}
