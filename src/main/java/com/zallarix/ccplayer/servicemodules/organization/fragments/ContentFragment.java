/*
 * A tab page of an organization's posts that reuses the user post list and plugs it into the
 * scrolling header pager as a ScrollableContainer. It restricts pulling to the list end and hides
 * the adapter header. It reloads the first page when the tab is refreshed while empty or when a
 * scroll-to-top refresh is requested.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UserPostFragment;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;

public class ContentFragment extends UserPostFragment implements ScrollableContainer {

    public static ContentFragment newInstance(int uid, ICategory category) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Only pulling from the end is allowed, leaving the top edge to the enclosing header
        // pager. The cast below requires the superclass adapter to be a RecommendAdapter.
        getXListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ((RecommendAdapter)getAdapter()).setShowHeader(false);
    }

    @Override
    public View getScrollableView() {
        return getListView();
    }
    @Override
    public void refresh(int index, ICategory category, boolean scrollToTop, boolean appbarCollapsed) {
        if (getXListView()!=null) {
            getXListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            // A first-page load runs when nothing has loaded yet and an adapter exists, or when
            // the caller asks to scroll to top. Otherwise the loaded list is kept. If the list
            // view does not exist yet, the call does nothing.
            if ((mDataList.isEmpty() && getAdapter() != null) || scrollToTop) {
                getData(1, "");
            }
        }
    }
}
