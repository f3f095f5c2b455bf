/*
 * Keeps the pager's categories and their fragments as two lists matched by index, rebuilt together
 * in setCategories. For each new category it reuses the held fragment whose category has the same
 * key, and after restoreState it next asks the callback to pick one of the fragments the fragment
 * manager restored, creating a fragment only when both fail. restoreState must run before
 * setCategories for the restored fragments to be used. The host fragment's child manager, or
 * otherwise the given manager, must be set by then.
 */
package com.zallarix.ccplayer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of a TabViewPagerHelper and their fragments, index for index. A category that
 * stays keeps its fragment; after the state was restored, the fragments the system brought back
 * are handed out again through the callback before new ones are made.
 */
class CategoryFragmentManager {

    private static final String KEY_CATEGORIES = "categoryManager.categories";

    private final TabViewPagerHelper.PagerCallback callback;

    private final int offscreenPageLimit;

    private FragmentManager fragmentManager;

    private Fragment hostFragment;

    private final List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();

    private final List<TabViewPagerHelper.CategoryFragment> fragments = new ArrayList<>();

    /**
     * Set by restoreState and cleared by the next setCategories, so only that one call looks at
     * the restored fragments.
     */
    private boolean restored;

    CategoryFragmentManager(TabViewPagerHelper.PagerCallback callback, int offscreenPageLimit) {
        this.callback = callback;
        this.offscreenPageLimit = offscreenPageLimit;
    }

    void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    void setHostFragment(Fragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    List<TabViewPagerHelper.ICategory> getCategories() {
        return categories;
    }

    List<TabViewPagerHelper.CategoryFragment> getFragments() {
        return fragments;
    }

    TabViewPagerHelper.CategoryFragment getFragment(int index) {
        // An index out of range gives null rather than an exception.
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }

    TabViewPagerHelper.ICategory getCategory(int index) {
        return index >= 0 && index < categories.size() ? categories.get(index) : null;
    }

    void setCategories(List<TabViewPagerHelper.ICategory> newCategories) {
        List<Fragment> cached = restored ? restoredFragments() : new ArrayList<Fragment>();
        List<TabViewPagerHelper.CategoryFragment> newFragments = new ArrayList<>(newCategories.size());
        for (TabViewPagerHelper.ICategory category : newCategories) {
            TabViewPagerHelper.CategoryFragment fragment = findByKey(category);
            if (fragment == null && !cached.isEmpty()) {
                fragment = callback.getFragmentFromCache(category, cached);
                // A taken fragment leaves the cache, so no two categories get the same restored
                // fragment.
                cached.remove(fragment);
            }
            if (fragment == null) {
                fragment = callback.createFragment(category);
            }
            newFragments.add(fragment);
        }
        // Both lists are replaced only after every fragment is found, so during the loop findByKey
        // still searches the old fragments.
        restored = false;
        categories.clear();
        categories.addAll(newCategories);
        fragments.clear();
        fragments.addAll(newFragments);
    }

    private TabViewPagerHelper.CategoryFragment findByKey(TabViewPagerHelper.ICategory category) {
        for (TabViewPagerHelper.CategoryFragment fragment : fragments) {
            TabViewPagerHelper.ICategory old = fragment.getCategory();
            if (old != null && old.getKey() == category.getKey()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The category fragments the system restored in the pager's fragment manager, in order.
     */
    private List<Fragment> restoredFragments() {
        List<Fragment> result = new ArrayList<>();
        // The host fragment's child manager wins when a host is set.
        FragmentManager manager = hostFragment != null ? hostFragment.getChildFragmentManager() : fragmentManager;
        List<Fragment> all = manager == null ? null : manager.getFragments();
        if (all != null) {
            for (Fragment fragment : all) {
                // Fragments already held are left out, so they are not handed out twice.
                if (fragment instanceof TabViewPagerHelper.CategoryFragment && !fragments.contains(fragment)) {
                    result.add(fragment);
                }
            }
        }
        return result;
    }

    void saveState(Bundle outState) {
        // A copy is stored; every category must be serializable for the Bundle to be written.
        outState.putSerializable(KEY_CATEGORIES, new ArrayList<>(categories));
    }

    @SuppressWarnings("unchecked")
    void restoreState(Bundle savedInstanceState) {
        restored = true;
        Object saved = savedInstanceState.getSerializable(KEY_CATEGORIES);
        // Categories already present are kept, and the saved ones fill the list only while it is
        // empty.
        if (saved instanceof List && categories.isEmpty()) {
            categories.addAll((List<TabViewPagerHelper.ICategory>) saved);
        }
    }
}
