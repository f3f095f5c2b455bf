/*
 * A friend search screen that looks up one account by keyword. startSearch is blocked while a
 * request is running. It rejects the user's own account, clears the results, arms a timeout task
 * and only then calls SearchFriendWork. A success, a failure or the timeout clears the searching
 * flag. A success with exactly one match opens that user's profile directly. Pull loading is
 * disabled both when the screen binds and after each result.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.work.SearchFriendWork;
import com.zallarix.ccplayer.servicemodules.search.work.SearchWork;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.List;

/**
 * 搜索好友界面
 */
public class SearchFriendActivity extends BaseSearchActivity{

    @Override
    public void onSuccess(Object data, String query, int page) {
        List<ISearchItemModel> items = (List<ISearchItemModel>) data;
        showResults(items,query,page);
    }

    @Override
    protected void bindData() {
        super.bindData();

        searchView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initSearchKey() {

        if (TextUtils.isEmpty(searchKey))
            searchView.setEditTextHint2(getSearchHint());
        else {
            searchView.setEditText(searchKey);

            // Posting to the view delays the search until the view's message queue runs it, after
            // the current setup has finished.
            searchView.post(new Runnable() {
                @Override
                public void run() {
                    startSearch(searchKey);
                }
            });
        }
    }

    @Override
    protected String getSearchHint() {
        return getString(R.string.enter_others_youxin_account);
    }

    /**
     * Blocks overlapping searches. It is cleared by showResults, onFailure or the timeout.
     */
    Boolean searching = false;
    /**
     * Runs if no reply arrives within AccountUtils.REQUEST_TIMEOUT, and shows a network error.
     */
    private Runnable timeoutTask = new Runnable() {
        public void run() {
            searching = false;
            showNetworkError();
        }
    };

    @Override
    protected void initSearchWork() {
        searchWork = new SearchFriendWork(this,this.searchType);
        ((SearchFriendWork)searchWork).start();
    }

    @Override
    protected void onSearch(SearchWork work, String query, int page) {
        startSearch(query);
    }

    private void startSearch(String keyword) {
        if (searching) return;

        if (TextUtils.isEmpty(keyword)) {
            searching = false;
            hideSearching();
        } else {
            // Compares with the signed-in account ignoring case, and shows a dialog instead of
            // searching for yourself.
            if (keyword.equalsIgnoreCase(AppContext.getInstance().getAccount().getWjacct())) {
                showCommonDialog(getString(R.string.hint_add_self_to_contacts));
                searching = false;
                hideSearching();
                searchView.hideKeyboard();
                return;
            }
            searchView.setDirection(SwipeRefreshLayoutDirection.TOP);
            searchView.setRefreshing(true);
            showSearching();
            results.clear();
            resultAdapter.notifyDataSetChanged();
            // The timeout is armed before the request is sent, so a reply that arrives quickly can
            // still cancel it.
            TaskManager.runUIDelayed(timeoutTask, AccountUtils.REQUEST_TIMEOUT);
            searching = true;
            int type = this.searchType;
            searchWork.search(keyword, type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so it cannot run after the activity is destroyed.
        TaskManager.removeRunUI(timeoutTask);
        ((SearchFriendWork)searchWork).release();
    }

    public void showResults(List<ISearchItemModel> items, String query, int page) {
        searchView.setDirection(SwipeRefreshLayoutDirection.NONE);
        searching = false;
        TaskManager.removeRunUI(timeoutTask);
        hideSearching();
        // Only exactly one match opens a profile. With zero or several matches, this method only
        // stops the spinner, and the cleared results list stays empty.
        if (items.size() == 1) {
            openUserProfile(items.get(0));
        }
        searchView.setMode(PullToRefreshBase.Mode.DISABLED);
        return;
    }

    @Override
    public void onFailure(int code, String s) {

        searching = false;
        TaskManager.removeRunUI(timeoutTask);

        // Code 2 is ignored without a message, code 0 shows a network error, and any other code
        // shows a search failure.
        switch (code) {
            case 2:
                break;
            case 0:
                showNetworkError();
                break;
            default:
                showSearchFailed();
                break;
        }
    }

    public void openUserProfile(ISearchItemModel item) {
        if (item == null) return;
        // Needs a non-null image URL on the item, because getUrl() is called on it directly.
        VisitUserActivity.startGroupMember(this, item.getId(), item.getTitleText(), item.getImageUrl().getUrl(),null,null,null,null,null);
    }

}
