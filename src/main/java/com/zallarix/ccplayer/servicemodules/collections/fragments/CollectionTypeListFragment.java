/*
 * Shows one category's collections in a pull-to-refresh grid with an optional title bar, acting as
 * the CollectionView for CollectionPresenter. onCreate builds the presenter through initPresenter,
 * which subclasses override, then restores it from the arguments. bindData asks the presenter for
 * the header and the collections, and the CollectionView methods here update the title bar, grid
 * and empty view. The category comes only from initData, and requestData and refresh turn it into
 * loadPage calls with type 0 or 1.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.GridViewWithHeaderAndFooter;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionTypeListFragment extends BaseTitleBarFragment
        implements CategoryFragment,
        com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionView {

    protected PullToRefreshGridView refreshGridView;
    private GridViewWithHeaderAndFooter gridView;

    private EmptyView emptyView;

    private com.zallarix.ccplayer.servicemodules.collections.adapter.CollectionChildrenAdapter adapter;

    protected com.zallarix.ccplayer.servicemodules.collections.presenters.CollectionPresenter presenter;

    private ICategory category;

    private boolean hasLoaded = false;

    public static CollectionTypeListFragment newInstance(ICategory category, boolean isLimit, int uId) {

        final CollectionTypeListFragment fragment = new CollectionTypeListFragment();
        final Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putBoolean("showTitle", isLimit);
        args.putInt("uid", uId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter exists before the base lifecycle code and
        // restoreState run; the null check lets a subclass keep its own.
        initPresenter();

        super.onCreate(savedInstanceState);

        // The arguments carry category, showTitle and uid for the presenter; the category field
        // itself is set only by initData.
        presenter.restoreState(getArguments());
    }

    protected void initPresenter(){
        if (presenter == null) {
            presenter = new com.zallarix.ccplayer.servicemodules.collections.presenters.CollectionPresenter(this, new com.zallarix.ccplayer.servicemodules.collections.models.CollectionListLoader());
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collection_type_list;
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    protected void findView(View view) {
        super.findView(view);

        refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pullToRefreshGridView);
        gridView = refreshGridView.getRefreshableView();

        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();

        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);

        gridView.setBackgroundResource(R.color.pure_white);

        // 5dp padding on each side and 7dp between rows.
        gridView.setPadding(ScreenUtils.dp2px(5.0F), 0, ScreenUtils.dp2px(5.0F), 0);
        gridView.setVerticalSpacing(ScreenUtils.dp2px(7.0F));

        presenter.showHeader();
        presenter.showCollections();
    }

    @Override
    protected void setListener() {
        super.setListener();

        refreshGridView.setOnRefreshListener(new CollectionTypePullListener(this));
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, final int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);

        presenter.openItem(position);
    }

    @Override
    public void requestData() {
        // Without a category from initData, nothing is loaded and the empty view is shown.
        if (category == null) {
            showEmpty();
        } else {
            loadPage(0);
        }
    }

    protected void loadPage(int type) {

        // A missing category is sent as id 0.
        presenter.loadCollections(getActivity(), type, category == null ? 0 : category.getId());
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
    }

    @Override
    public void handleRightButtonClicked() {
        super.handleRightButtonClicked();
    }

    @Override
    public void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
    }

    @Override
    public void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
    }

    @Override
    public void handleTitleClicked() {
        super.handleTitleClicked();
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
    }

    @Override
    public void setHeader(boolean show, String title) {
        if (show) {
            mTitleBar.setVisibility(View.VISIBLE);
            // An empty or null title falls back to the gather_list string.
            mTitleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.gather_list) : title);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCachedPage() {
        refreshGridView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        refreshGridView.onRefreshComplete();
        // BOTH allows pull-up to load more, while PULL_FROM_START leaves only pull-down refresh.
        refreshGridView.setMode(enable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        showCachedPage();
    }

    @Override
    public void showError(String error) {
        refreshGridView.onRefreshComplete();
        com.zallarix.widget.util.ToastHelper.show(error);
    }

    @Override
    public void showCollections(List<CollectionModel> models) {
        // The adapter is made once from the first list; later calls keep it and ignore the passed
        // list, and showCachedPage and showEmpty refresh it through notifyDataSetChanged.
        if (adapter == null) {
            adapter = new com.zallarix.ccplayer.servicemodules.collections.adapter.CollectionChildrenAdapter(getActivity(), models, new ArrayList<>());
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void showEmpty() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshGridView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewHelper.bind(emptyView, 2, 0, null);
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean isEnable) {

    }

    @Override
    public void refresh(int currentIndex, ICategory category, boolean isFavorite, boolean isVisible) {
        // Reloads with type 1 only after the first adapter exists, when the grid is empty or
        // isFavorite forces it, and while no refresh is running.
        if (refreshGridView != null && adapter != null &&
                (adapter.getCount() == 0 || isFavorite)
                && !refreshGridView.isRefreshing()) {
            loadPage(1);
        }
    }

    @Override
    public void initData(int currentIndex, ICategory category, boolean isFavorite) {
        this.category = category;
    }

    @Override
    public ICategory getCategory() {
        return category;
    }


    @Override
    public Activity getHostActivity() {
        // Exposes the fragment's activity through the CollectionView interface.
        return super.getActivity();
    }
}
