/*
 * Base fragment that binds a pull-to-refresh list to an adapter and tracks a single loading flag
 * across refresh and load-more requests. findView looks up the XListView and its inner
 * LoadMoreListView. bindData configures scrolling, image pausing and the adapter, and setListener
 * routes item clicks and pull events back into this class. A pull calls pullDownToRefresh2 or
 * pullUpToLoadMore2, which call the overridable request methods only while isLoading is false;
 * those methods set isLoading, and succeed, fail or complete stop the indicators and clear it.
 * After a request ends, the empty view is shown or hidden depending on the adapter's row count.
 */
package com.zallarix.ccplayer.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.unification.models.EmptyModel;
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
 * 拥有XListView对象的Fragment基类<br>
 *
 * @param <T> 对应适配器的中的数据类型
 */
public class BaseXListViewFragment<T> extends TitleBarFragment
        implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        XListView.RefreshListener<XListView> {

    /**
     * Set by setRefreshing and cleared by complete, refreshListView and refreshListView2; while it
     * is true, pull events do not start another request.
     */
    protected boolean isLoading = false;
    /**
     * Inner list taken from xListView in findView; it is null until then, which is why most
     * methods check it first.
     */
    LoadMoreListView listView;
    XListView xListView;
    private BaseListAdapter<T> adapter;
    float mCurPosX;
    float mCurPosY;
    float mPosY;

    /**
     * Returns the same object as getListView.
     */
    public LoadMoreListView getRefreshListView() {
        return listView;
    }

    public LoadMoreListView getListView() {
        return listView;
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter<T> adapter) {
        // Only stores the adapter; bindData is what attaches it to the list, so calling this after
        // bindData leaves the list showing whatever it had.
        this.adapter = adapter;
    }

    /**
     * Another kind of list adapter (a multi-type one): the list shows its rows through a
     * BaseListAdapter over them.
     */
    public void setAdapter(android.widget.BaseAdapter rows) {
        // Goes through the other setAdapter, so the wrapper, too, reaches the list only when
        // bindData runs afterwards.
        setAdapter(BaseListAdapter.<T>wrap(getContext(), rows));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findView(View view) {
        super.findView(view);

        // The layout must contain an XListView with id refreshListView, or this cast fails.
        xListView = (XListView) view.findViewById(R.id.refreshListView);
        listView = xListView.getListView();
    }

    /**
     * 设置列表支持选项<br>
     *
     * @param mode
     */
    protected void setModel(PullToRefreshBase.Mode mode) {
        // listView is not null-checked here, so findView must have run; bindData sets Mode.BOTH,
        // so a mode set before bindData is replaced.
        listView.setMode(mode);
    }


    /**
     * 初始化方法完成必要的数据绑定工作<BR>
     */
    @Override
    protected void bindData() {
        super.bindData();

        if (listView != null) {
            listView.setScrollingCacheEnabled(false);
            listView.setAutoLoadEnable(false);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
            listView.setVerticalFadingEdgeEnabled(false);
            //设置Image监听事件, 快速滑动时不加载
            PauseOnScrollListener s = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
            // Both true flags pause image loading during touch scrolling and during flings.
            listView.setOnScrollListener(s);
            // Attached only if an adapter was set before bindData runs.
            if (adapter != null) {
                listView.setAdapter(adapter);
            }
            listView.setMode(PullToRefreshBase.Mode.BOTH);// 刷新的模式
            // A transparent cache color hint keeps the list from drawing a solid background behind
            // rows while scrolling.
            listView.setCacheColorHint(0);

            listView.setOnTouchListener(new BaseXListViewTouchListener(BaseXListViewFragment.this));

            listView.setVerticalScrollBarEnabled(false);

        }

    }

    /**
     * 请求父控件不拦截本控件的滑动事件（本方法方便扩展）
     */
    public void requestParentViewDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    /**
     * Logs only; subclasses can override this and listDownGlide to react to swipe direction.
     */
    public void listUpGlide() {
        LogUtil.logDebug("listView", "上滑");
    }

    public void listDownGlide() {
        LogUtil.logDebug("listView", "下滑");
    }

    /*
     * 点击标题时滑动到列表顶部
     */
    @Override
    public void handleTitleClicked() {
        super.handleTitleClicked();

        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * 是否消费掉这个触摸事件，默认返回false
     *
     * @return
     */
    public boolean isConsumedTouchEvent() {
        return false;
    }

    public void hideSoftKeyboard() {

    }

    protected String promptNoData() {
        // Text used when a request ends with no rows; overridable for a screen-specific message.
        return EmptyTipsHelper.getEmptyTips(this);
    }

    /**
     * 触发列表刷新以加载初始数据
     */
    protected void requestInitialData() {
        // getRefreshListView is not null-checked, so this needs findView first.
        getRefreshListView().autoRefresh();
    }

    /**
     * Shows the empty view with the no-data icon only when there is no adapter or it has zero
     * rows, and hides it otherwise, so calling this after each request keeps it in step with the
     * data. Null or empty text is replaced by a default tip.
     */
    protected void setEmptyTipsForNoData(CharSequence emptyTips) {
        if (xListView != null) {
            if (TextUtils.isEmpty(emptyTips)) {
                emptyTips = EmptyTipsHelper.buildTips("", "", true);
            }

            if (getAdapter() == null || getAdapter().getCount() == 0) {
                xListView.showEmptyView(R.drawable.icon_no, emptyTips, null, null);
            } else {
                xListView.setEmptyViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as the text variant, but emptyModel must not be null because getDesc is called
     * without a check; a blank description is written back into the caller's model.
     */
    protected void setEmptyTipsForNoData(EmptyModel emptyModel) {
        if (xListView != null) {
            if (TextUtils.isEmpty(emptyModel.getDesc())) {
                emptyModel.setDesc(EmptyTipsHelper.buildTips("", "", true));
            }

            if (getAdapter() == null || getAdapter().getCount() == 0) {
                xListView.showEmptyView(0, emptyModel, null);
            } else {
                xListView.setEmptyViewVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the no-data variants it does not check the row count; fail calls it only when the
     * list is empty and the network is not connected.
     */
    protected void setEmptyTipsForException() {
        if (xListView != null) {
            String emptyTips = EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true);
            String emptyDetailTips = getString2(R.string.network_error_empty_detail);
            xListView.showEmptyView(R.drawable.icon_no_network, emptyTips, emptyDetailTips, new RefreshClickListener(BaseXListViewFragment.this));
        }
    }

    /**
     * 设置列表的点击和刷新监听
     */
    @Override
    protected void setListener() {
        // If listView is null, no listeners are attached at all, including the refresh listener on
        // xListView.
        super.setListener();
        if (listView != null) {
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);

            // Pulls come back through onPullDownToRefresh and onPullUpToRefresh.
            xListView.setOnRefreshListener(this);
        }
    }

    /**
     * 刷新当前数据<br>
     * (下拉到最上端进行刷新时触发)
     */
    protected final void pullDownToRefresh2() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(BaseXListViewFragment.this.getClassSimpleName(), "pullDownToRefresh2 " + this.isLoading);
        }
        // Together with the same check in pullDownToRefresh, a pull made while a request is
        // running is dropped, not queued.
        if (!this.isLoading) {
            pullDownToRefresh();
        }

    }

    /**
     * 刷新当前数据<br>
     * (上拉到最底端进行刷新时触发)
     */
    protected final void pullUpToLoadMore2() {
        if (!this.isLoading) {
            pullUpToLoadMore();
        }
    }

    /**
     * 刷新当前数据<br>
     * (下拉到最上端进行刷新时触发)
     */
    protected void pullDownToRefresh() {
        // An override that starts a request keeps the guard by calling super; the request then has
        // to end in succeed, fail, complete or refreshListView, because until isLoading is cleared
        // every later pull is dropped.
        if (!isLoading) {
            setRefreshing();
            if (xListView != null) {
                xListView.setRefreshing(true);
            }
        }
    }

    /**
     * 刷新当前数据<br>
     * (上拉到最底端进行刷新时触发)
     */
    protected void pullUpToLoadMore() {
        if (!isLoading) {
            setRefreshing();
            if (listView != null) {
                // The footer state changes only when the footer exists and a network is available;
                // offline, isLoading is still set.
                if ((listView.loadMoreFooter != null) && NetworkUtil.isNetworkAvailable()) {
                    listView.loadMoreFooter.setState(1, 0);
                }
            }
        }
    }

    protected void handleFooterView(boolean isEnabledFootEnabled) {
        // One flag drives both pull-to-load and the bottom child view.
        listView.setPullLoadEnable(isEnabledFootEnabled);
        listView.setBottomChildViewVisibility(isEnabledFootEnabled);
    }

    protected void handleFooterView(boolean isLoadMoreNoData, boolean isAllData) {
        // Pull-to-load stays enabled when either flag is true, but the bottom view shows only for
        // isLoadMoreNoData; for example (false, true) enables loading with the bottom view hidden.
        listView.setPullLoadEnable(isLoadMoreNoData || isAllData);
        listView.setBottomChildViewVisibility(isLoadMoreNoData);
    }

    /**
     * 刷新ListView<br>
     */
    protected final void refreshListView() {
        // Unlike complete, this leaves xListView's refreshing indicator alone, but it does notify
        // the adapter.
        if (listView != null) {
            // 停止刷新操作
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        // 刷新数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        this.isLoading = false;
    }

    protected final void refreshListView2() {
        // 刷新数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        this.isLoading = false;
    }

    /**
     * 对请求数据成功后进行处理<br>
     */
    public void succeed() {
        // complete runs first, so isLoading is cleared and the indicators stop before the empty
        // view is decided from the row count.
        complete();

        setEmptyTipsForNoData(promptNoData());
    }

    protected void succeed(EmptyModel emptyModel) {
        // A null model falls back to the text prompt from promptNoData.
        if (emptyModel == null) {
            succeed();
        } else {
            complete();
            setEmptyTipsForNoData(emptyModel);
        }
    }

    /**
     * Shows the list's refresh indicator until complete() hides it.
     */
    public void showProgressbar() {
        if (xListView != null) {
            xListView.setRefreshing(true);
        }
    }

    /**
     * A failure without an exception: fail(null).
     */
    public void fail() {
        fail(null);
    }

    /**
     * 对请求数据失败后进行处理<br>
     *
     * @param e
     */
    public void fail(Exception e) {
        complete();

        // The empty view is touched only when the list has no rows, so a failed load-more leaves
        // the existing rows visible. No exception while connected gives the no-data prompt, no
        // exception while offline gives the network error view, and any exception gives the fixed
        // server-error text.
        if (getAdapter() == null || getAdapter().getCount() <= 0) {
            if (e == null) {
                if (NetworkUtil.isNetworkConnected()) {
                    setEmptyTipsForNoData(promptNoData());
                } else {
                    setEmptyTipsForException();
                }
            } else {
                setEmptyTipsForNoData("服务器开小差了...");
            }
        }
    }

    public void complete() {
        // Each view is null-checked, so this can run before findView; both pull animations and the
        // outer indicator are stopped before isLoading is cleared.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        if (xListView != null) {
            xListView.setRefreshing(false);
        }

        isLoading = false;
    }

    /**
     * 在刷新数据的同时进行的一些处理(该函数在刷新数据前面)<br>
     * 1 正在进行刷新数据<br>
     */
    protected final void setRefreshing() {
        // 正在请求数据中
        this.isLoading = true;
    }

    protected int size() {
        // 0 when no adapter is set.
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public XListView getXListView() {
        return xListView;
    }

    /**
     * OnItemClickListener接口中的方法，列表项被点击以后的监听事件<br>
     * 先做公共校验，再把处理交给子类的handleOnItemClickListener<br>
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In debug builds exceptions from the handler propagate; otherwise any Throwable is caught
        // and logged, so a failing click handler does not crash the app.
        if (LogUtil.isDebug()) {
            this.handleOnItemClickListenerInner(parent, view, position, id);
        } else {
            try {
                this.handleOnItemClickListenerInner(parent, view, position, id);
            } catch (Throwable e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
    }

    /**
     * onItemClick点击事件中的公共处理方法<br>
     *
     * @return boolean 返回true 表示点击被屏蔽，false 表示已交给子类处理
     */
    private boolean handleOnItemClickListenerInner(AdapterView<?> parent, View view, int position, long id) {
        // 点击headView、footView、视频流分类时屏蔽点击事件
        if ((view instanceof XHeaderView) || (view instanceof XFooterView) || (view instanceof XListFooterView) || (view == listView.categoryView) || (
                (this.adapter != null) && (((position
                        - getXListView().getHeaderViewsCount()) > this.adapter.getCount()))
        )) {
            // Header, footer and category views are filtered here, as is any position whose offset
            // past the headers exceeds the adapter count; onItemClick ignores this return value.
            return true;
        } else {
            // Subclasses get the position adjusted for header rows: with one header, list position
            // 3 becomes adapter index 2. Position 0 is passed unchanged.
            if (position > 0) {
                handleOnItemClickListener(parent, view, ((position - listView.getHeaderViewsCount())), id);
            } else {
                handleOnItemClickListener(parent, view, position, id);
            }
            return false;
        }
    }

    /**
     * OnItemLongClickListener接口中的方法，列表项被长点击以后的监听事件<br>
     * 先做公共校验，再把处理交给子类的handleOnItemLongClickListener<br>
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Like onItemClick, except that the handler's boolean is returned; after a caught
        // Throwable it returns false, leaving the long press unconsumed.
        if (LogUtil.isDebug()) {
            return this.handleOnItemLongClickListenerInner(parent, view, position, id);
        } else {
            try {
                return this.handleOnItemLongClickListenerInner(parent, view, position, id);
            } catch (Throwable e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
            return false;
        }
    }

    /**
     * onItemLongClick点击事件中的公共处理方法<br>
     *
     * @return boolean 点击被屏蔽时返回false，否则返回子类的处理结果
     */
    private boolean handleOnItemLongClickListenerInner(AdapterView<?> parent, View view, int position, long id) {
        // 点击headView、footView、视频流分类时屏蔽点击事件
        if ((view instanceof XHeaderView) || (view instanceof XFooterView) || (view instanceof XListFooterView) || (view == this.listView.categoryView) || (
                (this.adapter != null) && (((position
                        - getXListView().getHeaderViewsCount()) > this.adapter.getCount()))
        )) {
            // Filtered views return false, so the long press is not consumed.
            return false;
        } else {
            if (position > 0) {
                // Same header offset as for clicks: with two headers, position 5 becomes index 3.
                return handleOnItemLongClickListener(parent, view, position - listView.getHeaderViewsCount(), id);
            } else {
                return handleOnItemLongClickListener(parent, view, position, id);
            }
        }
    }

    /**
     * onItemClick点击事件的处理方法，公共处理完成以后由子类实现<br>
     */
    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * onItemLongClick点击事件的处理方法，公共处理完成以后由子类实现<br>
     */
    protected boolean handleOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // false by default, so long presses are not consumed unless a subclass says so.
        return false;
    }

    @Override
    public void onPullDownToRefresh(XListView refreshView) {

        // Exceptions from the refresh path are caught and logged in every build, unlike item
        // clicks, where debug builds let them propagate.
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
     * 网络连接后，列表无数据时重新加载
     *
     * @param netType 网络类型；
     */
    @Override
    public void onNetConnected(NetworkType netType ) {
        // Reloads only when an adapter exists and holds no data; a list that already has rows is
        // not refreshed on reconnect. The empty view is hidden before autoRefresh starts.
        if (adapter!=null &&(adapter.getData() == null || adapter.getData().isEmpty())) {
            xListView.setEmptyViewVisibility(View.GONE);
            getRefreshListView().autoRefresh();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the fragment's destroy on to the adapter when one is set.
        if(getAdapter()!=null) {
            getAdapter().onDestroy();
        }
    }

    protected boolean isNeedLoadData(){
        // True when the list exists, the adapter has no rows and no refresh is running; getAdapter
        // is not null-checked, so an adapter must be set before this is called.
        return getXListView()!=null && getAdapter().isEmpty() && !getXListView().isRefreshing();
    }
}
