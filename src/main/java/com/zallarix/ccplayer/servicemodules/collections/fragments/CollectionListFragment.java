/*
 * Lists collection groups in a pull-to-refresh list, with SecondTypePresenter holding the category
 * and saved state and doing the loading. newInstance stores uid, type and category as arguments.
 * getIntentData and onCreate hand bundles to the presenter, and handleOnSaveInstanceState saves
 * its state. Loads start with mode 0 from requestData, mode 1 from refresh and pull-down, and mode
 * 2 from load more.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;

public class CollectionListFragment extends BaseCollectionsListFragment implements HeaderScrollHelper.ScrollableContainer {

    com.zallarix.ccplayer.servicemodules.collections.presenters.SecondTypePresenter presenter = new com.zallarix.ccplayer.servicemodules.collections.presenters.SecondTypePresenter(this);

    public static CollectionListFragment newInstance(int typeId, TabViewPagerHelper.ICategory category) {

        // Defaults the uid to the signed-in account.
        return newInstance(AppContext.getInstance().getAccountUid(), typeId, category);
    }

    public static CollectionListFragment newInstance(int uId, int typeId, TabViewPagerHelper.ICategory category) {

        final CollectionListFragment fragment = new CollectionListFragment();
        final Bundle args = new Bundle();
        args.putInt("uid", uId);
        args.putInt("type", typeId);
        args.putSerializable("category", category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; on first start the presenter relies on the
        // bundle given to getIntentData.
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void initData(int currentIndex, TabViewPagerHelper.ICategory category, boolean isFavorite) {
        presenter.setCategory(category);
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return presenter.getCategory();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    protected void getIntentData(Bundle intentData) {
        super.getIntentData(intentData);
        presenter.restoreState(intentData);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void setListener() {
        super.setListener();

        // Group clicks go to CollectionGroupClickListener, which is given this fragment.
        listView.getRefreshableView().setOnGroupClickListener(new CollectionGroupClickListener(this));
    }

    @Override
    public void refresh(int currentIndex, TabViewPagerHelper.ICategory category, boolean isFavorite, boolean isVisible) {
        presenter.setCategory(category);

        // Skips when the list view is not built yet or a refresh is already running; otherwise
        // reloads when isFavorite forces it or when nothing has been loaded.
        if (listView != null && !listView.isRefreshing()) {
            if (isFavorite || adapter == null || adapter.getGroupCount() == 0) {
                presenter.loadSecondTypes(this, 1);
            }
        }
    }

    @Override
    public void requestData() {
        // Does nothing before the list view exists.
        if (listView != null) {
            presenter.loadSecondTypes(this, 0);
        }
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // A child screen that returns RESULT_OK triggers a full reload through requestData.
        if (resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.loadSecondTypes(this, 1);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        presenter.loadSecondTypes(this, 2);
    }

    @Override
    public View getScrollableView() {
        return listView;
    }
}
