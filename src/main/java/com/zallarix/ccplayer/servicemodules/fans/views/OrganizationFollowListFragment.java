/*
 * Pages through users for one category tab of FollowFragment, reusing the RecommendUserFragment
 * list. Each request asks for the uid's category list with FLAG_ALL, this category's id and the
 * current order key. OrganizationFollowCallback hands results to onDataLoaded. That method
 * replaces or appends items, stores the next order key, and shows the footer while the key is
 * non-empty. Refreshes that come from the network, not the cache, also push the server's count for
 * this category to the parent's tabs.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.fans.models.CategoryList;
import com.zallarix.ccplayer.servicemodules.session.activities.RecommendUserFragment;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;

public class OrganizationFollowListFragment extends RecommendUserFragment implements CategoryFragment {

    private ICategory category;

    /**
     * Stays 0 until getIntentData reads the uid argument, and getInt also yields 0 when the
     * argument is absent.
     */
    private int uid = 0;

    public static OrganizationFollowListFragment newInstance(int uid, ICategory category) {
        OrganizationFollowListFragment fragment = new OrganizationFollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle intent) {
        super.getIntentData(intent);
        category = (ICategory) intent.getSerializable("category");
        uid = intent.getInt("uid");
    }

    @Override
    protected void requestPage(int from, String orderKey) {
        // from is the page start, 0 on refresh, and orderKey is the cursor from the last response.
        // category must already be set, either from the arguments or by refresh.
        ApiRequests.getCategoryList(this, from, uid, FollowFragment.FLAG_ALL, category.getId(), orderKey, new OrganizationFollowCallback(this, from));
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }


    protected void onDataLoaded(CategoryList categoryList, int from, boolean isCache) {
        succeed();
        // The key from each response is the cursor for the next requestPage; an empty key makes
        // handleFooterView receive false below.
        orderKey = categoryList.getOrderKey();
        // A refresh clears the items before adding the new ones, so a refresh replaces the list
        // and a load-more appends to it.
        if (BaseXListViewActivity.isTypeRefresh(from)) {
            items.clear();
            // Cached data skips the count sync, so only a count from the network reaches the tab.
            if (!isCache) {// 不是缓存时才同步数目
                syncCategoryCount(categoryList);
            }
        }
        items.addAll(categoryList.getRecommendFollowUsers());
        getAdapter().setData(items);
        handleFooterView(!TextUtils.isEmpty(orderKey));
    }

    private void syncCategoryCount(CategoryList categoryList) {
        if (getParentFragment() instanceof FollowFragment) {
            for (VisitUserTag category : categoryList.getCategories()) {
                // Matching is by id. updateCategoryCount then redraws only if the count differs
                // from what the tab shows.
                if (category.getId() == this.category.getId()) {
                    ((FollowFragment) getParentFragment()).updateCategoryCount(category);
                }
            }
        }
    }


    @Override
    public void listToTop() {
        if (getListView() != null) {
            getListView().setSelection(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if (getListView() != null) {
            // BOTH when enabled; otherwise PULL_FROM_END, which keeps pull-up loading while
            // pull-down is off.
            getListView().setMode(pullRefreshEnable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void refresh(int type, ICategory category, boolean refreshEvenOpen, boolean onPageSelect) {
        // The category is replaced first, so any request below uses the new id.
        this.category = category;

        // Reloads from page 0 when the list exists, is not refreshing and is empty, or whenever
        // refreshEvenOpen is true. FollowFragment passes false on page selection, so a tab that
        // already has items keeps them.
        if ((getListView() != null && !getXListView().isRefreshing() && isListEmpty()) || refreshEvenOpen) {
            requestPage(0, "");
        }
    }

    @Override
    public void initData(int type, ICategory category, boolean scrollToForum) {
        this.category = category;
    }

    @Override
    public ICategory getCategory() {
        return category;
    }

}
