/*
 * Shows the search results of one search type as a pull-to-refresh list. Call setupResults first,
 * because it creates the item list and the adapter that setItems, appendItems and the click
 * handler all use. A pull down or pull up is passed to the LoadListener with the search type, and
 * a pull up also passes the last item's id as a cursor. The caller hands back the results through
 * setItems or appendItems, then ends the gesture with finishPullRefresh or finishLoadMore. Each
 * batch decides whether pull-up stays enabled and whether the empty prompt replaces the list.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有搜索结果界面的基类，包装了各种搜索结果需要的方法
 */
public class BaseSearchResultFragment extends BaseXListViewFragment<ISearchItemModel> {

    protected int searchType;
    protected String title;
    protected LoadListener loadListener;
    /**
     * Starts true so pull-up loading is enabled before the first batch arrives.
     */
    private boolean hasMore = true;
    protected List<ISearchItemModel> items;
    protected SearchResultAdapter adapter;
    private View promptView;
    private TextView promptText;
    protected int adapterMode;
    private ItemClickListener itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_search_result, container, false);
    }

    public void setupResults(int searchType, String title, int adapterMode) {
        this.searchType = searchType;
        this.title = title;
        this.adapterMode = adapterMode;
        this.items = new ArrayList<>();
        this.adapter = new SearchResultAdapter(AppContext.getInstance(), this.items, this.adapterMode);
        this.setAdapter(adapter);
    }

    private int page=0;
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void findView(View baseView) {
        super.findView(baseView);

        promptView = baseView.findViewById(R.id.prompt_ll);
        promptText = (TextView) baseView.findViewById(R.id.tv_detail);

        getListView().setBackgroundColor(ContextCompat.getColor(AppContext.getInstance(),R.color.bg_color));

        refreshPromptView();
    }

    @Override
    public void setTitleBarTitle(String title) {
        this.title = title;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItems(List<ISearchItemModel> items) {
        // A batch of 20 or more counts as a full page, so more may exist. For example, 12 items or
        // a null list turns pull-up loading off.
        hasMore = items !=null&& items.size() >= 20;

        // The passed list becomes the backing list, so a later appendItems adds into the caller's
        // list object.
        this.items = items;
        adapter.setData(this.items);

        refreshPromptView();
    }

    public void appendItems(List<ISearchItemModel> items) {

        // Only the size of this batch decides hasMore. A null batch keeps the current items but
        // turns pull-up off.
        hasMore = items !=null && items.size() >= 20;

        if (items != null) {
            this.items.addAll(items);
            adapter.setData(this.items);
        }

        refreshPromptView();
    }

    @Override
    protected void bindData() {
        super.bindData();

        refreshPromptView();
    }

    public void refreshPromptView() {
        // promptView stays null until findView runs, so calls made earlier only store hasMore.
        // findView and bindData apply it later.
        if (promptView != null) {
            getListView().setPullLoadEnable(hasMore);

            if (items == null || items.size() == 0) {
                promptText.setText("没有搜索结果");
                promptView.setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
                // Stops the load-more footer so it does not keep spinning while the list is
                // hidden.
                getListView().stopLoadMore();
            } else {
                promptView.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();

        if (loadListener != null) {

            int lastId;
            // The id of the last loaded item is the paging cursor, and an empty list sends 0. For
            // example, items with ids 5 and 9 send lastId 9.
            int index = this.items.size() - 1;

            if (index < 0)
                lastId = 0;
            else {
                ISearchItemModel item = this.items.get(index);
                lastId = item.getId();
            }

            loadListener.onLoadMore(this.searchType,lastId);
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();

        if (loadListener != null) {
            loadListener.onRefresh(this.searchType);
        }
    }

    public interface LoadListener {
        void onRefresh(int searchType);

        void onLoadMore(int searchType, int lastId);
    }

    public interface ItemClickListener {
        void onItemClick(ISearchItemModel item, int position);
    }

    public int getItemCount() {
        // Counts through the adapter, so it returns 0 before setupResults has set one.
        return getAdapter() == null ?0 : getAdapter().getCount();
    }

    /**
     * Both finish methods call complete(), which ends whichever gesture is active.
     */
    public void finishPullRefresh() {
        this.complete();
    }

    public void finishLoadMore() {
        this.complete();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> listView, View view, int position, long id) {
        // The click position is used directly as an index into items.
        ISearchItemModel item = this.items.get(position);

        if (this.itemClickListener != null)
            this.itemClickListener.onItemClick(item,position);
    }

    public void highlightKeyword(String keyword)
    {
        // The keyword is only passed to the adapter, which uses it to highlight matches.
        adapter.setSearchKeyword(keyword);
    }
}
