/*
 * Displays a category list, flagged as cached or fresh, and can switch to a loading state.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.TabViewPagerHelper;

import java.util.ArrayList;

public interface CategoryView {
  void showCategories(ArrayList<TabViewPagerHelper.ICategory> categories, boolean cache);

  void showLoading();
}
