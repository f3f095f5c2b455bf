/*
 * Searches posts, strategies and videos for one keyword, either all kinds or the one kind the
 * category's key selects, and shows the answer as flat rows in a list. The game id, category and
 * first keyword come from the arguments newInstance writes, or from initData and refresh when a
 * tab pager drives the page; a search bar reaches it through setKeyword, onSearch and onClear.
 * Each search is sent as a GET whose callback carries the sequence number it was sent under.
 * onDataLoaded compares that number with requestIndex, which onSearch and onClear both advance, so
 * only the answer to the newest search reaches the list.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemData;
import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemModel;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the search screen for posts, strategies and videos together (or one of them): the
 * result groups, each with its title, its rows and a "more" link.
 */
public class GlobalSearchFragment extends BaseFragment
        implements TabViewPagerHelper.CategoryFragment, SearchPageContract {

    static final String GLOBAL_SEARCH_PATH = "/search/global";

    private int gId;
    private TabViewPagerHelper.ICategory category;
    private String keyword = "";
    private boolean pullRefreshEnable;

    private ListView listView;
    private TextView emptyView;
    private GlobalSearchAdapter adapter;
    /**
     * The adapter is given this same list, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<GlobalSearchItemData> rows = new ArrayList<GlobalSearchItemData>();

    /**
     * Counts the searches sent; only the answer to the latest one is shown.
     */
    private int requestIndex;

    public static GlobalSearchFragment newInstance(int gId, TabViewPagerHelper.ICategory category, String searchKey) {
        GlobalSearchFragment fragment = new GlobalSearchFragment();
        Bundle args = new Bundle();
        args.putInt("gId", gId);
        args.putSerializable("category", category);
        args.putString("searchKey", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            gId = args.getInt("gId");
            category = (TabViewPagerHelper.ICategory) args.getSerializable("category");
            // setKeyword may run before onCreate; the argument only fills the keyword when nothing
            // was set that way.
            if (TextUtils.isEmpty(keyword)) {
                keyword = args.getString("searchKey", "");
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_global_search;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        listView = (ListView) view.findViewById(R.id.global_search_list);
        emptyView = (TextView) view.findViewById(R.id.global_search_empty);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The search type is fixed here from the category as it is at bind time; with no category
        // the adapter gets KEY_ALL.
        adapter = new GlobalSearchAdapter(getContext(), rows, getSearchType());
        adapter.setSearchKey(keyword);
        listView.setAdapter(adapter);
        if (!TextUtils.isEmpty(keyword)) {
            onSearch();
        }
    }

    private int getSearchType() {
        return category == null ? GlobalSearchItemModel.KEY_ALL : category.getKey();
    }

    @Override
    public void setKeyword(String key) {
        // Null becomes empty, so the TextUtils checks in bindData, onSearch and refresh read it as
        // no keyword.
        keyword = key == null ? "" : key;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onSearch() {
        // An empty keyword sends nothing and empties the page instead.
        if (TextUtils.isEmpty(keyword)) {
            onClear();
            return;
        }
        // Raised before sending so each request carries a number one above the previous; with
        // searches sent as 1 then 2, a late answer to 1 fails the check in onDataLoaded and is
        // dropped.
        requestIndex++;
        OkGo.get(ApiUrls.getBaseUrl() + GLOBAL_SEARCH_PATH)
                .tag(this)
                .headers(ApiRequests.getCurrentHeaders())
                .params("keyword", keyword)
                .params("type", String.valueOf(getSearchType()))
                .params("gid", String.valueOf(gId))
                .execute(new GlobalSearchCallback(this, requestIndex));
    }

    @Override
    public void onClear() {
        // Raising the counter here makes any answer still in flight stale, so a cleared page stays
        // empty.
        requestIndex++;
        rows.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the groups of the answer to search number pageIndex; answers to older searches are
     * dropped.
     */
    public void onDataLoaded(List<GlobalSearchItemModel> models, int pageIndex) {
        // A null adapter means bindData has not run yet, so there is no list to fill.
        if (pageIndex != requestIndex || adapter == null) {
            return;
        }
        rows.clear();
        // Each group is flattened into its rows in the order the models arrive.
        for (GlobalSearchItemModel model : models) {
            rows.addAll(model.toRows());
        }
        adapter.setSearchKey(keyword);
        adapter.notifyDataSetChanged();
        // The empty text shows only when no group gave any row.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setText(R.string.no_search_result);
    }

    /**
     * e is null when the search found nothing.
     */
    public void onDataError(Exception e) {
        if (adapter == null) {
            return;
        }
        rows.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
        // A null exception means nothing was found; any other means the request itself failed.
        emptyView.setText(e == null ? R.string.no_search_result : R.string.no_net_string);
    }

    public List<GlobalSearchItemData> getRows() {
        return rows;
    }

    @Override
    public void initData(int gId, TabViewPagerHelper.ICategory category, boolean restored) {
        this.gId = gId;
        this.category = category;
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * Searches again when the page has a keyword and is forced or still empty.
     */
    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory category, boolean forceRefresh, boolean isVisibleToUser) {
        this.gId = gId;
        if (category != null) {
            this.category = category;
        }
        // For example, a page that already has rows and is not forced keeps them and sends no
        // request.
        if (!TextUtils.isEmpty(keyword) && (forceRefresh || rows.isEmpty())) {
            onSearch();
        }
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void listToTop() {
        if (listView != null) {
            // Only scrolls once findView has found the list.
            listView.setSelection(0);
        }
    }
}
