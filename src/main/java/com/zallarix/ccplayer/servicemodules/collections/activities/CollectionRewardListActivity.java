/*
 * Shows the reward list for one collection as a pull-to-zoom header stacked over a load-more list.
 * findView creates the RewardPresenter and wires the views. bindData gives the presenter's history
 * list to the adapter and starts the first load. The presenter reports back through onLoaded or
 * onError, which rebind the header, switch the empty view and stop the list's loading indicators.
 * The collection id comes from the launching intent and is saved and restored with the instance
 * state under the same "collectionId" key.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.ToolbarAlphaHelper;
import com.zallarix.ccplayer.servicemodules.collections.adapter.RewardAdapter;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CommentCallbacks;
import com.zallarix.ccplayer.servicemodules.collections.widgets.RewardListHeader;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.organization.presenters.RewardPresenter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.widget.pullzoom.OverlapPullToZoomListView;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

public class CollectionRewardListActivity extends BaseActivity implements CommentCallbacks.Listener {
    protected TranslucentHeadTitleBar translucentTitleBar;
    protected TitleBar titleBar;
    private RewardListHeader headerView;
    LoadMoreListView listView;
    private RewardAdapter adapter;
    private EmptyView emptyView;
    OverlapPullToZoomListView zoomListView;
    View zoomView;
    int collectionId;
    RewardPresenter rewardPresenter;
    ToolbarAlphaHelper toolbarHelper;
    int topPadding = ScreenUtils.dp2px(80.0F);

    /**
     * Puts the id under "collectionId", the key getIntentData reads, so a renamed key must change
     * in both places (and in the saved-state methods).
     */
    public static void start(Context context, int collectionId) {
        Intent intent = new Intent(context, CollectionRewardListActivity.class);
        intent.putExtra("collectionId", collectionId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra gives id 0, which is still passed to loadRewards.
        collectionId = intent.getIntExtra("collectionId", 0);
    }

    @Override
    protected void onCreate(Bundle orig) {
        super.onCreate(orig);
        setContentView(R.layout.fragment_collection_reward_list);
    }

    @Override
    protected void setStatusBar() {
        // On API 19 and below the translucent bar's status bar view is hidden; on newer versions
        // the layout is kept stable and ImmersionBar makes the status bar fully transparent with
        // dark icons.
        if (Build.VERSION.SDK_INT <= 19) {
            translucentTitleBar.hideStatusBarView();
        } else {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this).statusBarDarkFont(true, 0F).statusBarAlpha(0F).init();
            } catch (Exception e) {
                // A failure here is only logged, and only when logging is on, so the screen still
                // opens with the default status bar.
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    protected void findView() {
        super.findView();
        rewardPresenter = new RewardPresenter(this);
        translucentTitleBar = (TranslucentHeadTitleBar) findViewById(R.id.titleBar);
        titleBar = translucentTitleBar.getTitleBar();
        titleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        titleBar.post(new RewardListRunnable(this));
        ((HeadTitleBar) titleBar).setHeadImageVisible(View.GONE);
        titleBar.setTitleInLeft(AppInfoUtil.getStringSafe(R.string.reward_list));
        titleBar.getTitleTv().setTextSize(17F);
        titleBar.getTitleTv().setTextColor(AppInfoUtil.getColor(R.color.pure_white));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), titleBar.getLeftIv(), R.drawable.top_icon_back, AppInfoUtil.getColor(R.color.pure_white), null,
                null, AppInfoUtil.getColor(R.color.text_grey));

        // 导航栏过渡效果渐变色操作
        toolbarHelper = new ToolbarAlphaHelper(titleBar, R.drawable.more_icon_white, this, true);
        zoomListView = (OverlapPullToZoomListView) findViewById(R.id.overlapPullToZoomListView);
        // The inner list is the refreshable view, and PULL_FROM_END means only the bottom pull is
        // active, which triggers RewardListPullListener to load more.
        listView = (LoadMoreListView) zoomListView.getPullRootView();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setDivider(null);
        listView.setBackgroundColor(AppInfoUtil.getColor(R.color.transparent));
        listView.setSelector(R.color.transparent);

        zoomView = findViewById(R.id.zoomView);
        setupHeader(zoomListView);
        emptyView = (EmptyView) findViewById(R.id.emptyView);

    }

    @SuppressLint("InflateParams")
    private void setupHeader(OverlapPullToZoomListView zoomListView) {
        headerView = new RewardListHeader(this);
        headerView.bindRewards(rewardPresenter.getRewardList());
        // The header is the shorter screen side less 30dp wide and 270dp tall; on a 360dp-wide
        // portrait screen that is 330dp by 270dp.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ScreenUtils.getShorterSide() - ScreenUtils.dp2px(30F), ScreenUtils.dp2px(270F));
        zoomListView.setHeaderLayoutParams(params);
        zoomListView.setHeaderView(headerView.getView());
        // 渐变高度
        zoomListView.setZoomView(zoomView, 320);
    }

    @Override
    protected void bindData() {
        super.bindData();
        ListView listView = (ListView) zoomListView.getPullRootView();
        // The adapter is built on the presenter's own history list, so later loads only need
        // notifyDataSetChanged in onLoaded to show new rows.
        adapter = new RewardAdapter(this, R.layout.item_reward_list, rewardPresenter.getRewardHistory(), 1);
        listView.setAdapter(adapter);
        rewardPresenter.loadRewards(0, collectionId, "");
    }

    @Override
    protected void setListener() {
        super.setListener();
        titleBar.setLeftButtonClickListener(new RewardListBackClickListener(this));
        zoomListView.setScrollYListener(new RewardListScrollListener(this));
        // Header taps and list item taps come back to this activity, and handleOnClick passes
        // every click on to the header.
        headerView.setUserClickListener(this);
        listView.setOnRefreshListener(new RewardListPullListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // The header receives the presenter's current reward list, so it works on whatever the
        // last load produced.
        headerView.onClick(getContext(), v, rewardPresenter.getRewardList());
    }

    private void updateEmptyView(boolean visible) {
        // The null check covers callbacks that arrive before findView has located the empty view.
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(String msg, int code, Exception e) {
        // With no history loaded, the empty view shows and the toolbar fraction is forced to 1.
        // Otherwise, rows already shown stay visible. In both cases the toast shows the message.
        if (rewardPresenter.getRewardHistory().isEmpty()) {
            updateEmptyView(true);
            toolbarHelper.setFraction(1.0F);
        } else {
            updateEmptyView(false);
        }
        listView.stopLoadMore();
        ToastUtil.show(this, msg);
    }

    @Override
    public void onStart2() {
        // Treated as a finished load with isLast true, which runs the same rebinding and
        // empty-view logic.
        onLoaded(true);
    }

    @Override
    public void onLoaded(boolean isLast) {
        if (headerView != null) {
            headerView.bindRewards(rewardPresenter.getRewardList());
        }
        // empty unless both the header rewards and the history list have entries
        boolean empty = rewardPresenter.getRewardList().isEmpty() || !rewardPresenter.getRewardList().isEmpty() && rewardPresenter.getRewardHistory()
                .isEmpty();
        // This comes down to "either list is empty". For example, three header rewards with zero
        // history rows still counts as empty and shows the retry listener.
        if (empty) {
            updateEmptyView(true);
            EmptyViewBuilder.showEmptyView(emptyView, 2, 0, new RewardListRefreshClickListener(this));
        } else {
            updateEmptyView(false);
            EmptyViewBuilder.showEmptyView(emptyView, 1, View.GONE, null);
        }
        listView.stopLoadMore();
        listView.setRefreshing(false);
        // isLast is passed straight through to both pull-load and the bottom child view, so
        // onStart2's true enables both.
        listView.setPullLoadEnable(isLast);
        listView.setBottomChildViewVisibility(isLast);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // The id is saved so a recreated activity reloads the same collection.
        outState.putInt("collectionId", collectionId);
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        // getInt without a default returns 0 if the key is absent, and this overrides the intent
        // value read earlier.
        collectionId = savedInstanceState.getInt("collectionId");
    }
}
