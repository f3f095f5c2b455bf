/*
 * A group search screen. start() packs the group tag and source into the intent, and getIntentData
 * reads them so initSearchWork can build SearchGroupWork with them. A new query resets the work's
 * paging cursor, clears the list, arms a timeout and sends the request. Results are merged into
 * the results list by id, and pull-up loading stays on only while a page has 20 or more items.
 * When exactly one result is already held, its apply screen opens instead of a merge.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.work.SearchGroupWork;
import com.zallarix.ccplayer.servicemodules.search.work.SearchWork;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyApplyActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索公会界面
 */
public class SearchGroupActivity extends BaseSearchActivity{

    String lastKeyword = "";
    private int groupTag;
    Boolean searching = false;

    private byte source;

    private Runnable timeoutTask = new Runnable() {
        public void run() {
            searching = false;
            showNetworkError();
        }
    };

    @Override
    public void onSuccess(Object data, String query, int page) {
        List<ISearchItemModel> items = (List<ISearchItemModel>) data;
        showResults(items,query,page);
    }

    /**
     * The "gTag" and "src" keys must match the names read in getIntentData.
     */
    public static void start(Context context, int groupTag, int searchType, String searchKey,
                             boolean isSearchFromService, byte src) {
        Intent intent = new Intent(context, SearchGroupActivity.class);
        intent.putExtra("gTag",groupTag);
        intent.putExtra("searchType",searchType);
        intent.putExtra("searchKey",searchKey);
        intent.putExtra("isSearchFromService",isSearchFromService);
        intent.putExtra("src", src);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent)
    {
        this.groupTag = intent.getIntExtra("gTag",0);
        // Defaults to a group tag of 0 and a source of 1 when the extras are missing.
        this.source = intent.getByteExtra("src", (byte) 1);
        // groupTag and source are assigned before the base class reads the rest of the intent.
        super.getIntentData(intent);
    }

    @Override
    protected void bindData() {
        super.bindData();

        searchView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // The listener is empty, so the pull gesture itself starts no request here.
        searchView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
            }
        });
    }

    @Override
    protected void initSearchKey() {

        if (TextUtils.isEmpty(searchKey))
            searchView.setEditTextHint2("搜索帮派号/帮派名称");
        else {
            searchView.setEditText(searchKey);

            searchView.post(new Runnable() {
                @Override
                public void run() {
                    startSearch(searchKey);
                }
            });
        }
    }

    @Override
    protected void initSearchWork() {
        searchWork = new SearchGroupWork(this,this.searchType,this.groupTag,this.source);
        ((SearchGroupWork)searchWork).start();
    }

    @Override
    protected void onSearch(SearchWork work, String query, int page) {
        ((SearchGroupWork)work).lastId = -1;
        startSearch(query);
    }

    private void startSearch(final String keyword) {
        if (searching) return;

        if (TextUtils.isEmpty(keyword))
            hideSearching();
        else {
            searchView.setDirection(SwipeRefreshLayoutDirection.TOP);
            searchView.setRefreshing(true);
            showSearching();
            results.clear();
            resultAdapter.notifyDataSetChanged();
            TaskManager.runUIDelayed(timeoutTask, AccountUtils.REQUEST_TIMEOUT);
            searching = true;
            int type = this.searchType;
            searchWork.search(keyword, type);
        }
    }

    /**
     * Unlike startSearch, this keeps the current results and shows no spinner. It only arms the
     * timeout and sends the request.
     */
    final void searchWithKeyword(final String keyword)
    {
        if (searching) return;

        if (TextUtils.isEmpty(keyword))
            hideSearching();
        else {
            TaskManager.runUIDelayed(timeoutTask, AccountUtils.REQUEST_TIMEOUT);
            searching = true;

            int type =  this.searchType;
            searchWork.search(keyword, type);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels the timeout before the base teardown runs.
        TaskManager.removeRunUI(timeoutTask);
        super.onDestroy();
        ((SearchGroupWork)searchWork).release();
    }

    public void showResults(List<ISearchItemModel> items, String query, int page) {
        searchView.setDirection(SwipeRefreshLayoutDirection.NONE);

        searching = false;
        TaskManager.removeRunUI(timeoutTask);
        hideSearching();

        // Tests the list already shown, before any merge. If it holds exactly one result, that
        // group's apply screen opens, the list is cleared and the new items are dropped.
        if (results.size() == 1) {
            openGroupApply(0);
            results.clear();
            resultAdapter.notifyDataSetChanged();
            return;
        }

        // Page 0 replaces the list, and later pages merge into it.
        if (page == 0) {
            results.clear();
        }

        // Uses the same page size of 20 as the other search views. A shorter page means no more
        // pages, so pull-up is turned off.
        if (items.size() < 20) {
            searchView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else {
            searchView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        ArrayList<ISearchItemModel> newItems = new ArrayList<>();
        // Merges by id. A matching entry is replaced in place, and the other items are added at
        // the end in batch order. For example, results [1,2] and items [2,3] give [1, new 2, 3].
        for (int i = 0; i < items.size(); i++) {
            boolean shouldAdd = true;
            for (int j = 0; j < results.size(); j++) {
                if (items.get(i).getId() == results.get(j).getId()) {
                    results.set(j, items.get(i));
                    shouldAdd = false;
                    break;
                }
            }
            if (shouldAdd) newItems.add(items.get(i));
        }

        results.addAll(newItems);
        resultAdapter.setSearchKeyword(query);

        resultAdapter.notifyDataSetChanged();
        return;
    }

    @Override
    public void onFailure(int code, String s) {

        searching = false;
        TaskManager.removeRunUI(timeoutTask);
        // Code 0 counts as a network error, and any other code as a failed search.
        if ( 0 == code ) {
            showNetworkError();
        } else {
            showSearchFailed();
        }
    }

    public void openGroupApply(int position) {
        // Out-of-range positions are ignored.
        if (position >= results.size()) return;

        ISearchItemModel item = results.get(position);
        // Only group type 2 opens the apply screen, and other types do nothing.
        if (item.getGroupType() == 2) {
            GroupArmyApplyActivity.start(this, item.getId(), item.getImageUrl().getUrl(), item.getTitleText(), item.getCount(),"",item.getTag());
        }

        return;
    }

}
