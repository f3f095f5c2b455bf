/*
 * Hosts a tab page of hot spaces for one channel. createFragment stores the channel id in the
 * arguments, and onCreate reads it and links a HotSpacePresenterImpl with a FollowGameViewImpl
 * before the base onCreate runs. findView attaches and builds that view. setListener hooks up the
 * view's listeners and subscribes to the event bus, and onDestroy unsubscribes. requestData loads
 * from page 0, refresh reloads only when the grid exists and is not already refreshing, and follow
 * events from the bus go to the presenter. Several interface methods do nothing or return null.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpace;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.HotSpaceModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.HotSpacePresenterImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IHotSpacePresenter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshDragGridView;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleFragment extends BaseFragment implements TabViewPagerHelper.CategoryFragment,IHome {
    /**
     * Field initializers run before onCreate, so the view and model already exist when the
     * presenter is built.
     */
    protected IFollowGame.IFollowGameView<HotSpace, IHotSpacePresenter> mFollowGameView = new FollowGameViewImpl();

    protected HotSpaceModel mModel = new HotSpaceModel();
    private IHotSpacePresenter mPresenter;
    private TabViewPagerHelper.ICategory mCategory;


    public static CircleFragment createFragment(int channelId) {
        CircleFragment fragment = new CircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_circle;
    }
    /**
     * Holds the channel id from the arguments; it stays 0 when no arguments were set.
     */
    private int id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id", 0);
        }
        // Presenter and view are linked both ways here, before super.onCreate runs.
        mPresenter =new HotSpacePresenterImpl(mFollowGameView,mModel,id);
        mFollowGameView.setPresenter(mPresenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        // attach runs first, so the view has its host fragment before create and findViews use it.
        mFollowGameView.attach(this);
        mFollowGameView.create();
        mFollowGameView.findViews(view);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        mFollowGameView.setListener();
        // The isRegistered check stops a repeated setListener call from registering twice, which
        // EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same check here stops unregister from running for a fragment that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        mPresenter.getHotSpace(getActivity(), 0);

    }
    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void updateGameTabBar(BaseGame baseGame, boolean closePopupWindow) {

    }

    @Override
    public void changeArrowView(boolean isShow) {

    }

    @Override
    public BaseGame getGame() {
        return null;
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int position, TabViewPagerHelper.ICategory category, boolean justSwitch, boolean force) {
        // The cast assumes the games view is a PullToRefreshDragGridView; a missing view or a
        // refresh already in progress skips the request.
        if (mFollowGameView.getGamesView() != null && !((PullToRefreshDragGridView) mFollowGameView.getGamesView()).isRefreshing()) {
            mPresenter.getHotSpaceIfEmpty(getActivity());
        }
    }

    @Override
    public void initData(int position, TabViewPagerHelper.ICategory category, boolean userVisibleHint) {
        // Only the category is stored; position and userVisibleHint are not used.
        mCategory = category;

    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFollowGame event) {
        mPresenter.handleFollow(event.getBaseGame());
    }


}
