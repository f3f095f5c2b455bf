/*
 * Shows a two-tab pager whose tabs come from two categories, "频道" and "合集". In bindData it styles
 * the tab strip, binds its TabViewPagerHelper to the pager view with the child fragment manager,
 * and hands over the category list. The helper is built with this fragment as its PagerCallback,
 * so getFragmentFromCache, createFragment and onPageSelected here answer for it. findView must run
 * before bindData and setListener, because both use pagerView and rightView. The right-side add
 * button opens a family options dialog through a presenter that is created on first click.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PagerCallback;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityHomeFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.presenter.FamilyOptionsPresenter;
import com.zallarix.ccplayer.servicemodules.fans.widgets.FansTabPagerView;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAndCommunityFragment extends BaseFragment implements PagerCallback {

    /**
     * Built when the field is initialised, with this fragment as the callback, so the pager
     * callbacks below serve this helper.
     */
    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 0);
    private View rightView;
    private FamilyOptionsPresenter familyHelper;
    private FansTabPagerView pagerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPaused(false);
        setFragmentResumed(false);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collection_and_community;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        pagerView = (FansTabPagerView) view.findViewById(R.id.pagerSlidingTabStripViewPager);
        // rightView comes from the pager view, so it is only usable after findView has run.
        rightView = pagerView.getRightView();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void bindData() {
        super.bindData();

        // A transparent scroll bar keeps the slide indicator invisible, and the transition
        // listener colours selected tab text cl_33 and unselected text cl_99.
        pagerView.getPagerSlidingTabStrip().setScrollBar(new ColorBar(getActivity(), AppInfoUtil.getColor(R.color.transparent), 2));
        pagerView.getPagerSlidingTabStrip().setOnTransitionListener(new OnTransitionTextListener().setColor(AppInfoUtil.getColor(R.color.cl_33), AppInfoUtil.getColor(R.color.cl_99)));

        // The pager is bound and the tab layout and padding are set before the categories are
        // passed to initFragmentsByGroup.
        tabHelper.bindViewPager(pagerView, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.tab_collection);
        tabHelper.setPadding(ScreenUtils.dp2px(20.0F), 0);
        tabHelper.initFragmentsByGroup(0, buildCategories(), false);

        rightView.setVisibility(View.VISIBLE);
        // Tints the add icon with the configured title-bar colour, and with text_grey for the
        // disabled state.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), pagerView.getRightIv(), R.drawable.top_icon_add,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey) );
    }


    /**
     * Tab fragments are matched and created by category name, so these two names must stay in step
     * with getFragmentFromCache and createFragment.
     */
    private List<TabViewPagerHelper.ICategory> buildCategories() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        categories.add(new YXCategory("频道"));
        categories.add(new YXCategory(1, "合集"));
        return categories;
    }

    @Override
    protected void setListener() {
        super.setListener();

        rightView.setOnClickListener(this);
    }


    @Override
    public CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        // Matches a cached fragment by category name rather than id, and returns null when no name
        // matches. Every cached fragment must implement CategoryFragment, or the cast throws
        // ClassCastException.
        for (Fragment fragment : fragments) {
            if (TextUtils.equals(((CategoryFragment) fragment).getCategory().getName(), category.getName())) {
                return (CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        Fragment fragment;
        // Only the name "合集" gets a CollectionCategoriesFragment, with tabId 2. Every other name,
        // including "频道", gets a community home fragment built with false.
        if (TextUtils.equals(category.getName(), "合集")) {
            fragment =  CollectionCategoriesFragment.newInstance(2, category);
        } else {
            fragment = CommunityHomeFragment.createFragment(false);
        }
        return (CategoryFragment) fragment;
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, CategoryFragment cachedFragment, boolean isParent, int categoryType) {
        // Each page selection refreshes the cached fragment with categoryType 0 and fromUser true.
        cachedFragment.refresh(0, category, isParent, true);
    }



    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {

    }



    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.rightView:
                // The presenter is created once on the first click and reused for later dialogs.
                if (familyHelper == null) {
                    familyHelper = new FamilyOptionsPresenter(getContext());
                }
                familyHelper.showOptionsDialog(this, new String[]{"createFamily"});
                break;
        }
    }

    @Override
    protected boolean isCurrentPage() {
        Activity activity = getActivity();
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            // Counts as current only when HomeActivity's fragment at its current page index is
            // this very instance; other activities use the base rule.
            return homeActivity != null && homeActivity.getFragmentAt(homeActivity.getCurrentPageIndex()) == this;
        }
        return super.isCurrentPage();
    }

    @Override
    public String getAnalyticsTitle() {
        return AppConfigManager.getInstance().getTabTypeOf(this);
    }
}
