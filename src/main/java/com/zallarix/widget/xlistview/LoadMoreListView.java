package com.zallarix.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

/**
 * A ListView with pull-down refresh and load-more at its end.
 * <p>
 * Pulling down from the top opens a header; released past its full height it refreshes. Reaching
 * the last item (with auto-load on) or pulling up at the end loads more: the footer shows its
 * loading state and the LoadMoreListener is told, unless the soft keyboard is up. stopRefresh and
 * stopLoadMore end the two states.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private static final float PULL_RATIO = 1.8f;
    /** Footer states: 0 normal, 1 ready / loading, 2 loading. */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 2;

    /** The container of the footer, added as the list's footer view. */
    public View loadMoreView;
    /** The footer that shows the load-more state and the "no more" hint. */
    public XListFooterView loadMoreFooter;
    /** The container of the pull-down header, added as the list's first header view. */
    public View contentView;
    /** A header that callers may add; clicks on it are not list items. */
    public View categoryView;
    public int loadMoreViewHeight;
    public int defaultLoadMoreViewHeight;

    /** The list's first header: the refresh header, and any view a page puts above it. */
    public LinearLayout headerContainer;
    private FrameLayout refreshHeader;
    private ProgressBar headerProgress;
    private int headerFullHeight;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadEnable = true;
    /** Off: more is loaded only once the rows fill the list's height (one page is on screen). */
    private boolean noPageCountLimit;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private int totalItemCount;

    private LoadMoreListener loadMoreListener;
    private XListView.RefreshListener refreshListener;
    private LoadMoreSoftKeyboardListener softKeyboardListener;
    private OnScrollListener scrollListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        headerFullHeight = (int) (50 * density);
        defaultLoadMoreViewHeight = (int) (40 * density);

        refreshHeader = new FrameLayout(context);
        headerProgress = new ProgressBar(context);
        int size = (int) (30 * density);
        refreshHeader.addView(headerProgress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.addView(refreshHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = headerContainer;
        addHeaderView(headerContainer, null, false);

        LinearLayout footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        loadMoreFooter = new XListFooterView(context);
        footerContainer.addView(loadMoreFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreView = footerContainer;
        addFooterView(footerContainer, null, false);
        loadMoreFooter.setState(STATE_NORMAL);
        loadMoreView.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightListener(this));
    }

    public XListFooterView getFooterView() {
        return loadMoreFooter;
    }

    public void setOnAutoRefresh(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Told when a pull down starts refreshing and when loading more starts. */
    public void setOnRefreshListener(XListView.RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreSoftKeyboardListener(LoadMoreSoftKeyboardListener listener) {
        softKeyboardListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    /** Turns loading more at the end on or off; off hides the footer's indicator. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            loadMoreFooter.show();
        } else {
            loadingMore = false;
            loadMoreFooter.setState(STATE_NORMAL);
        }
    }

    /** With auto-load on, reaching the last item loads more without a pull. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    /**
     * true: more is loaded at the end even when all rows fit in the list's height; by default a
     * list whose rows do not fill it is taken as holding everything.
     */
    public void setNoPageCountLimit(boolean noPageCountLimit) {
        this.noPageCountLimit = noPageCountLimit;
    }

    /** Which ends react to pulls: the start refreshes, the end loads more. */
    public void setMode(PullToRefreshBase.Mode mode) {
        boolean start = mode == PullToRefreshBase.Mode.PULL_FROM_START || mode == PullToRefreshBase.Mode.BOTH;
        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END || mode == PullToRefreshBase.Mode.BOTH;
        setPullRefreshEnable(start);
        setPullLoadEnable(end);
    }

    /** Shows ("no more" hidden) or hides the hint that the list has reached its end. */
    public void setBottomChildViewVisibility(boolean hasMore) {
        loadMoreFooter.setBottomChildViewVisibility(hasMore);
    }

    public void setCircleImageViewBgColor(int color) {
        loadMoreFooter.setCircleImageViewBgColor(color);
    }

    /**
     * Turning it on starts a refresh (the header opens and the pull-down callback runs) unless one
     * is running; turning it off closes the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                startRefresh();
            }
        } else {
            stopRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        loadMoreFooter.setState(STATE_NORMAL);
    }

    /** Whether more data is being loaded. */
    public boolean getPullLoad() {
        return loadingMore;
    }

    /** Ends both refreshing and loading more without telling anyone. */
    public void resetState() {
        refreshing = false;
        loadingMore = false;
        lastY = -1;
        setHeaderHeight(0);
        loadMoreFooter.setState(STATE_NORMAL);
    }

    /** Goes to the top and refreshes as a pull down would. */
    public void autoRefresh() {
        autoRefresh(false);
    }

    /** As autoRefresh, scrolling to the top smoothly when smooth is true. */
    public void autoRefresh(boolean smooth) {
        if (smooth) {
            smoothScrollToPosition(0);
        } else {
            setSelection(0);
        }
        if (!refreshing) {
            startRefresh();
        }
    }

    public void refresh() {
        autoRefresh();
    }

    /** Ends refreshing and loading more. */
    public void onRefreshComplete() {
        stopRefresh();
        stopLoadMore();
    }

    public void stopLoading() {
        onRefreshComplete();
    }

    /** Closes the refresh header. */
    public void resetHeader() {
        stopRefresh();
    }

    /** Shows or hides the spinner of the refresh header. */
    public void setProgressBarVisible(boolean visible) {
        headerProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeaderBg(int resId) {
        refreshHeader.setBackgroundResource(resId);
    }

    /** Hides the load-more footer and stops loading more. */
    public void hideFooterView() {
        setPullLoadEnable(false);
        loadMoreFooter.setVisibility(GONE);
    }

    /** true: the list has ended, so the footer says so and no more is loaded; false undoes it. */
    public void setFooterNoMoreText(boolean noMore) {
        if (noMore) {
            pullLoadEnable = false;
            loadingMore = false;
            loadMoreFooter.setState(STATE_NORMAL);
            loadMoreFooter.setBottomChildViewVisibility(false);
        } else {
            setPullLoadEnable(true);
            loadMoreFooter.setBottomChildViewVisibility(true);
        }
    }

    /** After a first page: loading more is possible again and the "no more" hint goes away. */
    public void updateFooter() {
        loadingMore = false;
        loadMoreFooter.setVisibility(VISIBLE);
        setPullLoadEnable(true);
        loadMoreFooter.setBottomChildViewVisibility(true);
    }

    public void setDividerLineVisibility(int visibility) {
        loadMoreFooter.setDividerLineVisibility(visibility);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshHeader.getLayoutParams();
        if (params.height != height) {
            params.height = Math.max(0, height);
            refreshHeader.setLayoutParams(params);
        }
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    /**
     * Starts loading more, once, if it is enabled, the rows fill a page (see setNoPageCountLimit)
     * and the keyboard is not up.
     */
    @SuppressWarnings("unchecked")
    void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing || !noPageCountLimit && !rowsFillPage()) {
            return;
        }
        if (softKeyboardListener != null && softKeyboardListener.isSoftKeyboardPopUp()) {
            return;
        }
        loadingMore = true;
        loadMoreFooter.setState(STATE_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(refreshView());
        }
    }

    /**
     * The view the refresh callbacks get: the XListView that wraps this list (whose callers'
     * listeners take it), else the list itself.
     */
    private View refreshView() {
        return getParent() instanceof XListView ? (View) getParent() : this;
    }

    /**
     * Whether the rows, without the load-more footer (loadMoreViewHeight), reach past the list's
     * height. A list not laid out yet counts as full.
     */
    private boolean rowsFillPage() {
        int childCount = getChildCount();
        if (childCount == 0 || getHeight() == 0 || getFirstVisiblePosition() > 0
                || getLastVisiblePosition() < getCount() - 1 || getChildAt(0).getTop() < getPaddingTop()) {
            return true;
        }
        return getChildAt(childCount - 1).getBottom() - loadMoreViewHeight > getHeight() - getPaddingBottom();
    }

    /** Opens the refresh header and runs the pull-down callback. */
    @SuppressWarnings("unchecked")
    public void startRefresh() {
        refreshing = true;
        setHeaderHeight(headerFullHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(refreshView());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (headerHeight() + deltaY / PULL_RATIO));
                    setSelection(0);
                    return true;
                }
                if (deltaY < 0 && getLastVisiblePosition() == totalItemCount - 1) {
                    startLoadMore();
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerHeight() > 0) {
                    if (headerHeight() >= headerFullHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable && getLastVisiblePosition() == totalItemCount - 1
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Told when the list wants its next page. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /** Asked before loading more: no page is loaded while the soft keyboard is up. */
    public interface LoadMoreSoftKeyboardListener {
        boolean isSoftKeyboardPopUp();
    }
}
