/*
 * Base for photo-wall tabs that show pictures in a two-column staggered RecyclerView inside a
 * pull-to-refresh frame, with a footer for load-more state and an empty view that can take its
 * place. findView finds the views, bindData styles the footer, builds the grid and asks the
 * subclass for its adapter, and setListener then attaches refresh, scroll and click listeners,
 * each given this fragment. Subclasses supply the data hooks and report results through
 * updateFooterState, showEmptyState, showNoContentState and setEmptyVisible, which switch between
 * the grid and the empty view.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshRecyclerView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageScrollListener;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer;
import com.zallarix.widget.xlistview.FooterView;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BasePhotoFragment extends BaseTitleBarFragment implements CategoryFragment, ScrollableContainer {

    protected PhotoWallAdapter adapter;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;
    protected FooterView footerView;
    private ICategory category;
    protected View emptyView;
    /**
     * Checked and cleared by subclasses: when true, the next failure report turns into the
     * network-error footer.
     */
    protected boolean pendingError = false;
    protected abstract void refreshData();

    protected abstract void onItemClick(int position);

    protected abstract void onItemLongClick(int position);

    protected abstract void loadMoreData();

    protected abstract PhotoWallAdapter createAdapter();

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_yellow2;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        // Created here so that bindData can style it before the adapter receives it.
        footerView = new FooterView(this.getActivity(), 1);
        refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.listview);
        // recyclerView is the inner list of the pull-to-refresh frame; every later step uses these
        // fields.
        recyclerView = refreshView.getRefreshableView();
    }

    @Override
    protected void bindData() {
        super.bindData();
        footerView.setBackgroundResource(R.color.bg_color);
        // The footer is fully styled and then hidden, so it only appears once a subclass shows it
        // after a load.
        footerView.setState(2);
        footerView.setDividerLineVisibility(View.VISIBLE);
        footerView.setContentPadding(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(0.0F));
        footerView.applyDefaultStyle();
        footerView.showNormalState();
        footerView.setTextColor(Color.parseColor("#8B8B8D"));
        footerView.setTextSize(12);
        footerView.hide();

        setupTitleBar();
        // Two vertical columns; the staggered layout lets photos of different heights pack
        // together.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With no item animator, notifyDataSetChanged redraws the grid without change animations.
        recyclerView.setItemAnimator(null);
        // The adapter is created after the layout manager is set, and setListener needs it to be
        // non-null.
        adapter = createAdapter();
        // Inside VisitUserDetailActivity the grid gets no footer, and setListener also hides the
        // title bar there.
        if(!(getActivity() instanceof VisitUserDetailActivity)) {
            adapter.setFooterView(footerView);
        }
        recyclerView.setAdapter(adapter);
    }

    protected void setupTitleBar() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        // The title is the config manager's tab type for this fragment.
        setTitleBarTitle(AppConfigManager.getInstance().getTabTypeOf(BasePhotoFragment.this));
        mTitleBar.hideLeftImage();
    }

    @Override
    protected void setListener() {
        super.setListener();

        refreshView.setOnRefreshListener(new PullRefreshListener(this));
        recyclerView.addOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), false, false, new PhotoScrollListener(this)));
        adapter.setOnItemClickListener(new PhotoClickListener(this));
        if(getActivity() instanceof VisitUserDetailActivity){
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a state code to the footer's look. State 1 shows child 0 and hides child 1. State 3
     * shows the network-error tip, state 4 shows the more-pictures tip, and any other value shows
     * the normal state. For example, CosPlayFragment passes 3 after a failed load.
     */
    protected void updateFooterState(int state) {
        switch (state) {
            case 1:
                footerView.setChildVisibility(0, View.VISIBLE);
                footerView.setChildVisibility(1, View.GONE);
                break;
            case 3:
                showFooterTips(AppInfoUtil.getStringSafe(R.string.net_error_tips));
                break;
            case 4:
                showFooterTips(AppInfoUtil.getStringSafe(R.string.looking_forward_more_picture));
                break;
            default:
                footerView.showNormalState();
                break;
        }
    }

    /**
     * Shows child 1 with the tip text and hides child 0, the reverse of state 1 in
     * updateFooterState.
     */
    protected void showFooterTips(String tips) {
        footerView.setTipsTv(tips);
        footerView.setChildVisibility(0, View.GONE);
        footerView.setChildVisibility(1, View.VISIBLE);
    }

    /**
     * Builds a fresh network-error view on each call, replacing emptyView, and then hides the
     * grid.
     */
    protected void showEmptyState() {
        emptyView = EmptyViewBuilder.createNetworkErrorView(new PhotoEmptyInflater(this), 0, new EmptyActionListener(this));
        setEmptyVisible(true);
    }

    /**
     * Does the same swap as showEmptyState, but with the no-content view and its tip text.
     */
    protected void showNoContentState() {
        emptyView = EmptyViewBuilder.createEmptyViewWithOptions(new PhotoEmptyInflaterAlt(this),
                0, false, "", "", null,
                EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_content_empty_tips), "(一。一;;)", true));
        setEmptyVisible(true);
    }

    /**
     * The empty view and the grid always take opposite visibility; until an empty view is built,
     * only the grid's visibility changes.
     */
    protected void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        refreshView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void listToTop() {
        // The null guards let the tab host call these methods before findView has run.
        if(recyclerView!=null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if(refreshView!=null) {
            refreshView.setMode(enable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void refresh(int type, ICategory iCategory, boolean state, boolean state2) {
        if(refreshView!=null) {
            refreshData();
        }
    }

    @Override
    public void initData(int type, ICategory iCategory, boolean state) {
        // Only the category is kept; the type and state are ignored.
        category = iCategory;
    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    @Override
    public View getScrollableView() {
        return refreshView;
    }
 }
