/*
 * A user search page built on the recommended-users list. With an empty key it loads
 * recommendations under a text header. With a key it sends a keyword request handled by
 * UserSearchCallback, and updateHeader picks the header state on every page request. The key can
 * come from the arguments or from setKeyword. In single-search mode the inherited initial request
 * is skipped.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.session.activities.RecommendUserFragment;
import com.zallarix.ccplayer.servicemodules.session.adapter.RecommendUserAdapter;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class SearchUserFragment extends RecommendUserFragment implements TabViewPagerHelper.CategoryFragment, SearchPageContract {

    private TabViewPagerHelper.ICategory category;
    protected String searchKey;
    private boolean singleSearch;

    /**
     * Tab pages use multi-tab mode, where singleSearch is false.
     */
    public static SearchUserFragment newInstance(String name, String searchKey, TabViewPagerHelper.ICategory category) {
        return newInstanceWithSingle(name, searchKey, category, false);
    }

    public static SearchUserFragment newInstanceWithSingle(String title, String searchKey, TabViewPagerHelper.ICategory category, boolean singleSearch) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("searchKey", searchKey);
        bundle.putSerializable("category", category);
        bundle.putBoolean("isSingleSearch", singleSearch);
        fragment.setArguments((bundle));
        return fragment;
    }

    @Override
    protected Bundle readArguments() {
        Bundle bundle = super.readArguments();
        if (bundle != null) {
            // The category is always taken from the arguments, even when the bundle holds none.
            category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
            // A key set (setKeyword) before the page started wins over the argument.
            if (TextUtils.isEmpty(searchKey)) {
                searchKey = bundle.getString("searchKey");
            }
            singleSearch = bundle.getBoolean("isSingleSearch");
        }
        return bundle;
    }

    @Override
    public void setKeyword(String searchKey) {
        // The adapter is cleared so rows from the old key do not stay mixed with the new results.
        this.searchKey = searchKey;
        if (getAdapter() != null) {
            getAdapter().clear();
            ((RecommendUserAdapter) getAdapter()).setSearchKey(searchKey);
        }
    }

    @Override
    public void onSearch() {
        // Page 1 with an empty lastId starts a fresh query. requestPage chooses between
        // recommendations and keyword search.
        requestPage(1, "");
    }

    @Override
    public void onClear() {
        // When the key is empty the page reloads, which brings back the recommendations. A
        // non-empty key is left as it is.
        if (TextUtils.isEmpty(searchKey)) {
            onSearch();
        }
    }

    @Override
    public String getKeyword() {
        return this.searchKey;
    }

    @Override
    public void bindData() {
        // Recommend mode is switched off before the stored key is applied. setKeyword then also
        // clears any rows already loaded.
        super.bindData();
        ((RecommendUserAdapter) getAdapter()).setRecommendMode(false);
        setKeyword(searchKey);
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory tabModel, boolean autoRefresh, boolean first) {
        // A search runs only when the adapter is empty, so switching back to a filled tab keeps
        // its rows.
        if (getAdapter() != null && getAdapter().isEmpty()) {
            onSearch();
        }
    }

    @Override
    public void initData(int gId, TabViewPagerHelper.ICategory tabModel, boolean isGame) {
        this.category = tabModel;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    protected void requestPage(int page, String lastId) {
        // The header is updated before the request, so it matches the branch that is taken. An
        // empty key uses the inherited recommendation request.
        updateHeader();
        if (TextUtils.isEmpty(searchKey))
            super.requestPage(page, lastId);
        else
            ApiRequests.buildKeywordRequest(this, page, searchKey)
                    .execute(new UserSearchCallback(this, page));
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }

    @Override
    public void requestData() {
        // Single-search mode skips the inherited request.
        if (!singleSearch)
            super.requestData();
    }

    private void updateHeader() {
        if (TextUtils.isEmpty(searchKey)) {
            addHeader();
        } else {
            removeHeader();
        }
    }

    private View headerView;

    private void addHeader() {
        // Without a context nothing is added. The header view is inflated once and reused, and its
        // layout root must be a TextView for the cast below.
        if (getContext() == null) return;
        if (headerView == null) {
            headerView = View.inflate(getContext(), R.layout.item_search_title, null);
            headerView.setPadding(ScreenUtils.dp2px(16.0F), 0, 0, 0);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ScreenUtils.dp2px(30.0F));
            headerView.setLayoutParams(layoutParams);
            headerView.setBackgroundResource(R.color.bg_color);
            ((TextView) headerView).setText("推荐关注");
        }
        // The header is added only while the list has fewer than two headers, so repeated
        // empty-key requests do not stack copies.
        if (getRefreshListView().getHeaderViewsCount() < 2) {
            getRefreshListView().setHeaderDividersEnabled(false);
            getRefreshListView().addHeaderView(headerView);
        }
    }

    private void removeHeader() {
        if (getRefreshListView() != null)
            getRefreshListView().removeHeaderView(headerView);
    }

}
