/*
 * Drives a screen built around a pull-to-refresh list: findView takes the XListView with id
 * refreshListView and its inner LoadMoreListView, bindData configures that list and attaches any
 * adapter already kept, and setListener routes clicks and pulls back into this class. listView is
 * only set in findView, so bindData and setListener leave the list alone unless findView ran
 * first. A pull goes through the isLoading guard to pullDownToRefresh or pullUpToLoadMore, which
 * subclasses extend to send the request. succeed, fail or complete end it by stopping the
 * animations, clearing isLoading and choosing what the empty view shows. Clicks reach subclasses
 * with a data index, after header, footer and category rows are filtered out.
 */
package com.zallarix.ccplayer.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.zallarix.widget.xlistview.XFooterView;
import com.zallarix.widget.xlistview.XHeaderView;
import com.zallarix.widget.xlistview.XListFooterView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * A screen with a title bar and a pull-to-refresh list (the layout's refreshListView): the
 * activity twin of BaseXListViewFragment. A pull down asks for the first page again
 * (pullDownToRefresh), a pull up for the next (pullUpToLoadMore); succeed, fail and complete end
 * a request. The request types: 0 the first load, 1 a refresh, 2 the next page.
 *
 * @param <T> the type of the list's rows
 */
public class BaseXListViewActivity<T> extends TitleBarActivity implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        XListView.RefreshListener<XListView> {

    public static final int TYPE_INIT = 0;
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;

    /**
     * The first load and a refresh both replace the rows.
     */
    public static boolean isTypeRefresh(int type) {
        // Any value but 2 passes, so an unknown type such as 3 also counts as a refresh.
        return type != TYPE_LOAD_MORE;
    }

    public static boolean isTypeInit(int type) {
        return type == TYPE_INIT;
    }

    /**
     * Raised by setRefreshing and cleared by complete, refreshListView and refreshListView2; while
     * it is true, pullDownToRefresh2 and pullUpToLoadMore2 start nothing, so one request runs at a
     * time.
     */
    protected boolean isLoading = false;
    LoadMoreListView listView;
    /**
     * Both this and listView stay null when the layout has no refreshListView, and every list step
     * below checks for that.
     */
    XListView xListView;
    private BaseListAdapter<T> adapter;
    float mCurPosX;
    float mCurPosY;
    float mPosY;

    /**
     * The text under the rows (a count), once addCommonFooterView made it.
     */
    private TextView mCommonFooterView;

    public LoadMoreListView getRefreshListView() {
        return listView;
    }

    public LoadMoreListView getListView() {
        return listView;
    }

    public XListView getXListView() {
        return xListView;
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Keeps the adapter, and gives it to the list when the list is already there.
     */
    public void setAdapter(BaseListAdapter<T> adapter) {
        this.adapter = adapter;
        // Before findView has found the list, only the field is set; bindData later hands the kept
        // adapter to the list.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Another kind of list adapter (a multi-type one): the list shows its rows through a
     * BaseListAdapter over them.
     */
    public void setAdapter(android.widget.BaseAdapter rows) {
        setAdapter(BaseListAdapter.<T>wrap(this, rows));
    }

    @Override
    protected void findView() {
        super.findView();
        xListView = (XListView) findViewById(R.id.refreshListView);
        if (xListView != null) {
            // listView always comes from xListView, so a non-null listView implies a non-null
            // xListView.
            listView = xListView.getListView();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        setupTitleBar();
        if (listView != null) {
            listView.setScrollingCacheEnabled(false);
            listView.setAutoLoadEnable(false);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
            listView.setVerticalFadingEdgeEnabled(false);
            // The Universal Image Loader listener pauses image loading while the list scrolls and
            // while it flings, the two true arguments.
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
            // An adapter set before the list existed is attached here.
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setCacheColorHint(0);
            listView.setOnTouchListener(new ListViewTouchListener(this));
            listView.setLoadMoreSoftKeyboardListener(new BaseXListViewSoftKeyboardCheck(this));
            listView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Fills the title bar; the title comes from the intent's "title" unless a subclass sets it.
     */
    protected void setupTitleBar() {
        if (mTitleBar != null && !TextUtils.isEmpty(mTitle)) {
            setTitleBarTitle(mTitle);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Checking listView is enough for xListView too, as the two are found together in
        // findView.
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
            xListView.setOnRefreshListener(this);
        }
    }

    protected void setModel(PullToRefreshBase.Mode mode) {
        // Needs the list from findView, since there is no null check here.
        listView.setMode(mode);
    }

    // ---------------------- Soft keyboard ----------------------

    public boolean isSoftKeyboardPopUp() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when the input method is active, a focused view with a window token exists,
        // and the input method is accepting text.
        return manager != null && manager.isActive() && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null
                && manager.isAcceptingText();
    }

    public void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---------------------- Requests ----------------------

    protected String promptNoData() {
        // succeed and fail show this text when the list is empty, so a subclass overrides it to
        // give its own no-data text.
        return EmptyTipsHelper.getEmptyTips(this);
    }

    /**
     * Shows the refreshing state and asks for the first page.
     */
    protected void requestInitialData() {
        // The empty view is hidden and the spinner shown before the request, so a retry from an
        // empty screen shows progress at once.
        if (xListView != null) {
            xListView.hideEmptyView();
            xListView.setRefreshing(true);
        }
        // Goes through the guard, so nothing starts while a request is still running.
        pullDownToRefresh2();
    }

    protected final void pullDownToRefresh2() {
        if (!this.isLoading) {
            pullDownToRefresh();
        }
    }

    protected final void pullUpToLoadMore2() {
        if (!this.isLoading) {
            pullUpToLoadMore();
        }
    }

    /**
     * Subclasses override this to send the first-page request; it must later end in succeed, fail
     * or complete, or isLoading stays true and every later pull is ignored.
     */
    protected void pullDownToRefresh() {
        if (!isLoading) {
            setRefreshing();
            if (xListView != null) {
                xListView.setRefreshing(true);
            }
        }
    }

    protected void pullUpToLoadMore() {
        if (!isLoading) {
            setRefreshing();
            // The footer's state is changed only when the network is available.
            if (listView != null && listView.loadMoreFooter != null && NetworkUtil.isNetworkAvailable()) {
                listView.loadMoreFooter.setState(1, 0);
            }
        }
    }

    /**
     * Only raises isLoading and shows nothing by itself.
     */
    protected final void setRefreshing() {
        this.isLoading = true;
    }

    protected void handleFooterView(boolean isEnabledFootEnabled) {
        // Pulling up and the bottom child view follow the same flag.
        listView.setPullLoadEnable(isEnabledFootEnabled);
        listView.setBottomChildViewVisibility(isEnabledFootEnabled);
    }

    protected void handleFooterView(boolean isLoadMoreNoData, boolean isAllData) {
        // Pull-load is on when either flag is true, but the bottom child shows only for
        // isLoadMoreNoData; for example, (false, true) enables pull-load with the bottom child
        // hidden.
        listView.setPullLoadEnable(isLoadMoreNoData || isAllData);
        listView.setBottomChildViewVisibility(isLoadMoreNoData);
    }

    /**
     * A line of text under the rows, for the counts updateFooterView writes.
     */
    protected void addCommonFooterView() {
        if (mCommonFooterView == null && listView != null) {
            mCommonFooterView = new TextView(this);
            mCommonFooterView.setGravity(Gravity.CENTER);
            // Twelve density-independent pixels in pixels, for example 24 at a density of 2.0; the
            // cast drops any fraction.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mCommonFooterView.setPadding(padding, padding, padding, padding);
            // Added as not selectable with no data, and isNotItem also keeps clicks on it from the
            // subclasses.
            listView.addFooterView(mCommonFooterView, null, false);
        }
    }

    protected void updateFooterView(String text) {
        if (mCommonFooterView != null) {
            mCommonFooterView.setText(text);
            // Empty or null text hides the line instead of leaving a blank padded row.
            mCommonFooterView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Unlike complete, this leaves xListView's refreshing indicator alone; refreshListView2 also
     * leaves the refresh and load-more animations running.
     */
    protected final void refreshListView() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.isLoading = false;
    }

    protected final void refreshListView2() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.isLoading = false;
    }

    /**
     * setEmptyTipsForNoData shows the no-data view only when there are no rows and hides it
     * otherwise.
     */
    public void succeed() {
        complete();
        setEmptyTipsForNoData(promptNoData());
    }

    /**
     * A failure without an exception: fail(null).
     */
    public void fail() {
        fail(null);
    }

    /**
     * With no rows the empty view tells so; with rows, nothing more.
     */
    public void fail(Exception e) {
        complete();
        // With rows still shown, a failure keeps them and leaves the empty view unchanged.
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            // An exception means a server error tip; without one, a connected network means the
            // no-data tip and no connection means the retry view.
            if (e == null) {
                if (NetworkUtil.isNetworkConnected()) {
                    setEmptyTipsForNoData(promptNoData());
                } else {
                    setEmptyTipsForExcepion();
                }
            } else {
                setEmptyTipsForNoData(AppInfoUtil.getStringSafe(R.string.server_error_tips));
            }
        }
    }

    /**
     * The only end of a request that also clears xListView's refreshing indicator.
     */
    protected void complete() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        if (xListView != null) {
            xListView.setRefreshing(false);
        }
        isLoading = false;
    }

    protected int size() {
        return adapter != null ? adapter.getCount() : 0;
    }

    // ---------------------- Empty view ----------------------

    protected void setEmptyTipsForNoData() {
        setEmptyTipsForNoData(promptNoData());
    }

    protected void setEmptyTipsForNoData(String emptyTips) {
        if (xListView != null) {
            // An empty or null tip is replaced by the text EmptyTipsHelper builds.
            if (TextUtils.isEmpty(emptyTips)) {
                emptyTips = EmptyTipsHelper.buildTips("", "", true);
            }
            // The view shows only with no adapter or zero rows; otherwise it is hidden.
            if (getAdapter() == null || getAdapter().getCount() == 0) {
                xListView.showEmptyView(R.drawable.icon_no, emptyTips, null, null);
            } else {
                xListView.setEmptyViewVisibility(View.GONE);
            }
        }
    }

    /**
     * The network failed and the list is empty: the empty view offers to try again.
     */
    public void setEmptyTipsForExcepion() {
        if (xListView != null) {
            String emptyTips = EmptyTipsHelper.buildTips(
                    AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "", true);
            xListView.showEmptyView(R.drawable.icon_no_network, emptyTips,
                    getString(R.string.network_error_empty_detail), new InitialDataClickListener(this));
        }
    }

    // ---------------------- Items ----------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In debug builds a failing handler throws, so the fault surfaces; otherwise it is caught
        // and logged only when logging is on.
        if (LogUtil.isDebug()) {
            handleOnItemClickListenerInner(parent, view, position, id);
        } else {
            try {
                handleOnItemClickListenerInner(parent, view, position, id);
            } catch (Throwable e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(COMMON_TAG, e);
                }
            }
        }
    }

    /**
     * Header, footer and category rows, and positions past the data, are not items; items reach
     * handleOnItemClickListener with their data index.
     */
    private boolean handleOnItemClickListenerInner(AdapterView<?> parent, View view, int position, long id) {
        if (isNotItem(view, position)) {
            return true;
        }
        // Positive positions lose the header count and position 0 passes unchanged; with one
        // header, a tap at position 3 reaches the handler as index 2.
        handleOnItemClickListener(parent, view, position > 0 ? position - listView.getHeaderViewsCount() : position, id);
        return false;
    }

    private boolean isNotItem(View view, int position) {
        return view instanceof XHeaderView || view instanceof XFooterView || view instanceof XListFooterView
                || view == listView.categoryView || view == mCommonFooterView
                || (adapter != null && position - getXListView().getHeaderViewsCount() > adapter.getCount());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (LogUtil.isDebug()) {
            // The return value tells the list whether the long click was consumed; a caught
            // failure yields false.
            return handleOnItemLongClickListenerInner(parent, view, position, id);
        }
        try {
            return handleOnItemLongClickListenerInner(parent, view, position, id);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(COMMON_TAG, e);
            }
        }
        return false;
    }

    private boolean handleOnItemLongClickListenerInner(AdapterView<?> parent, View view, int position, long id) {
        if (isNotItem(view, position)) {
            // False leaves the long click unconsumed.
            return false;
        }
        return handleOnItemLongClickListener(parent, view,
                position > 0 ? position - listView.getHeaderViewsCount() : position, id);
    }

    /**
     * Receives the index into the data, not the list position; the default does nothing.
     */
    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Return true to consume the long click.
     */
    protected boolean handleOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    // ---------------------- Pull callbacks ----------------------

    @Override
    public void onPullDownToRefresh(XListView refreshView) {
        // A failure in the request code is logged under the class's simple name and never reaches
        // the list's callback.
        try {
            pullDownToRefresh2();
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(getClassSimpleName(), e);
            }
        }
    }

    @Override
    public void onPullUpToRefresh(XListView refreshView) {
        try {
            pullUpToLoadMore2();
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(getClassSimpleName(), e);
            }
        }
    }

    /**
     * Back online with an empty list: the first page is asked for again.
     */
    @Override
    public void onNetConnected(NetworkType netType) {
        super.onNetConnected(netType);
        // Retries only when the adapter exists and holds no data, which is null or empty, so rows
        // already on screen are not reloaded.
        if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty()) && xListView != null) {
            xListView.setEmptyViewVisibility(View.GONE);
            requestInitialData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter hears of the screen's end after the superclass has handled it.
            adapter.onDestroy();
        }
    }
}
