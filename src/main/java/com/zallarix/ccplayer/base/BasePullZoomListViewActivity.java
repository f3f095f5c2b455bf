/*
 * Base screen for a list under a zoomable header, with a title bar that starts out transparent.
 * onCreate sets the layout and the status bar. findView wires the pull-to-zoom container and takes
 * its inner load-more list, adds header and zoom views from layout ids that subclasses supply, and
 * styles the title bar in white. bindData gives the list the adapter stored earlier through
 * setAdapter, so a subclass must call setAdapter before bindData runs. Item clicks skip header,
 * footer and load-more rows and pass on positions shifted past the list headers; setLoadComplete
 * and showEmptyTips report load results to the list and the empty view.
 */
package com.zallarix.ccplayer.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.ToolbarAlphaHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.pullzoom.PullToZoomListView;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.zallarix.widget.xlistview.XFooterView;
import com.zallarix.widget.xlistview.XHeaderView;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;

public abstract class BasePullZoomListViewActivity extends BaseActivity {


    /**
     * Looked up by id only after setupZoomViews has attached the header and zoom views in
     * findView; left for subclasses to fill.
     */
    protected ImageView zoomImage;
    protected PullToZoomListView pullToZoomListView;
    /**
     * The inner list taken from the pull-to-zoom container; rows, pull-up loading and item clicks
     * all go through it.
     */
    protected LoadMoreListView loadMoreListView;
    protected TranslucentTitleBar translucentTitleBar;
    protected TitleBar titleBar;
    protected EmptyView emptyView;
    /**
     * Converted from 80dp to pixels once, when the class is loaded.
     */
    static final int titleBarHeight = ScreenUtils.dp2px(80);
    /**
     * Alpha helper for the title bar's more-menu icon; showEmptyTips sets its fraction to 1.0.
     */
    ToolbarAlphaHelper moreMenu;
    /**
     * Null until setAdapter is called; bindData passes it to the list, and dispatchItemClick
     * bounds clicked positions by its count.
     */
    private BaseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar();
    }

    protected int getLayoutId() {
        return R.layout.activity_base_pullzoom_listview;
    }


    @Override
    protected void findView() {
        super.findView();
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        pullToZoomListView = (PullToZoomListView) findViewById(R.id.pullToZoomListView);
        loadMoreListView = (LoadMoreListView) pullToZoomListView.getPullRootView();
        // Only pulls from the end of the list are taken.
        loadMoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadMoreListView.setDivider(null);
        loadMoreListView.setBackgroundColor(AppInfoUtil.getColor(R.color.bg_color));
        // The header and zoom views are set first, so the layout params set on the next line apply
        // to a header that already exists.
        setupZoomViews(pullToZoomListView);
        setupHeaderLayoutParams(pullToZoomListView);
        zoomImage = (ImageView) findViewById(R.id.iv_zoom);

        translucentTitleBar = (TranslucentTitleBar) findViewById(R.id.titleBar);
        titleBar = translucentTitleBar.getTitleBar();
        titleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        // Posting defers BasePullZoomTransparentRunnable until the current message on the main
        // thread has been handled.
        titleBar.post(new BasePullZoomTransparentRunnable(this));
        titleBar.getTitleTv().setTextSize(17);
        titleBar.getTitleTv().setTextColor(AppInfoUtil.getColor(R.color.pure_white));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), titleBar.getLeftIv(),
                R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white), null, null, AppInfoUtil.getColor(R.color.text_grey));
        moreMenu = new ToolbarAlphaHelper(titleBar, R.drawable.more_icon_white, this, true);
    }


    @Override
    protected void bindData() {
        super.bindData();
        // If setAdapter was not called before this point, the list receives a null adapter.
        loadMoreListView.setAdapter(adapter);
    }


    @Override
    protected void setListener() {
        super.setListener();
        titleBar.setLeftButtonClickListener(new BasePullZoomBackClickListener(this));
        pullToZoomListView.setScrollYListener(new BasePullZoomScrollListener(this));
        loadMoreListView.setOnRefreshListener(new BasePullZoomRefreshListener(this));
        loadMoreListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (LogUtil.isDebug()) {
            dispatchItemClick(parent, view, position, id);
        } else {
            try {
                dispatchItemClick(parent, view, position, id);
            } catch (Throwable e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
    }

    private void dispatchItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that belong to the list itself are never passed on as item clicks.
        if (view instanceof XHeaderView || view instanceof XFooterView
                || view == loadMoreListView.loadMoreView) {
            return;
        }
        // Guard against indexes past the adapter, checked only when an adapter is set; for
        // example, with one header and 5 rows, position 7 gives index 6 and is dropped.
        if (adapter != null && position - loadMoreListView.getHeaderViewsCount() > adapter.getCount()) {
            return;
        }

        // For a positive position the header count is subtracted to get an adapter index: with one
        // header, a tap at position 3 arrives as 2. Position 0 passes through unchanged.
        if (position > 0) {
            handleOnItemClickListener(parent, view, position - loadMoreListView.getHeaderViewsCount(), id);
        } else {
            handleOnItemClickListener(parent, view, position, id);
        }
    }

    /**
     * Empty by default; subclasses override it and receive the position already converted by
     * dispatchItemClick.
     */
    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }


    protected void initStatusBar() {
        // On API 19 (KITKAT) and lower the title bar's translucency is turned off. Newer versions
        // keep a stable layout and make the status bar fully transparent with dark icons. Failures
        // are logged, not thrown.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            translucentTitleBar.disableTranslucentStatus();
        } else {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this).statusBarDarkFont(true, 0f).statusBarAlpha(0.0f).init();

            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    private void setupZoomViews(PullToZoomListView pullToZoomListView) {
        // Inflated with a null parent, so the roots' own layout_ params are ignored;
        // setupHeaderLayoutParams then gives the header its size.
        View headerView = LayoutInflater.from(this).inflate(getHeaderViewLayoutId(), null);
        View zoomView = LayoutInflater.from(this).inflate(getZoomViewLayoutId(), null);
        pullToZoomListView.setHeaderView(headerView);
        pullToZoomListView.setZoomView(zoomView);
    }

    /**
     * Default zoom layout; subclasses may override it.
     */
    protected int getZoomViewLayoutId() {
        return R.layout.group_army_create_zoom_view;
    }

    protected abstract int getHeaderViewLayoutId();

    /**
     * Default header height of 220dp in pixels, read once by setupHeaderLayoutParams during
     * findView.
     */
    protected int getHeaderHeight() {
        return ScreenUtils.dp2px(220);
    }

    private void setupHeaderLayoutParams(PullToZoomListView pullToZoomListView) {
        // The header spans the screen's shorter side and is as tall as getHeaderHeight; at a
        // density of 3 the default is 660px tall.
        pullToZoomListView.setHeaderLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getShorterSide(), getHeaderHeight()));
    }


    /**
     * Empty hook for subclasses.
     */
    protected void onRefreshData() {

    }

    /**
     * Empty hook for subclasses.
     */
    protected void onLoadMoreData() {

    }

    /**
     * 获取适配器
     */
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Another kind of list adapter: the list shows its rows through a BaseListAdapter over them.
     */
    public void setAdapter(android.widget.BaseAdapter rows) {
        // Wraps a plain BaseAdapter through BaseListAdapter.wrap and stores it like the other
        // overload, so it must also be called before bindData.
        setAdapter(BaseListAdapter.wrap(this, rows));
    }


    /**
     * 加载结束
     */
    protected void setLoadComplete(boolean isDataCompile) {
        // Both the load-more and refresh indicators are stopped first; then the same isDataCompile
        // flag decides whether pull-up loading stays enabled and sets the bottom view's
        // visibility.
        loadMoreListView.stopLoadMore();
        loadMoreListView.setRefreshing(false);
        loadMoreListView.setPullLoadEnable(isDataCompile);
        loadMoreListView.setBottomChildViewVisibility(isDataCompile);
    }


    public void showEmptyTips(int errorType, String errorStr) {
        // The retry listener is given this activity; moreMenu's fraction is then set to 1.0.
        emptyView.showEmptyState(2, errorType, errorStr,
                new BasePullZoomRetryClickListener(this));
        moreMenu.setFraction(1.0f);
    }
}
