/*
 * A community post list used as one search tab. It switches between a hot-search tag panel and the
 * result list. setKeyword shows the results and clears old rows, onSearch loads page 1 for the
 * current order key, and onClear returns to the hot tags. requestData fetches the hot tags rather
 * than posts, so posts load only through onSearch or refresh.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.fragments.PostListFragment;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

/**
 * 搜索圈子头文
 */

public class SearchPostFragment extends PostListFragment implements SearchPageContract {

    private HotSearchView hotSearchView;

    /**
     * The showTopic flag is stored under the "isSearch" argument key, and the initial keyword
     * under "searchKey".
     */
    public static SearchPostFragment newInstance(Community community, TabViewPagerHelper.ICategory mCategory, boolean showTopic, String searchKey) {
        SearchPostFragment fragment = new SearchPostFragment();
        Bundle args = new Bundle();
        args.putSerializable("community", community);
        args.putSerializable("tabModel", mCategory);
        args.putBoolean("isSearch", showTopic);
        args.putString("searchKey", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setKeyword(String searchKey) {
        // The key is stored even before the views exist, so bindData can still hand it to the
        // adapter later.
        mSearchKey = searchKey;
        if (getListView() != null) {
            showResultList();
            if (getAdapter() != null) {
                getAdapter().clear();
                ((RecommendAdapter) getAdapter()).setSearchKey(mSearchKey);
                if (getListView().getEmptyView() != null) {
                    getListView().getEmptyView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onSearch() {
        // Always starts from page 1 and keeps the current order key.
        getData(1, mOrderKey);
    }

    @Override
    public void onClear() {
        mOrderKey = "";
        showHotSearch();
    }

    @Override
    public String getKeyword() {
        return mSearchKey;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_post;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        hotSearchView = (HotSearchView) view.findViewById(R.id.hotSearchView);
        hotSearchView.setOnSelectTagListener(new HotSearchListener(this));
    }


    @Override
    protected void bindData() {
        super.bindData();
        // BOTH lets the list be pulled from the top and from the bottom. The page starts on the
        // hot-search panel.
        this.getXListView().setMode(PullToRefreshBase.Mode.BOTH);
        showHotSearch();
        if (getAdapter() != null) {
            ((RecommendAdapter) getAdapter()).setSearchKey(mSearchKey);
        }
    }

    /**
     * This and showResultList do nothing until findView has set hotSearchView, and each shows
     * exactly one of the two views.
     */
    private void showHotSearch() {
        if (hotSearchView != null) {
            hotSearchView.setVisibility(View.VISIBLE);
            getXListView().setVisibility(View.GONE);
        }
    }

    final void showResultList() {
        if (hotSearchView != null) {
            getXListView().setVisibility(View.VISIBLE);
            hotSearchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestData() {
        // This needs findView to have set hotSearchView first.
        hotSearchView.getHotTags();
    }

    @Override
    public void addHeaderView() {

    }

    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory tabModel, boolean autoRefresh, boolean first) {
        // The debug log dereferences tabModel, so a null category fails here in debug builds.
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "refresh isLoading = " + isLoading + " size = " + mDataList.size() + " category = " + tabModel.getName() + " gId = " + gId + " forceRefresh = " + autoRefresh);
        }
        // The gid and category are kept in every case. A pull-down refresh starts only once an
        // adapter exists and a non-empty key is set.
        this.mGid = gId;
        mCategory = tabModel;
        if (getAdapter() != null && !TextUtils.isEmpty(mSearchKey)) {
            pullDownToRefresh2();
        }
    }

}
