/*
 * Shows a pager of React post-detail pages, one for each collection entry passed in the intent,
 * and opens on the entry whose id matches the "id" extra. getIntentData reads the list and ids,
 * then findView and bindData build the pager through TabViewPagerHelper. The helper calls back
 * into getFragmentFromCache, createFragment and onPageSelected. The tab strip and divider are
 * hidden, so pages are changed only by swiping. On destroy, a background task saves a last-read
 * entry using collectionId and sourceType.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.facebook.react.ReactRootView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class ReactBrowserPostDetailActivity extends BaseReactActivity implements BaseActivity.HandlerProvider, TabViewPagerHelper.PagerCallback {

    PagerSlidingTabStripViewPager viewPager;

    private List<CollectionCategoryModel> collections;

    private ReactRootView reactRootView;

    private int targetId;

    private int collectionId;

    /**
     * The helper is built at field initialisation with this activity as its pager callback.
     */
    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);

    private int sourceType = 0;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // bindData iterates this list, so the "list" extra must be present.
        collections = (List<CollectionCategoryModel>) intent.getSerializableExtra("list");
        targetId = intent.getIntExtra("id", 0);
        collectionId = intent.getIntExtra("cId", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_browse_subject_article);
    }

    @Override
    protected void findView() {
        super.findView();
        createReactRootView();
        viewPager = (PagerSlidingTabStripViewPager) findViewById(R.id.tabViewPager);
    }

    @Override
    protected void bindData() {
        super.bindData();
        tabHelper.setLayoutRes(R.layout.tab_top);
        tabHelper.bindViewPager(viewPager, getSupportFragmentManager());
        viewPager.setPagerSlidingTabStripVisible(View.GONE);
        viewPager.setDividerLineVisible(View.GONE);

        List<TabViewPagerHelper.ICategory> list = new ArrayList<>();
        int index = 0;
        // Entries with id 0 or below are dropped, and index is the target's position in the
        // filtered list. For example, ids [0, 5, 7] with targetId 7 give list [5, 7] and index 1.
        // With no match, index stays 0.
        for (int i = 0, N = collections.size(); i < N; i++) {
            CollectionCategoryModel tmp = collections.get(i);
            if (tmp.getId() > 0) {
                if (targetId == tmp.getId()) {
                    index = list.size();
                }
                list.add(tmp);
            }
        }
        tabHelper.initFragmentsByGroup(0, list, true);
        tabHelper.setCurrentIndex(index);

        // Posted rather than run inline, so it runs on the main thread after the current pass has
        // finished.
        viewPager.post(new TabSetupRunnable(this));
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Every cached fragment is cast to CategoryFragment and matched by category id.
            // Returning null leaves fragment creation to createFragment.
            TabViewPagerHelper.CategoryFragment categoryFragment = (TabViewPagerHelper.CategoryFragment) fragment;
            if (categoryFragment.getCategory().getId() == category.getId()) {
                return categoryFragment;
            }
        }
        return null;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // Every page is a new detail fragment keyed by the category's id, with 0 and null for the
        // remaining arguments.
        return ReactPostDetailFragmentNew.newInstance(category, category.getId(), 0, null);
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer mCurrentScrollableContainer) {
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean firstTime, int index) {
        // visible is true only for the page at the helper's current index.
        boolean visible = tabHelper.getCurrentIndex() == index;
        fragment.refresh(0, category, firstTime, visible);
    }

    @Override
    public void onBackPressed() {
        // When VideoPlayerStandard.backPress() is true, the press only resets the status bar and is
        // consumed here.
        if (VideoPlayerStandard.backPress()) {
            // While VideoPlayerStandard.backPress() returns true, back only resets the status bar,
            // so the React back handling in the base class is skipped.
            setStatusBar();
        } else {
            super.onBackPressed();
        }
    }

    /***
     * 创建reactrootview
     */
    private void createReactRootView() {
        reactRootView = new ReactRootView(getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactRootView = null;
        // Runs after super.onDestroy with task id -1. sourceType is passed as the cache mode and
        // is always 0 in this class.
        AppContext.getInstance().executeTask(new ClearCacheTask(-1, this, collectionId, sourceType));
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
        return "\u5408\u96c6\u5e16\u5b50\u8be6\u60c5";
    }

    /**
     * Static and given plain values, so the task keeps no reference to the outer activity's
     * fields.
     */
    private static class ClearCacheTask extends BaseActivity.TaskRunnable {

        private int categoryId;

        private int cacheMode;


        ClearCacheTask(int taskId, ReactBrowserPostDetailActivity activity, int categoryId, int cacheMode) {
            super(taskId, activity);
            this.categoryId = categoryId;
            this.cacheMode = cacheMode;
        }

        @Override
        protected Object executeTask() {
            return clearCache();
        }

        protected Void clearCache() {
            // Despite the class name, this saves a last-read entry for categoryId and cacheMode,
            // and returns null to satisfy the Void result.
            AppCacheStore.saveLastRead(categoryId, cacheMode);
            return null;
        }
    }
}
