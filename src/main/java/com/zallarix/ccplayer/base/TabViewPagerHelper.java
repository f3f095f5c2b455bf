/*
 * Drives a tab strip and a ViewPager whose pages are category fragments held by a
 * CategoryFragmentManager. Callers first bind it to a PagerSlidingTabStripViewPager and fragment
 * manager, then pass a category list through initFragment or applyCategories. Each pass puts the
 * list into the manager and calls initData on every fragment. The first pass installs the adapter
 * and page-change listener; later passes notify the adapter and refresh or update each fragment.
 * PagerCallback creates the fragments and receives the current scrollable page. saveState and
 * restoreState keep the group id and current index in a Bundle.
 */
package com.zallarix.ccplayer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;
import com.lzy.okgo.cache.CacheManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class TabViewPagerHelper {
    int savedIndex;
    /**
     * Selected page index. restoreState and setCurrentIndex set it, and applyCategories uses it to
     * pick the fragment handed to the callback as scrollable container.
     */
    int currentIndex;
    private int groupId;
    FragmentManager fragmentManager;
    PagerCallback callback;
    IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;
    private Indicator indicator;
    /**
     * Passed to fragment refresh calls. It is reset to false when the adapter is first installed,
     * because new pages only get initData.
     */
    private boolean forceRefresh = false;
    /**
     * When positive, each tab is as wide as the screen's shorter side divided by this count. The
     * default -1 leaves tab widths to the layout.
     */
    private int columnCount = -1;
    CategoryFragmentManager categoryManager;
    /**
     * Tab item layout. getLayoutRes falls back to item_tab_bar when this is zero.
     */
    private int layoutRes = R.layout.item_tab_bar;
    /**
     * Set by restoreState and cleared after the next applyCategories has passed it to every
     * fragment's initData, so only one pass sees true.
     */
    private boolean stateRestored;
    private boolean showLine = true;
    /**
     * Defaults are 0 for offset and 10dp for spacing, set in the constructor; setPadding replaces
     * both.
     */
    private int offset;
    private int spacing;
    private int offscreenPageLimit;
    private int tabSpacing = -1;

    /**
     * Contract for each page. initData receives the group id, category and restored flag. refresh
     * also receives whether the page is the one currently shown.
     */
    public interface CategoryFragment {
        void initData(int gId, ICategory category, boolean restored);
        void setPullRefreshEnable(boolean enable);
        void refresh(int gId, ICategory category, boolean forceRefresh, boolean isVisibleToUser);
        ICategory getCategory();
        void listToTop();
    }

    /**
     * When categories are applied to an existing adapter, pages of this kind get
     * updateCollections, with the collection lists, instead of refresh.
     */
    public interface CollectionFragment extends CategoryFragment {
        void updateCollections(ICategory category, List<CollectionCategoryModel> list, CollectionsDetailModel collectionsDetailModel);
    }

    public interface PausableFragment extends CategoryFragment {
        void fireResumed();
        void firePaused();
    }

    public interface PagerCallback {
        CategoryFragment createFragment(ICategory category);
        CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> list);
        void onPageSelected(ICategory category, CategoryFragment categoryFragment, boolean isVisibleToUser, int page);
        /**
         * Pages written against either container name implement one of the two forms; each form
         * hands on to the other.
         */
        default void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
            if (scrollableContainer instanceof com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer) {
                setCurrentScrollableContainer((com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer) scrollableContainer);
            }
        }

        default void setCurrentScrollableContainer(com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer scrollableContainer) {
            setCurrentScrollableContainer((ScrollableContainer) scrollableContainer);
        }
    }

    /**
     * getKey identifies a category. Duplicate removal, fragment lookup and red-point updates all
     * compare keys, not object identity.
     */
    public interface ICategory extends Serializable {
        int getKey();
        String getName();
        PicUrl getPics();
        int getId();
        void setShowSpot(int i);
        String getCountDesc();
        RedPoint getRedPoint();
        void setRedPoint(RedPoint redPoint);
        String getAnalyticsEventKey();
        void setAnalyticsEventKey(String str);
        int getCateType();
    }

    /**
     * Reads pages and tabs live from the category manager on every call, so the adapter always
     * reflects the list last set there.
     */
    private class CategoryPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        CategoryPagerAdapter(FragmentManager fm) {
            super(fm, TabViewPagerHelper.this.offscreenPageLimit);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return (Fragment) TabViewPagerHelper.this.getFragments().get(position);
        }

        @Override
        public int getCount() {
            return TabViewPagerHelper.this.getFragments().size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused, so inflation only happens for new tabs.
            if (convertView == null) {
                convertView = LayoutInflater.from(AppContext.getInstance()).inflate(TabViewPagerHelper.this.getLayoutRes(), container, false);
            }
            // Example: with columnCount 4 and a shorter side of 1080 px, each tab is 270 px wide.
            if (TabViewPagerHelper.this.columnCount > 0 && convertView.getLayoutParams() != null) {
                convertView.getLayoutParams().width = ScreenUtils.getShorterSide() / TabViewPagerHelper.this.columnCount;
            }
            ICategory category = TabViewPagerHelper.this.getCategory2(position);
            // The category is tagged on the tab and its text view; updateRedPoint reads the text
            // view's tag to match tabs by key.
            convertView.setTag(category);
            TextView tabBarTextView = (TextView) convertView.findViewById(R.id.tabBarTextView);
            tabBarTextView.setText(category.getName());
            tabBarTextView.setTag(category);
            TextView numTextView = (TextView) convertView.findViewById(R.id.numTextView);
            ImageView arrowImageView = (ImageView) convertView.findViewById(R.id.arrowImageView);
            // The number, divider, arrow, red-point and image views are each optional, because the
            // tab layout can be swapped through setLayoutRes.
            if (numTextView != null) {
                numTextView.setText(TabViewPagerHelper.this.getCategories().get(position).getCountDesc());
            }
            View line = convertView.findViewById(R.id.lineView);
            if (line != null) {
                // The divider is hidden after the last tab, or on every tab when showLine is
                // false.
                if (position == getCount() - 1 || !TabViewPagerHelper.this.showLine) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
            if (arrowImageView != null) {
                // The first tab never shows the arrow.
                if (position == 0) {
                    arrowImageView.setVisibility(View.GONE);
                } else {
                    arrowImageView.setVisibility(View.VISIBLE);
                }
            }
            View redPointView = convertView.findViewById(R.id.redPointView);
            // Red points start hidden on every tab. updateRedPoint and updateAllRedPoints later
            // pass each category's RedPoint to RedPoint.handleRedPointView.
            if (redPointView != null) {
                if (position == 0) {
                    redPointView.setVisibility(View.GONE);
                } else {
                    redPointView.setVisibility(View.GONE);
                }
            }
            ImageView mImageView = (ImageView) convertView.findViewById(R.id.imageView);
            if (mImageView != null) {
                // The category picture is loaded at 35dp square, with img_default as the
                // placeholder.
                ImageUrlBuilder.loadImage(mImageView, TabViewPagerHelper.this.getCategories().get(position).getPics(), TabViewPagerHelper.this.getCategories().get(position).getPics().getUrl(), R.drawable.img_default, ScreenUtils.dp2px(35.0f), ScreenUtils.dp2px(35.0f));
            }
            return convertView;
        }

        // POSITION_NONE: pages are always recreated on data change
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

    public TabViewPagerHelper(PagerCallback callback) {
        // No extra offscreen pages and no fixed column count.
        this(callback, 0);
    }

    public void setPadding(int spacing, int offset) {
        this.spacing = spacing;
        this.offset = offset;
    }

    public TabViewPagerHelper(PagerCallback callback, int offscreenPageLimit) {
        this.callback = callback;
        // The manager gets the same callback and offscreen limit, so it can create and look up
        // fragments through the callback.
        categoryManager = new CategoryFragmentManager(callback, offscreenPageLimit);
        offset = 0;
        spacing = ScreenUtils.dp2px(10.0f);
        this.offscreenPageLimit = offscreenPageLimit;
    }

    public TabViewPagerHelper(PagerCallback callback, int offscreenPageLimit, int columnCount) {
        this(callback, offscreenPageLimit);
        this.columnCount = columnCount;
    }

    /**
     * Must run before any category method, since those use viewPager, indicatorViewPager and
     * fragmentManager without null checks.
     */
    public void bindViewPager(PagerSlidingTabStripViewPager pagerSlidingTabStripViewPager, FragmentManager fm) {
        indicatorViewPager = pagerSlidingTabStripViewPager.getIndicatorViewPager();
        indicatorViewPager.setClickIndicatorAnim(false);
        indicator = pagerSlidingTabStripViewPager.getPagerSlidingTabStrip();
        viewPager = pagerSlidingTabStripViewPager.getViewPager();
        fragmentManager = fm;
        if (viewPager != null) {
            // Starts at one neighbour page; initFragment and applyCategories later raise it to the
            // category count.
            viewPager.setOffscreenPageLimit(1);
        }
        categoryManager.setFragmentManager(fm);
    }

    public void initFragmentsByGroup(int groupId, List<ICategory> categories, boolean forceRefresh) {
        initFragment(false, groupId, categories, forceRefresh);
    }

    /**
     * The list is deduplicated first, then the group id and refresh flag are stored before the
     * categories are applied.
     */
    public void initFragment(boolean cleanAllFragment, int groupId, List<ICategory> categories, boolean forceRefresh) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("ViewPagerHelper", "initFragment gId = " + groupId + " categories size = " + categoryManager.getCategories().size() + " forceRefresh = " + forceRefresh);
        }
        // This changes the caller's list in place.
        removeDuplicateCategories(categories);
        this.groupId = groupId;
        this.forceRefresh = forceRefresh;
        // Keeps every page alive; for example, 5 categories give a limit of 5, so no page is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(categories.size());
        initCategories(categories);
    }

    /**
     * Keeps the first category for each key. k is not advanced after a removal, because the next
     * element shifts into index k. Example: keys [3, 5, 3, 3] become [3, 5]. The cost is quadratic
     * in the list size.
     */
    private void removeDuplicateCategories(List<ICategory> categories) {
        for (int i = 0; i < categories.size(); i++) {
            ICategory category = categories.get(i);
            int k = i + 1;
            while (k < categories.size()) {
                if (category.getKey() == categories.get(k).getKey()) {
                    categories.remove(k);
                    continue;
                }
                k++;
            }
        }
    }
    
    /**
     * Public entry that carries collection data, so CollectionFragment pages are updated. It
     * neither deduplicates nor changes the group id.
     */
    public void applyCategories(List<ICategory> categories, List<CollectionCategoryModel> fixCategories, CollectionsDetailModel collectionsDetailModel, boolean forceRefresh) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("ViewPagerHelper", "categories size = " + categoryManager.getCategories().size() + " forceRefresh = " + forceRefresh);
        }
        this.forceRefresh = forceRefresh;
        viewPager.setOffscreenPageLimit(categories.size());
        applyCategories(categories, fixCategories, collectionsDetailModel);
    }

    private void initCategories(List<ICategory> categories) {
        // No collection data: CollectionFragment pages on an existing adapter receive nulls.
        applyCategories(categories, null, null);
    }

    private void applyCategories(List<ICategory> categories, List<CollectionCategoryModel> fixCategories, CollectionsDetailModel collectionsDetailModel) {
        try {
            categoryManager.setCategories(categories);
            List<CategoryFragment> fragments = categoryManager.getFragments();
            List<ICategory> categoriesTemp = categoryManager.getCategories();
            // Every fragment gets initData with the restored flag, keyed by the same index as its
            // category.
            for (int i = 0; i < fragments.size(); i++) {
                // Fragments and categories are paired by index, so the manager's two lists must
                // have the same order and length.
                fragments.get(i).initData(groupId, categoriesTemp.get(i), stateRestored);
            }
            stateRestored = false;
            ViewPager vp = viewPager;
            IndicatorViewPager indicatorVp = indicatorViewPager;
            // First pass, with no adapter yet: the adapter and page-change listener are installed
            // once.
            if (vp.getAdapter() == null) {
                forceRefresh = false;
                indicatorVp.setAdapter(new CategoryPagerAdapter(fragmentManager));
                syncIndicator();
                // The listener receives the lists returned by this first pass.
                vp.addOnPageChangeListener(new TabPageChangeListener(this, fragments, categoriesTemp));
            } else {
                // Because getItemPosition reports POSITION_NONE, notifying the adapter rebuilds
                // every page.
                indicatorVp.notifyDataSetChanged();
                syncIndicator();
                for (int i = 0; i < fragments.size(); i++) {
                    CategoryFragment categoryFragment = fragments.get(i);
                    if (categoryFragment instanceof CollectionFragment) {
                        ((CollectionFragment) categoryFragment).updateCollections(categoriesTemp.get(i), fixCategories, collectionsDetailModel);
                    } else {
                        // Only the page at the pager's current item is refreshed as visible to the
                        // user.
                        categoryFragment.refresh(groupId, categoriesTemp.get(i), forceRefresh, i == vp.getCurrentItem());
                    }
                }
            }
            // Runs only when the list is not empty and the page at currentIndex is a
            // ScrollableContainer. A currentIndex past the end throws IndexOutOfBoundsException,
            // which the catch below absorbs.
            if (!(fragments.isEmpty() || !(fragments.get(currentIndex) instanceof ScrollableContainer))) {
                callback.setCurrentScrollableContainer((ScrollableContainer) fragments.get(currentIndex));
            }
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("ViewPagerHelper", "initColumnFragmentData currentIndex = " + currentIndex + " forceRefresh = " + forceRefresh);
            }
        } catch (Exception e) {
            // Any failure while applying clears OkGo's cache and is otherwise dropped. State
            // changed before the failure is kept.
            CacheManager.INSTANCE.clear();
        }
    }

    public void syncIndicator() {
        // SelectTabRunnable runs later on the pager's message queue, after the work already
        // queued, not immediately.
        indicatorViewPager.getViewPager().post(new SelectTabRunnable(this));
    }

    public void refreshIfReady() {
        // Posts PendingRefreshRunnable only when both the category list and the fragment manager's
        // fragments exist and are not empty.
        if (categoryManager.getCategories() != null && !categoryManager.getCategories().isEmpty() && fragmentManager.getFragments() != null && !fragmentManager.getFragments().isEmpty()) {
            indicatorViewPager.getViewPager().post(new PendingRefreshRunnable(this));
        }
    }

    public int getLayoutRes() {
        return layoutRes == 0 ? R.layout.item_tab_bar : layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public List<CategoryFragment> getFragments() {
        return categoryManager.getFragments();
    }

    public List<ICategory> getCategories() {
        return categoryManager.getCategories();
    }

    public void setHostFragment(Fragment hostFragment) {
        categoryManager.setHostFragment(hostFragment);
    }

    /**
     * Stores the group id under "gId" and the pager's live current item under "currentIndex", not
     * the currentIndex field.
     */
    public void saveState(Bundle outState) {
        if (categoryManager != null) {
            categoryManager.saveState(outState);
        }
        outState.putInt("gId", groupId);
        if (viewPager != null) {
            outState.putInt("currentIndex", viewPager.getCurrentItem());
        }
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("ViewPagerHelper", "handleOnSaveInstanceState currentIndex = " + currentIndex);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // The flag is set even for a null Bundle, so the next applyCategories always passes
        // restored = true.
        stateRestored = true;
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is missing, so a Bundle without these keys
            // restores to the first page and group 0.
            currentIndex = savedInstanceState.getInt("currentIndex");
            if (categoryManager != null) {
                categoryManager.restoreState(savedInstanceState);
            }
            groupId = savedInstanceState.getInt("gId");
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("ViewPagerHelper", "onViewStateRestored currentIndex = " + currentIndex + " gId = " + groupId);
            }
        }
    }

    public CategoryFragment getCurrentFragment() {
        // Uses the pager's current item, which can differ from currentIndex.
        return getFragment(viewPager.getCurrentItem());
    }

    public ICategory getCurrentCategory() {
        return getCategory2(viewPager.getCurrentItem());
    }

    public CategoryFragment getFragment(int index) {
        CategoryFragment categoryFragment;
        if (categoryManager == null) {
            categoryFragment = null;
        } else {
            categoryFragment = categoryManager.getFragment(index);
        }
        return categoryFragment;
    }

    /**
     * Returns the first fragment whose category has the same key, skipping fragments with no
     * category. category itself must not be null.
     */
    public CategoryFragment findFragment(ICategory category) {
        if (categoryManager == null) {
            return null;
        }
        for (CategoryFragment fragment : categoryManager.getFragments()) {
            ICategory fCate = fragment.getCategory();
            if (fCate != null && fCate.getKey() == category.getKey()) {
                return fragment;
            }
        }
        return null;
    }

    public ICategory getCategory2(int index) {
        ICategory iCategory;
        if (categoryManager == null) {
            iCategory = null;
        } else {
            iCategory = categoryManager.getCategory(index);
        }
        return iCategory;
    }

    public void scrollAllToTop() {
        for (CategoryFragment fragment : categoryManager.getFragments()) {
            fragment.listToTop();
        }
    }

    /**
     * Does nothing when there are no categories. Otherwise it refreshes every fragment, pairing
     * fragment i with category i and marking only the current page as visible.
     */
    public void refresh2(int groupId, boolean forceRefresh) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("ViewPagerHelper", "refresh gId = " + groupId);
        }
        List<ICategory> categories = categoryManager.getCategories();
        if (categories.size() != 0) {
            this.groupId = groupId;
            this.forceRefresh = forceRefresh;
            int index = 0;
            for (CategoryFragment fragment : categoryManager.getFragments()) {
                fragment.refresh(this.groupId, categories.get(index), this.forceRefresh, index == viewPager.getCurrentItem());
                index++;
            }
        }
    }

    public boolean isEmpty2() {
        return categoryManager.getCategories().isEmpty();
    }

    /** The names the tab screens call refresh2, isEmpty2 and applyCategories by. */
    public void refresh(int groupId, boolean forceRefresh) {
        refresh2(groupId, forceRefresh);
    }

    public void refreshByGId(int groupId, boolean forceRefresh) {
        refresh2(groupId, forceRefresh);
    }

    public boolean isEmpty() {
        return isEmpty2();
    }

    public boolean isCategoriesEmpty() {
        return isEmpty2();
    }

    public void updateCategories(List<ICategory> categories, List<CollectionCategoryModel> fixCategories, CollectionsDetailModel collectionsDetailModel, boolean forceRefresh) {
        applyCategories(categories, fixCategories, collectionsDetailModel, forceRefresh);
    }

    int getGroupId() {
        return groupId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        // Besides the field, a tab sync is posted so the indicator follows.
        this.currentIndex = currentIndex;
        syncIndicator();
    }

    public void notifyIndicatorChanged() {
        indicator.getIndicatorAdapter().notifyDataSetChanged();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void updateRedPoint(ICategory newCategory) {
        // Finds the tab whose text view tag has the same key, then applies the new red point and
        // stops at the first match. Each red-point view must be a TextView.
        FixedIndicatorView barView = (FixedIndicatorView) indicatorViewPager.getIndicatorView();
        int count = barView.getChildCount();
        for (int i = 0; i < count; i++) {
            ICategory oldCategory = (ICategory) ((TextView) barView.getChildAt(i).findViewById(R.id.tabBarTextView)).getTag();
            if (newCategory.getKey() == oldCategory.getKey()) {
                RedPoint.handleRedPointView((TextView) barView.getChildAt(i).findViewById(R.id.redPointView), newCategory.getRedPoint());
                return;
            }
        }
    }

    public void updateAllRedPoints() {
        // Assumes tab i shows category i, and that every tab layout has a redPointView.
        FixedIndicatorView barView = (FixedIndicatorView) indicatorViewPager.getIndicatorView();
        int count = barView.getChildCount();
        for (int i = 0; i < count; i++) {
            RedPoint.handleRedPointView((TextView) barView.getChildAt(i).findViewById(R.id.redPointView), getCategory2(i).getRedPoint());
        }
    }

    public void reportPageEnd() {
        // Ends the analytics page for every category. Any error is only logged, and only in debug
        // builds.
        try {
            for (ICategory category : getCategories()) {
                MobclickAgent.onPageEnd(category.getAnalyticsEventKey());
            }
        } catch (Throwable e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable(AnalyticsUtil.TAG, e);
            }
        }
    }

    public void reportPageStart() {
        // Starts only the current category's page, while reportPageEnd ends every category's.
        MobclickAgent.onPageStart(getCurrentCategory().getAnalyticsEventKey());
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
