/*
 * Declares one asynchronous fetch of a category list as ICategory items, keyed by user, parent
 * category, flag, level and keyword, with the result delivered through a DataCallback.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TabViewPagerHelper;

import java.util.ArrayList;

public interface CategoryLoader {
  void loadCategories(Object tag, int uid, int categoryId, int flag, int level,
      String keyword, DataLoader.DataCallback<ArrayList<TabViewPagerHelper.ICategory>> callback);
}
