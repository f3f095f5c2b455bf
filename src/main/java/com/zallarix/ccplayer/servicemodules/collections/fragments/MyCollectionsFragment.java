/*
 * Shows a user's collections in a tab pager, with the tab set chosen from the uid, type and title
 * arguments. bindData builds the categories and hands them to the TabViewPagerHelper. As the
 * helper's PagerCallback, this class supplies cached or new child fragments, and each tab becomes
 * a CollectionCategoriesFragment for the same uid. The standard title bar is hidden in favour of
 * back and add buttons inside the pager layout, and activity results are forwarded to the first
 * tab.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CollectionsViewPager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.headerViewPager.scroll.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合集列表
 */
public class MyCollectionsFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback {
    /**
     * Tab titles used when the uid is the signed-in account; otherTabTitles is used for anyone
     * else. Index 0 pairs with category id 2 and index 1 with id 3.
     */
    private static final String[] ownTabTitles = new String[]{"我创建的", "我的收藏"};
    private static final String[] otherTabTitles = new String[]{"他创建的", "他的收藏"};
    private CollectionsViewPager viewPager;
    private int uid;
    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 0, 2);
    private int type;
    private String title;
    private ImageView backImageView;
    private ImageView rightImageView;
    private View backView;
    private View rightView;

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    public static MyCollectionsFragment newInstance(int uid, int type, String title) {
        MyCollectionsFragment fragment = new MyCollectionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putInt("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_my_collections;
    }

    @Override
    protected void findView(View v) {
        super.findView(v);
        viewPager = (CollectionsViewPager) v.findViewById(R.id.viewpager);
        // These views are looked up inside the pager view, not the fragment root, so the pager
        // layout has to contain them.
        backImageView = (ImageView) viewPager.findViewById(R.id.backImageView);
        rightImageView = (ImageView) viewPager.findViewById(R.id.rightIv);
        backView = viewPager.findViewById(R.id.backView);
        rightView = viewPager.findViewById(R.id.rightView);
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // Without arguments, uid and type stay 0 and title stays null, which leads to the two-tab
        // layout.
        if (bundle != null) {
            uid = bundle.getInt("uid");
            type = bundle.getInt("type");
            title = bundle.getString("title");
        }
    }

    @Override
    protected void bindData() {
        super.bindData();

        initTitleBar();

        String[] tabTitles;
        if (uid == AppContext.getInstance().getAccountUid()) {
            tabTitles = ownTabTitles;
        } else {
            tabTitles = otherTabTitles;
        }
        ArrayList<TabViewPagerHelper.ICategory> categoryList = new ArrayList<>();
        // A positive type shows one tab whose id is the type. An empty title falls back by type:
        // type 2 takes the first title and every other positive type takes the second, e.g. type 3
        // with no title on another user's page gets the second entry of otherTabTitles.
        if (type > 0) {
            String t = title;
            if (TextUtils.isEmpty(t)) {
                if (type == 2) {
                    t = tabTitles[0];
                } else {
                    t = tabTitles[1];
                }
            }
            categoryList.add(new YXCategory(type, t));
        } else {
            // Type 0 or below shows both tabs, with ids 2 and 3 matching the title order.
            for (int i = 0; i < tabTitles.length; i++) {
                categoryList.add(new YXCategory(i + 2, tabTitles[i]));
            }
        }

        // A transparent scroll bar hides the tab indicator, so selection is shown only by the text
        // color change set next.
        viewPager.getPagerSlidingTabStrip().setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getActivity(), AppInfoUtil.getColor(R.color.transparent), 2));
        viewPager.getPagerSlidingTabStrip().setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(AppInfoUtil.getColor(R.color.cl_33), AppInfoUtil.getColor(R.color.cl_99)));
        tabHelper.bindViewPager(viewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.tab_collection);
        tabHelper.setPadding(ScreenUtils.dp2px(20), 0);
        // Categories go into group 0 only after the helper is bound to the pager and its tab
        // layout and padding are set.
        tabHelper.initFragmentsByGroup(0, categoryList, false);
    }

    private void initTitleBar() {
        mTitleBar.setVisibility(View.GONE);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), backImageView,
                R.drawable.top_icon_back,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), rightImageView,
                R.drawable.top_icon_add,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        // The add button appears only on the signed-in user's own page in two-tab mode (type 0).
        rightView.setVisibility(uid == AppContext.getInstance().getAccountUid() && type == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void handleRightButtonClicked() {
        CollectionPublishActivity.start(getActivity());
    }

    @Override
    protected void setListener() {
        super.setListener();
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.rightView:
                handleRightButtonClicked();
                break;
            case R.id.backView:
                handleLeftButtonClicked();
                break;
        }
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(final TabViewPagerHelper.ICategory category, List<Fragment> cache) {
        TabViewPagerHelper.CategoryFragment fragment = null;
        for (Fragment frag : cache) {
            if (((TabViewPagerHelper.CategoryFragment) frag).getCategory().getId() == category.getId()) {
                fragment = (TabViewPagerHelper.CategoryFragment) frag;
                break;
            }
        }
        return fragment;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        return CollectionCategoriesFragment.newInstanceForUid(1, uid, category);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean reload, int position) {

    }

    @Override
    public void setCurrentScrollableContainer(com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer scrollableContainer) {

    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (!tabHelper.isEmpty2()) {
            CollectionCategoriesFragment mineFragment = (CollectionCategoriesFragment) tabHelper.getFragment(0);
            mineFragment.handleOnActivityResult(requestCode, resultCode, data);
        }
    }
}
