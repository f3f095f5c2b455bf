/*
 * Shows two fixed tabs with ids 1 and 2. Each tab is a FansFragment for the logged-in account,
 * with a type equal to the tab id. The type extra sets the starting tab index, and when it is 0 it
 * also clears the red point on opening; selecting the id-1 tab later clears it too. Before calling
 * createFragment, the tab helper asks getFragmentFromCache, which matches
 * FansFragment.getCategoryId against the tab id. The back view finishes the activity.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.RedPointEvent;
import com.zallarix.ccplayer.servicemodules.fans.widgets.FansTabPagerView;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝和关注
 */
public class MyFansAndFollowActivity extends BaseActivity implements TabViewPagerHelper.PagerCallback {

    private FansTabPagerView tabPagerView;

    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this);


    /**
     * Used as the tab index: 0 is the first tab (id 1) and 1 the second (id 2). The int from the
     * intent goes to setCurrentIndex without a range check.
     */
    private int type = 0;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_and_follow);
    }

    @Override
    protected void findView() {
        super.findView();
        tabPagerView = (FansTabPagerView) findViewById(R.id.viewpager);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Opening on index 0, the id-1 tab, clears the red point here; switching to id 1 later
        // does it in onPageSelected.
        if (type == 0) {
            clearRedPoint();
        }
        tabHelper.bindViewPager(tabPagerView, getSupportFragmentManager());
        tabHelper.setCurrentIndex(type);
        tabHelper.setLayoutRes(R.layout.tab_top);
        tabHelper.setPadding(ScreenUtils.dp2px(20.0F), 0);
        tabHelper.initFragmentsByGroup(0, buildCategories(), false);

        StateDrawableUtil.setImageTintWithDisabledAndSelected(this,
                tabPagerView.getBackIv(), R.drawable.top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor()
                , null, null, AppInfoUtil.getColor(R.color.text_grey));
    }

    /**
     * List order is the tab index that the type extra selects, and each id becomes the
     * FansFragment type. Example: type 1 selects the second entry, id 2, which yields FansFragment
     * type 2.
     */
    private ArrayList<ICategory> buildCategories() {
        ArrayList<ICategory> categories = new ArrayList<>();

        YXCategory followCategory = new YXCategory();
        followCategory.setId(1);
        followCategory.setName(AppInfoUtil.getStringSafe(R.string.my_follower));
        categories.add(followCategory);

        YXCategory fansCategory = new YXCategory();
        fansCategory.setId(2);
        fansCategory.setName(AppInfoUtil.getStringSafe(R.string.my_concern));
        categories.add(fansCategory);

        return categories;
    }

    @Override
    protected void setListener() {
        super.setListener();
        tabPagerView.getBackView().setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            // Only the back view gets this listener in setListener, so it is the only id handled.
            case R.id.backView:
                finish();
                break;

        }
    }


    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> cachedFragments) {
        // Casts every cached fragment to FansFragment, the only kind createFragment here builds.
        // With no id match the method returns null.
        for (Fragment fragment : cachedFragments) {
            if (((FansFragment) fragment).getCategoryId() == category.getId()) {
                return (CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        // Uses the logged-in account, not a user from the intent, and passes the tab id 1 or 2 as
        // the fragment type.
        return FansFragment.newInstance(AppContext.getInstance().getAccount(), category.getId());
    }

    @Override
    public void onPageSelected(ICategory category, CategoryFragment fragment, boolean innerJump, int tapCount) {
        // Every selection of tab id 1 clears the red point, repeat selections included; a null
        // category is skipped.
        if (category != null && category.getId() == 1) {
            clearRedPoint();
        }
    }

    /**
     * 清除红点
     */
    private void clearRedPoint() {
        RedPoint.updateRedPoint(4, 0);
        EventBus.getDefault().post(new RedPointEvent());
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {

    }

    @Override
    public String getAnalyticsTitle() {
        // Index 0 gives the fans title; every other value gives the follow title.
        return type == 0 ? "我的粉丝" : "我的关注";
    }
}
