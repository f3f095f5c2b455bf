/*
 * Shows recommendation rankings split into tabs. bindData binds TabViewPagerHelper to the pager
 * and then requests the categories with categoryId and getRequestUrl. Success hides the empty view
 * and lets the helper build fragments. Failure shows a retry view only when no categories are
 * loaded yet. As the helper's PagerCallback, the activity finds cached fragments by category type,
 * creates new ones, and refreshes a fragment when its page is selected. The right text button
 * opens the rules page from getDescUrl.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PagerCallback;
import com.zallarix.ccplayer.servicemodules.community.fragments.UserRecommendRankFragment;
import com.zallarix.ccplayer.servicemodules.community.models.UserRecommendRank;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.widget.FixedPagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** 推荐榜 排行 */
public class UserRecommendRankActivity extends BaseTitleBarActivity implements PagerCallback {

    private String mTitle;
    private FixedPagerSlidingTabStripViewPager mSlidingTabPager;
    private EmptyView mEmptyView;

    /**
     * Created with this activity as its PagerCallback, so the helper calls back into the fragment
     * lookup, creation and page-selection methods below.
     */
    private TabViewPagerHelper mViewPagerHelper = new TabViewPagerHelper(this);

    /**
     * Sent with the category request and also passed to every created fragment.
     */
    protected int categoryId = 0;

    public static void startToMe(Context context, String title) {
        Intent intent = new Intent(context, UserRecommendRankActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recommend_rank);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected void findView() {
        super.findView();
        mSlidingTabPager = (FixedPagerSlidingTabStripViewPager) findViewById(R.id.slidingTabPager);
        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        setTitleBarTitle(mTitle);
        mTitleBar.setRightBtnTxt(getString(R.string.desc));
        // The pager must be bound before getCategories, whose success path fills it through the
        // helper.
        mViewPagerHelper.bindViewPager(mSlidingTabPager, getSupportFragmentManager());
        mViewPagerHelper.setLayoutRes(R.layout.tab_top);

        getCategories();
    }

    protected String getRequestUrl() {
        return ApiUrls.getUserRecommendRankUrl();
    }

    final void getCategories() {
        // Both cached and network responses go through handleGetDataSuccess, so the tabs may be
        // built from the cache first and then again from the network.
        ApiRequests.getUserRecommendRank(this, categoryId, getRequestUrl(), new ModelCallback<LzyResponse<UserRecommendRank>>() {

            @Override
            public void onFailure(LzyResponse<UserRecommendRank> response, Call call, Response rawResponse,
                    Exception e) {
                handleGetDataFail();
            }

            @Override
            public void onCacheSuccess(LzyResponse<UserRecommendRank> response, Call call) {
                super.onCacheSuccess(response, call);
                handleGetDataSuccess(response);
            }

            @Override
            public void onSuccess(LzyResponse<UserRecommendRank> response, Call call, Response rawResponse) {
                handleGetDataSuccess(response);
            }

        });
    }

    protected void handleGetDataSuccess(LzyResponse<UserRecommendRank> response) {
        mEmptyView.setVisibility(View.GONE);
        // Assumes the response carries data; a null payload would fail here.
        List<ICategory> categories = response.getData().getCategories();
        mViewPagerHelper.initFragmentsByGroup(0, categories, false);
    }

    final void handleGetDataFail() {
        // A failed reload keeps any tabs already shown and only hides the empty view; the retry
        // view appears only when nothing has loaded.
        if (mViewPagerHelper.getCategories().isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmpty(2, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying simply repeats the same request.
                    getCategories();
                }
            });
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected String getDescUrl() {
        return ApiUrls.getUserRecommendRankDescUrl();
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        WebActivity.start(this, getDescUrl());
    }

    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> fragmentList) {
        // Returns the first fragment with the same category type, or null when none matches. Every
        // fragment in the list must be a CategoryFragment.
        for (Fragment fragment : fragmentList) {
            if (((CategoryFragment) fragment).getCategory().getCateType() == category.getCateType()) {
                return (CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        return UserRecommendRankFragment.createFragment(category, getRequestUrl(), categoryId);
    }

    @Override
    public void onPageSelected(ICategory category, CategoryFragment fragment, boolean fetchFirstPageData,
            int position) {
        // The last argument is true only when this page is the helper's current index.
        fragment.refresh(0, category, fetchFirstPageData, position == mViewPagerHelper.getCurrentIndex());

    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {

    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (outState != null) {
            // The pager's current tab is saved here and on restore goes into the helper, not
            // straight to the pager.
            outState.putInt("tabSelectedIndex", mSlidingTabPager.getCurrentItem());
        }
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to tab 0 when no index was saved.
            int selectedIndex = savedInstanceState.getInt("tabSelectedIndex");
            mViewPagerHelper.setCurrentIndex(selectedIndex);

        }
    }

}
