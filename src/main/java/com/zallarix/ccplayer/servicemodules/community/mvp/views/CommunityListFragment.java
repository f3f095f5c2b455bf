/*
 * Shows one category tab of the community home as a list of Game items, loaded through
 * IHotSpacePresenter and built from the category id stored in its arguments. The presenter calls
 * back onGetDataSuccess or onGetDataFail. The first success creates the adapter, and later ones
 * only notify it. CommunityHomeFragment drives it through refresh and links its list to the header
 * pager through getScrollableView. EventBus events for follow changes and single-game updates go
 * to the presenter.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.adapers.CommunityListAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.CommunityListPresenterImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IHotSpacePresenter;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityListFragment extends BaseXListViewFragment<Game> implements TabViewPagerHelper.CategoryFragment,
        ICommunityListView<ArrayList<Game>>, ScrollableContainer {
    protected IHotSpacePresenter mPresenter;
    /**
     * Argument key for the category id. The presenter receives the whole arguments bundle.
     */
    public static final String PARAM_ID = "id";
    private CommunityListAdapter mAdapter;
    private TabViewPagerHelper.ICategory mCategory;

    public static CommunityListFragment createFragment(int type) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_ID, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_base_title_bar_xlistview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built in onCreate through a protected method, so a subclass can supply
        // a different presenter before any request runs.
        createPresenter();
    }

    protected void createPresenter() {
        mPresenter = new CommunityListPresenterImpl(this, new CommunityListModel(), getArguments());
    }

    @Override
    public void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setVisibility(View.GONE);
        // The list's own pull mode is disabled. Refreshing comes from the home fragment's
        // pull-to-refresh, which calls refresh on the current tab.
        getRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void setListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.setListener();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        ChannelDetailActivity.start(getContext(), mAdapter.getItem(position));
    }

    @Override
    public void requestData() {
        super.requestData();
        // The initial load passes 0. Load-more passes 2 and a forced refresh passes 1.
        mPresenter.getHotSpace(getActivity(), 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        mPresenter.getHotSpace(getActivity(), 2);
    }

    @Override
    public void listToTop() {
        if (getRefreshListView() != null) {
            getRefreshListView().setSelection(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (getRefreshListView() != null) {
            getRefreshListView().setPullRefreshEnable(enable);
        }
    }


    @Override
    public void refresh(int id, TabViewPagerHelper.ICategory category, boolean isViewCreated, boolean isCurrent) {
        // Does nothing before the list view exists. A freshly created view forces a reload;
        // otherwise the presenter loads only if its list is empty.
        if (getListView() != null) {
            if (isViewCreated) {
                mPresenter.getHotSpace(getActivity(), 1);
            } else {
                mPresenter.getHotSpaceIfEmpty(getActivity());
            }
        }
    }

    @Override
    public void initData(int id, TabViewPagerHelper.ICategory category, boolean isShow) {
        this.mCategory = category;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    @Override
    public void onGetDataSuccess(ArrayList<Game> dataList, boolean isMine) {
        succeed();
        // The first success builds the adapter from dataList and sets it on both the base fragment
        // and the list view. Later calls do not hand over the new dataList; they only notify the
        // adapter about the list it was built with.
        if (mAdapter == null) {
            mAdapter = new CommunityListAdapter(getActivity(), dataList, mPresenter.isMine());
            setAdapter(mAdapter);
            getListView().setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetDataFail(String msg, ArrayList<Game> dataList, boolean hadMore, Exception e) {
        fail(e);
        ToastUtil.show(msg);
    }


    @Override
    protected String promptNoData() {
        // The empty-state text depends on the presenter's isMine flag.
        return EmptyTipsHelper.getEmptyTipsForFragment(this, mPresenter.isMine());
    }

    @Override
    public View getScrollableView() {
        // The header pager uses this view to decide whether the list or the header scrolls.
        return getRefreshListView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in setListener, and unregistering happens in onDestroy rather than
        // onDetach.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFollowGame ebFollowGame) {
        mPresenter.handleFollow(ebFollowGame.getBaseGame());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommunityUpdate ebUpdateCommunity) {
        Game game = ebUpdateCommunity.getGame();
        int updateFlag = game.getUpdateFlag();
        // Events with bit 0x80 set are left to CommunityHomeFragment's full reload. Others update
        // one game when bit 1, 2 or 4 is set. For example, 0x04 updates, 0x84 is skipped and 0x08
        // is ignored.
        if ((updateFlag & 0x80) <= 0) {
            if ((updateFlag & 1) > 0 || (updateFlag & 4) > 0 || (updateFlag & 2) > 0) {
                mPresenter.updateGame(game);
            }
        }
    }

    /**
     * Both trace hooks are overridden with empty bodies.
     */
    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }
}
