/*
 * Builds one user's follow page as tabs. requestData fetches the category list with FLAG_FOLLOW,
 * and FollowListCallback feeds cached and network results into showCategories. The tab helper then
 * turns each category into a child fragment through createFragment, or reuses one through
 * getFragmentFromCache. Category id CATEGORY_FANS gives a FansFragment and every other id gives an
 * OrganizationFollowListFragment. Child fragments report counts back through updateCategoryCount,
 * which updates the matching tab. With no user, or with an empty network result, the pager is
 * hidden and a server-error view is shown instead.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.fans.models.CategoryList;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.AvgTagViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FollowFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback {

    public static int FLAG_ONE = 1;

    /**
     * Bit flags: FOLLOW is 1, FANS is 1 shifted left once, i.e. 2, and ALL is 1|2 = 3. This page
     * requests with FOLLOW, and the organization tabs request with ALL.
     */
    public static int FLAG_FOLLOW = FLAG_ONE;
    public static int FLAG_FANS = FLAG_ONE << 1;
    public static int FLAG_ALL = FLAG_FOLLOW | FLAG_FANS;

    /**
     * createFragment compares against this id to decide that a tab gets a FansFragment.
     */
    public static int CATEGORY_FANS = 1;
    public static int CATEGORY_FOLLOW = 2;

    private User user;

    private AvgTagViewPager viewPager;
    /**
     * Package-visible so that FollowListCallback can ask isCategoriesEmpty on failure.
     */
    TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);

    public static FollowFragment newInstance(User user) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, user stays null, and requestFollowData then shows the empty view
        // without sending any request.
        if (bundle != null) {
            user = (User) bundle.getSerializable("user");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_follow;
    }


    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }


    EmptyView emptyView;

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
        viewPager = (AvgTagViewPager) rootView.findViewById(R.id.viewpager);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // 设置标题栏
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        setTitleBarTitle("关注");
        mTitleBar.hideBottomLine();

        tabHelper.bindViewPager(viewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.item_tab_num_view);
        // The indicator uses the theme colour and a 2dp height; FollowTabScrollBar fixes its width
        // at 30dp.
        viewPager.setScrollBar(new FollowTabScrollBar(this, getContext(), AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(2.0F)));
        // The normal and selected colours are the same resource, so tab text keeps one colour
        // while switching.
        int normalColor = ContextCompat.getColor(AppContext.getInstance(), R.color.cl_33);
        int selectedColor = ContextCompat.getColor(AppContext.getInstance(), R.color.cl_33);
        viewPager.setOnTransation(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(normalColor, selectedColor));
        viewPager.setDividerLineVisible(View.GONE);
    }

    @Override
    public void requestData() {
        super.requestData();
        requestFollowData();
    }


    private void requestFollowData() {
        if (user == null) {
            showEmpty();
        } else {
            // Asks for the first page (start 0) of the user's uid with FLAG_FOLLOW, category 0 and
            // an empty order key; the reply arrives through FollowListCallback.
            ApiRequests.getCategoryList(this, 0, user.getUid(), FLAG_FOLLOW, 0, "", new FollowListCallback(this));
        }
    }

    final void showCategories(CategoryList list, boolean isCache) {
        // Copies the entries into an ICategory list to match the helper's parameter type.
        ArrayList<ICategory> categories = new ArrayList<>();
        categories.addAll(list.getCategories());
        // A cached result shows the pager even with no categories. A network result with no
        // categories shows the empty view.
        if (isCache || !categories.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tabHelper.initFragmentsByGroup(0, categories, false);
        } else {
            showEmpty();
        }
    }

    final void showEmpty() {
        viewPager.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Builds the server-error empty view with a provider and a retry listener, both bound to
        // this fragment.
        EmptyViewBuilder.createServerErrorView(new FollowEmptyViewProvider(this), new FollowRetryListener(this));
    }

    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> cachedFragments) {
        // If a cached fragment is not a CategoryFragment, or has a null category, an exception is
        // thrown. It is logged only in debug builds, and the method returns null, the same result
        // as no match.
        try {
            for (Fragment fragment : cachedFragments) {
                if (((CategoryFragment) fragment).getCategory().getId() == category.getId()) {
                    return (CategoryFragment) fragment;
                }
            }
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable("FollowFragment", e);
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        // Fans tabs get a FansFragment of type 2 without its own title; every other tab is an
        // organization list for the user's uid.
        if (category.getId() == CATEGORY_FANS) {// 如果是粉丝 类型是2
            return FansFragment.newInstance(user, 2, false);
        } else {
            return OrganizationFollowListFragment.newInstance(user.getUid(), category);
        }
    }

    @Override
    public void onPageSelected(ICategory category, CategoryFragment fragment, boolean innerJump, int index) {
        // Every page selection calls refresh with refreshEvenOpen false and onPageSelect true, so
        // the child decides. OrganizationFollowListFragment, for example, reloads only when its
        // list is empty.
        fragment.refresh(0, category, false, true);
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {

    }


    public void updateCategoryCount(ICategory category) {
        // Scans the helper's categories as VisitUserTag. Example: tab id 2 shows 3 and the
        // incoming id 2 carries 5, so the tab is set to 5, the indicator adapter redraws, and the
        // loop stops. An equal count or an absent id changes nothing.
        for (int i = 0; i < tabHelper.getCategories().size(); i++) {
            VisitUserTag tag = (VisitUserTag) tabHelper.getCategories().get(i);
            if (tag.getId() == category.getId() && tag.getCount() != ((VisitUserTag) category).getCount()) {
                tag.setCount(((VisitUserTag) category).getCount());
                viewPager.getPagerSlidingTabStrip().getIndicatorAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

}
