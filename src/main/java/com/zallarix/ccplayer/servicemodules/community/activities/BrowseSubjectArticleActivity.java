/*
 * Shows a collection's articles as a pager of web-article fragments, one page per category with a
 * positive id, opened at the page whose id matches the requested one. startToMe sends the same
 * extras either here or to a React-based detail screen, depending on app config. bindData filters
 * the category list, builds fragments through the helper and selects the start page;
 * getFragmentFromCache and createFragment supply those fragments. A pull-to-refresh web view is
 * built in code, and its inner WebView is paused, resumed and released with the activity
 * lifecycle. saveCollectionRead records the last-read id and posts an event at once; onDestroy
 * saves that id in a background task.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.holders.CatalogueReadEvent;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.community.fragments.WebSubjectArticleFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.rn.views.ReactBrowserPostDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshWebView;
import com.zallarix.util.GuideUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrowseSubjectArticleActivity extends BaseActivity
        implements BaseActivity.HandlerProvider, TabViewPagerHelper.PagerCallback {

    PagerSlidingTabStripViewPager mPagerSlidingTabStripViewPager;
    private List<CollectionCategoryModel> mList;
    private int mId;
    private int mCId;
    private TabViewPagerHelper mTabViewPagerHelper = new TabViewPagerHelper(this, 1);
    private PullToRefreshWebView mPullToRefreshLayout;
    private WebView mWebView;
    private boolean isOnPause = false;
    private int lastReadId = 0;

    /**
     * The list is cast to Serializable for the extra, so a list type that is not Serializable
     * throws ClassCastException here. Both targets get identical "list", "id" and "cId" extras.
     */
    public static void startToMe(Context context, List<CollectionCategoryModel> list, int id, int cId) {
        boolean useRn = AppConfigManager.getInstance().isUseRn();
        Intent intent = null;
        if (useRn) {
            intent = new Intent(context, ReactBrowserPostDetailActivity.class);
        } else {
            intent = new Intent(context, BrowseSubjectArticleActivity.class);
        }

        intent.putExtra("list", (Serializable) list);
        intent.putExtra("id", id);
        intent.putExtra("cId", cId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Unchecked cast. The "list" extra must be present, because bindData calls mList.size()
        // with no null check. The ids default to 0 when missing.
        mList = (List<CollectionCategoryModel>) intent.getSerializableExtra("list");
        mId = intent.getIntExtra("id", 0);
        mCId = intent.getIntExtra("cId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_subject_article);
    }

    @Override
    protected void findView() {
        super.findView();
        // Must run before bindData and the lifecycle callbacks, which all read mWebView.
        initPullToRefreshLayout();

        mPagerSlidingTabStripViewPager = (PagerSlidingTabStripViewPager) findViewById(R.id.tabViewPager);
    }

    @Override
    protected void bindData() {
        super.bindData();

        mTabViewPagerHelper.setLayoutRes(R.layout.tab_top);
        mTabViewPagerHelper.bindViewPager(mPagerSlidingTabStripViewPager, getSupportFragmentManager());
        // Both the tab strip and the divider are hidden, so only the swipeable pages show.
        mPagerSlidingTabStripViewPager.setPagerSlidingTabStripVisible(View.GONE);
        mPagerSlidingTabStripViewPager.setDividerLineVisible(View.GONE);
        List<TabViewPagerHelper.ICategory> list = new ArrayList<>();
        // index is a position in the filtered list, not in mList. With mList ids [0, 5, 7] and mId
        // 7, id 0 is skipped, 5 goes to 0 and 7 to 1, so index is 1. If nothing matches, the first
        // page is used.
        int index = 0;
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            CollectionCategoryModel model = mList.get(i);
            if (model.getId() > 0) {
                if (mId == model.getId()) {
                    index = list.size();
                }
                list.add(model);
            }
        }
        // Fragments are built for the filtered categories before the current index is set, so the
        // index refers to an existing page.
        mTabViewPagerHelper.initFragmentsByGroup(0, list, true);
        mTabViewPagerHelper.setCurrentIndex(index);

        // Queued on the view so the guide is shown on a later UI-thread pass, after this setup has
        // finished.
        mPagerSlidingTabStripViewPager.post(new Runnable() {
            @Override
            public void run() {
                GuideUtil.showGuide(BrowseSubjectArticleActivity.this, mPagerSlidingTabStripViewPager);
            }
        });
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        TabViewPagerHelper.CategoryFragment result = null;

        for (Fragment fragment : fragments) {
            TabViewPagerHelper.CategoryFragment existedFragment = (TabViewPagerHelper.CategoryFragment) fragment;
            if (existedFragment.getCategory().getId() == category.getId()) {
                result = (TabViewPagerHelper.CategoryFragment) fragment;
                break;
            }
        }

        return result;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // Each page is a WebSubjectArticleFragment keyed by its category id, with the remaining
        // arguments fixed at 0 and null.
        return WebSubjectArticleFragment.createFragment(category, category.getId(), 0, null);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment currentFragment, boolean scroll, int position) {

    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer fragment) {

    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the status bar is restored and the
        // activity stays open.
        if (VideoPlayerStandard.backPress()) {
            setStatusBar();
        } else {
            super.onBackPressed();
        }
    }

    private void initPullToRefreshLayout() {
        // The view is created in code and given R.id.refresh_view as its id. Only its inner
        // WebView is kept for the lifecycle calls.
        mPullToRefreshLayout = new PullToRefreshWebView(getContext());
        mPullToRefreshLayout.setId(R.id.refresh_view);
        mWebView = mPullToRefreshLayout.getRefreshableView();
    }

    public PullToRefreshWebView getPullToRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // isOnPause is set only when a WebView was actually paused, so onResume calls
            // WebView.onResume only to match an earlier onPause.
            if (mWebView != null) {
                mWebView.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.onResume();
                }
                isOnPause = false;
            }
            // resumeTimers runs on every resume, even without a prior pause. It acts on timers
            // shared by all WebViews in the process.
            if (mWebView != null) {
                mWebView.resumeTimers();
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves (mCId, lastReadId) through a background task. lastReadId is still 0 if
        // saveCollectionRead was never called, and that 0 is saved too.
        AppContext.getInstance().executeTask(new SaveReadTask(-1, this, mCId, lastReadId));
        try {
            if (mWebView != null) {
                destroyWebView();
            }
            isOnPause = false;
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(getClassSimpleName(), e);
            }
        }
    }

    public void destroyWebView() {
        WebPageHelper.release(this, mWebView);
        // Nulling the field makes later lifecycle calls skip the released WebView.
        mWebView = null;
    }

    /**
     * Static, so the task holds no implicit reference to the activity. The activity goes to
     * TaskRunnable explicitly, and both ids are copied when the task is built.
     */
    private static class SaveReadTask extends TaskRunnable<BrowseSubjectArticleActivity, Void> {

        private int mCId;
        private int mId;

        SaveReadTask(int taskId, BrowseSubjectArticleActivity activity, int cId, int id) {
            super(taskId, activity);
            this.mCId = cId;
            this.mId = id;
        }

        @Override
        protected Void executeTask() {
            AppCacheStore.saveLastRead(mCId, mId);
            return null;
        }
    }

    /**
     * Only updates the in-memory id and notifies subscribers. The value is written to the cache
     * store later, in onDestroy.
     */
    public void saveCollectionRead(int id) {
        lastReadId = id;
        EventBus.getDefault().post(new CatalogueReadEvent(mCId, lastReadId));
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

    @Override
    public String getAnalyticsTitle() {
        return "合集帖子详情";
    }
}
