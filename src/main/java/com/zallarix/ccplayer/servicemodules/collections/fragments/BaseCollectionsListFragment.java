/*
 * Base fragment for a pull-to-refresh expandable list of second-level collection types, shown
 * without its title bar. findView binds the list and empty view, bindData strips the group
 * indicator and installs a group-click listener, and setListener wires the refresh listener. Data
 * arrives through showSecondTypes, which builds the adapter once, expands every group and switches
 * between the list and the empty view. showError stops the refresh spinner, shows the message as a
 * toast and runs the same empty-state check. onRefreshData and onLoadMore are empty hooks for
 * subclasses to fill.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CollectionGroupAdapter;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.SecondTypeView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshExListView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class BaseCollectionsListFragment extends BaseTitleBarFragment implements TabViewPagerHelper.CategoryFragment, SecondTypeView {
    /**
     * Protected so subclasses can drive the list and adapter directly; both stay null until
     * findView and the first showSecondTypes call.
     */
    protected PullToRefreshExListView listView;
    protected CollectionGroupAdapter adapter;
    private EmptyView emptyView;

    @Override
    public Activity getHostActivity(){
        return super.getActivity();
    }
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collections_list;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        listView = (PullToRefreshExListView) view.findViewById(R.id.pullToRefreshGridView);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        hideTitleBar();

        // A null indicator removes the expand/collapse arrow, since showSecondTypes keeps every
        // group expanded.
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setOnGroupClickListener(new ExpandGroupClickBlocker(this));
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Empty by default; subclasses override this and onLoadMore to fetch data.
     */
    protected void onRefreshData() {

    }

    protected void onLoadMore() {

    }

    protected void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void refresh(int position, ICategory category, boolean isVisible, boolean isAnimation) {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void initData(int position, ICategory category, boolean isVisible) {

    }

    @Override
    public ICategory getCategory() {
        return null;
    }

    @Override
    public void listToTop() {
        // The null check makes this a no-op if it is called before findView has bound the list.
        if (listView != null) {
            listView.getRefreshableView().setSelection(0);
        }

    }

    @Override
    public void setPullRefreshEnable(boolean isPull) {
        if (listView != null) {
            // BOTH allows pulling from either end; false leaves only pull-from-end, so load-more
            // still works while pull-to-refresh is off.
            listView.setMode(isPull ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        }

    }

    @Override
    public void showSecondTypes(ArrayList<CollectionSecondTypeList> data, boolean hasNext) {
        // The adapter is created only on the first call and takes that list; later calls only
        // notify it, so callers update the list it was first given.
        if (adapter == null) {
            adapter = new CollectionGroupAdapter(getActivity(), data);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Without a next page only pull-from-start is left, which turns off load-more; with one,
        // both directions work.
        listView.setMode(hasNext ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

        // Every group is expanded on each call, including groups added since the last call.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }

        updateEmptyState();
    }

    private void updateEmptyState() {
        // The adapter is still null when showError arrives before any data, and that case also
        // shows the empty view.
        if (adapter == null || adapter.getGroupCount() == 0) {
            listView.setVisibility(View.GONE);

            // The retry listener gets this fragment, so a tap on the empty view can start a new
            // load.
            EmptyViewBuilder.showEmptyView(emptyView, 2, 0, new RetryClickListener(this));

        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        }

    }

    @Override
    public void hideLoading() {

        // Ends the pull-to-refresh animation, whether the pull was from the start or the end.
        listView.onRefreshComplete();
    }

    @Override
    public void showError(String msg) {
        hideLoading();


        ToastUtil.show(msg);
        updateEmptyState();
    }

}
