package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

/**
 * A search view with a result list below the search bar: the list pulls to refresh and loads more,
 * and an empty view shows loading, failure and prompt texts.
 */
public class SearchView extends BaseSearchView {

    /** The result list, found by id refreshListView in the header layout. */
    XListView listView;
    AdapterView.OnItemClickListener itemClickListener;
    protected TextView keyTextView;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.search_view, null);
    }

    /**
     * Runs from the base constructor, so no field of this class may have an initializer.
     */
    @Override
    protected void initSubViews() {
        listView = (XListView) findViewById(R.id.refreshListView);
        keyTextView = (TextView) findViewById(R.id.key_tv);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        listView.setAdapter(adapter);
    }

    /**
     * Positions handed to the listener count from the first data row, not from the list headers.
     */
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
        listView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    public void setOnRefreshListener(XListView.RefreshListener listener) {
        listView.setOnRefreshListener(listener);
    }

    /** Either pull runs onRefresh; there is no PullToRefreshBase here, so it gets null. */
    public void setOnRefreshListener(final PullToRefreshBase.OnRefreshListener listener) {
        setOnRefreshListener(new XListView.RefreshListener() {
            public void onPullDownToRefresh(View refreshView) { listener.onRefresh(null); }
            public void onPullUpToRefresh(View refreshView) { listener.onRefresh(null); }
        });
    }

    @Override
    public void setMode(PullToRefreshBase.Mode mode) {
        listView.setMode(mode);
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        listView.setDirection(direction);
    }

    public void setPullLoadEnable(boolean enable) {
        listView.setPullLoadEnable(enable);
    }

    /**
     * Shows the refresh indicator and runs the pull-down callback, as a pull by hand would.
     */
    public void refresh() {
        listView.setRefreshing(true);
    }

    public void startRefresh() {
        refresh();
    }

    /** Turning it on starts a refresh (the indicator and the refresh callback), off hides it. */
    public void setRefreshing(boolean refreshing) {
        listView.setRefreshing(refreshing);
    }

    public void stopRefresh() {
        listView.setRefreshing(false);
        listView.endLoadMore();
    }

    /**
     * An empty list shows the loading animation in the empty view; a list with rows shows the
     * refresh indicator instead.
     */
    public void showLoading() {
        if (adapter == null || adapter.getCount() == 0) {
            if (emptyView != null) {
                emptyView.showEmptyState(1, View.VISIBLE, null, null);
            }
        } else {
            listView.setRefreshing(true);
        }
    }

    public void showLoadFailed() {
        stopRefresh();
        if (emptyView != null && (adapter == null || adapter.getCount() == 0)) {
            emptyView.showServerOrNetworkError(null);
        }
    }

    public void showPromptView(String prompt) {
        stopRefresh();
        if (emptyView != null) {
            emptyView.showEmptyState(2, View.VISIBLE, prompt, null);
        }
    }

    public void showPrompt(String prompt) {
        showPromptView(prompt);
    }

    public void hidePromptView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Hides the empty view and the key row so the result list shows. */
    public void showList() {
        hidePromptView();
        listView.setVisibility(View.VISIBLE);
        updateKeyLayout(View.GONE, "");
    }

    /** The state before any search: no result prompt and no key row. */
    public void showHotView() {
        hideAllSearchViews();
    }
}
