/*
 * Shows the communities in a ListView through a nested adapter that reads this view's mGames and
 * its selection directly. Results from the presenter either replace mGames or add to it. Reaching
 * the end of the list asks for the next page while mHasMore is true and mLoading is false, and
 * mLoading is cleared on success or failure. create must run before findViews, because findViews
 * gives the list the adapter made in create. findViews must run before setListener, which needs
 * the list.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityList;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.ISelectCommunityPresenter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of communities a post can go to (the publisher's community picker). A tap selects a
 * community and tells the host; the list pages on as it is scrolled to its end.
 */
public class FollowGameListViewImpl implements IFollowGame.IFollowGameView<CommunityList, ISelectCommunityPresenter>,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * The load type for the next page, sent to the presenter and checked when results arrive.
     */
    static final int LOAD_MORE = 2;

    ISelectCommunityPresenter mPresenter;
    IHome mHome;
    ListView mListView;
    /**
     * This view owns the list, and the adapter reads it live; it is only cleared and refilled in
     * place, never replaced.
     */
    final List<BaseGame> mGames = new ArrayList<BaseGame>();
    BaseGame mSelectedGame;
    /**
     * When false, updateSelectedGame keeps the current selection but still redraws. A tap in
     * onItemClick sets the selection anyway.
     */
    boolean mUpdateSelectedGame = true;
    boolean mHasMore;
    boolean mLoading;
    private GameAdapter mAdapter;

    @Override
    public ISelectCommunityPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(ISelectCommunityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Object getOkGoTag() {
        return mHome;
    }

    @Override
    public void create() {
        // The adapter is made here so findViews can attach it. If create has not run, the list
        // gets a null adapter.
        mAdapter = new GameAdapter(this);
    }

    @Override
    public void attach(IHome home) {
        mHome = home;
    }

    @Override
    public void onDestroy() {
        // Only the host is dropped, so taps after this no longer reach it.
        mHome = null;
    }

    /**
     * The list is always open on its screen.
     */
    @Override
    public void openGamesView() {
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews(View findView) {
        mListView = (ListView) findView.findViewById(R.id.communityListView);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public Context getContext() {
        return mListView != null ? mListView.getContext() : null;
    }

    @Override
    public BaseGame getSelectedGame() {
        return mSelectedGame;
    }

    /**
     * The list stands on its own screen; it opens under nothing.
     */
    @Override
    public void setArchView(View rootView) {
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void doCloseGamesView(BaseGame addCommunity) {
        // Closing means selecting addCommunity.
        updateSelectedGame(addCommunity);
    }

    @Override
    public void updateSelectedGame(BaseGame clickedGame) {
        if (mUpdateSelectedGame) {
            // A null game is accepted and removes every check mark.
            mSelectedGame = clickedGame;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setIsUpdateSelectedGame(boolean isUpdateSelectedGame) {
        mUpdateSelectedGame = isUpdateSelectedGame;
    }

    @Override
    public View getGamesView() {
        return mListView;
    }

    boolean isSelected(BaseGame game) {
        // Matches by id, so a different object for the same community still counts as selected.
        return mSelectedGame != null && mSelectedGame.getGId() == game.getGId();
    }

    @Override
    public void onGetDataSuccess(CommunityList data, boolean isCache) {
        // This form always replaces the list, with load type 0, and its flag is used as hasMore.
        onGetDataSuccess(data, isCache, 0);
    }

    /**
     * A first load or refresh replaces the list, a next page adds to it. hasMore: whether
     * another page may follow.
     */
    @Override
    public void onGetDataSuccess(CommunityList data, boolean hasMore, int loadType) {
        // Cleared on every result so scrolling can ask for the next page again.
        mLoading = false;
        if (loadType != LOAD_MORE) {
            mGames.clear();
        }
        if (data != null) {
            mGames.addAll(data.getGames());
        }
        // For example, hasMore true with an empty page gives false, which stops paging; null data
        // also gives false.
        mHasMore = hasMore && data != null && !data.getGames().isEmpty();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDataFail(String desc, CommunityList data, boolean isCache) {
        // The list and mHasMore are kept, so the next time the end is reached the request is tried
        // again.
        mLoading = false;
        ToastUtil.show(desc);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into mGames; no header rows are allowed for.
        BaseGame game = mGames.get(position);
        mSelectedGame = game;
        mAdapter.notifyDataSetChanged();
        if (mHome != null) {
            mHome.updateGameTabBar(game, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 20 items with the first visible at 12 and 8 visible gives 20 >= 20, so a
        // request starts. totalItemCount > 0 stops a request on an empty list, and setting
        // mLoading first means later scroll events cannot send the same request twice.
        if (mHasMore && !mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mPresenter.getCommunityList(getOkGoTag(), LOAD_MORE);
        }
    }

    static class GameAdapter extends BaseAdapter {

        final FollowGameListViewImpl view;

        GameAdapter(FollowGameListViewImpl view) {
            this.view = view;
        }

        @Override
        public int getCount() {
            return view.mGames.size();
        }

        @Override
        public BaseGame getItem(int position) {
            return view.mGames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the community's id.
            return getItem(position).getGId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every row's name and check mark are set again each time;
            // otherwise a reused row would keep the old check. INVISIBLE rather than GONE keeps
            // the check mark's space.
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_community, parent, false);
            BaseGame game = getItem(position);
            ((TextView) item.findViewById(R.id.communityNameTv)).setText(game.getGName());
            ImageView checkIv = (ImageView) item.findViewById(R.id.communityCheckIv);
            checkIv.setImageResource(R.drawable.icon_community_checked);
            checkIv.setVisibility(view.isSelected(game) ? View.VISIBLE : View.INVISIBLE);
            return item;
        }
    }
}
