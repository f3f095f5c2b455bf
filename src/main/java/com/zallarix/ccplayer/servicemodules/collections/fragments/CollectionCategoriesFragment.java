/*
 * Shows collection categories as a second level of tabs and is created by the parent pager for the
 * "合集" tab. CategoryPresenter restores state in onCreate and loads categories in requestData. It
 * reports back through showCategories or showLoading, because this fragment is its CategoryView.
 * TabViewPagerHelper then builds the tabs, using this fragment as PagerCallback, and the presenter
 * creates each child fragment. As a CategoryFragment it reloads only when it has no tabs yet or
 * the parent level asks. A successful activity result carrying a collection refreshes the matching
 * tab, or reloads the categories when no tab matches.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PagerCallback;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.presenters.CategoryPresenter;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionCategoriesFragment extends BaseTitleBarFragment implements CategoryFragment, PagerCallback, CategoryView {

    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    private PagerSlidingTabStripViewPager tabViewPager;
    private EmptyView emptyView;

    private CategoryPresenter presenter = new CategoryPresenter(this);

    /**
     * Uses the signed-in account's uid, so the categories shown are that account's own.
     */
    public static CollectionCategoriesFragment newInstance(int tabId, TabViewPagerHelper.ICategory category) {
        return newInstanceForUid(tabId, AppContext.getInstance().getAccountUid(), category);
    }

    public static CollectionCategoriesFragment newInstanceForUid(int tabId, int uid, TabViewPagerHelper.ICategory category) {
        CollectionCategoriesFragment fragment = new CollectionCategoriesFragment();
        // The whole argument bundle is later passed to presenter.restoreState in onCreate.
        Bundle args = new Bundle();
        args.putInt("type", tabId);
        args.putInt("uid", uid);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes both the factory arguments and the bundle written by handleOnSaveInstanceState;
        // savedInstanceState is null on first creation.
        presenter.restoreState(getArguments(), savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collection_category;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);

        tabViewPager = (PagerSlidingTabStripViewPager) view.findViewById(R.id.tabViewPager);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void bindData() {
        super.bindData();
        // Hides the inherited title bar so that only the tab strip shows at the top.
        mTitleBar.setVisibility(View.GONE);

        tabHelper.setLayoutRes(R.layout.tab_top);
        tabHelper.bindViewPager(tabViewPager, getChildFragmentManager());
        tabViewPager.setDividerLineVisible(View.GONE);
        // Selected tabs use the theme colour and unselected tabs use cl_33; both sizes are 15, so
        // the text does not resize when the selection changes.
        tabViewPager.getIndicatorViewPager().getIndicatorView().setOnTransitionListener(new OnTransitionTextListener().setColor(AppConfigManager.getInstance().getThemeColor(), AppInfoUtil.getColor(R.color.cl_33)).setSize(15.0F, 15.0F));
        tabViewPager.getIndicatorViewPager().getIndicatorView().setScrollBar(new CategoryTabBar(this, getActivity(), AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(3.0F)));
        ((View) tabViewPager.getPagerSlidingTabStrip()).setBackgroundResource(R.color.bg_color);
    }

    @Override
    public void requestData() {
        presenter.loadCategories(this, 0);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Cached fragments are matched by category id here, unlike the parent pager, which
            // matches by name.
            if (((CategoryFragment) fragment).getCategory().getId() == category.getId()) {
                return (CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        return presenter.createFragment(category);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, CategoryFragment cachedFragment, boolean isParent, int categoryType) {
        cachedFragment.refresh(0, category, isParent, true);
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {

    }

    @Override
    public void showCategories(ArrayList<TabViewPagerHelper.ICategory> arrayCategory, boolean isMore) {
        // On a first load (isMore false) an empty list goes to showLoading instead of replacing
        // the tabs. Any other result, including an empty list when isMore is true, rebuilds the
        // tabs.
        if (!isMore && arrayCategory.isEmpty()) {
            showLoading();
        } else {
            emptyView.setVisibility(View.GONE);
            tabViewPager.setVisibility(View.VISIBLE);
            tabHelper.initFragmentsByGroup(0, arrayCategory, true);
        }
    }

    @Override
    public void showLoading() {
        // The empty view with a retry listener appears only while no tabs exist, so tabs already
        // shown stay visible.
        if (tabHelper.isEmpty2()) {
            EmptyViewBuilder.showEmptyView(emptyView, 2, 0, new CategoryRetryClickListener(this));
            tabViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int categoryType, TabViewPagerHelper.ICategory category, boolean isParent, boolean fromUser) {
        // Reloads when no tabs have been built yet or when the refresh comes from the parent
        // level. Otherwise repeated page selections keep the current tabs.
        if (tabHelper.isEmpty2() || isParent) {
            requestData();
        }
    }

    @Override
    public void initData(int i, TabViewPagerHelper.ICategory iCategory, boolean b) {
        // Only the category is stored; the other two arguments are ignored.
        presenter.setCategory(iCategory);
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return presenter.getCategory();
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // For example, a returned collection whose category model has id 5 refreshes the tab with
        // id 5, passing isParent true and fromUser false, and then returns. When no tab has that
        // id, the categories are reloaded with indicator 1. Any exception, such as from null data
        // or a failed cast, is logged only in debug builds.
        if (resultCode == Activity.RESULT_OK) {
            try {
                CollectionsDetailModel collection = (CollectionsDetailModel) data.getSerializableExtra("data");
                if (collection != null) {
                    for (TabViewPagerHelper.ICategory category : tabHelper.getCategories()) {
                        if (category.getId() == collection.getCategoryModel().getId()) {
                            // indexOf relies on the category list keeping the same order as the
                            // helper's fragment positions.
                            int pos = tabHelper.getCategories().indexOf(category);
                            CategoryFragment fragment = tabHelper.getFragment(pos);
                            fragment.refresh(0, category, true, false);
                            return;
                        }
                    }
                    presenter.loadCategories(this, 1);
                }
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowableWithNewline("collection", e);
                }
            }
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }
}
