/*
 * Drives a category tab screen: it restores a parent category, type and user id from Bundles, asks
 * a CategoryListLoader for that parent's child categories, and builds one fragment per child.
 * Results come back through CategoryCallback, which reads the package-visible view field. The
 * category must be set by restoreState or setCategory before loadCategories or createFragment
 * runs, since both call getId on it.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CategoryView;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionListFragment;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionTypeListFragment;
import com.zallarix.ccplayer.servicemodules.collections.models.CategoryListLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionFlags;

import java.io.Serializable;

public class CategoryPresenter {
  private CategoryLoader loader;
  CategoryView view;
  private int type = 1;
  private TabViewPagerHelper.ICategory category;
  private int uid;

  public CategoryPresenter(CategoryView view) {
    this.view = view;
    this.loader = new CategoryListLoader();
  }

  public void saveState(Bundle bundle) {
    bundle.putSerializable("category", category);
  }

  /**
   * Nothing is read when savedInstance is null, and extras supply the category only when the saved
   * one is missing. A missing uid becomes the AppContext account uid, and a missing type becomes
   * 0.
   */
  public void restoreState(Bundle savedInstance, Bundle extras) {
    if (savedInstance != null) {
      type = savedInstance.getInt("type");
      uid = savedInstance.getInt("uid", AppContext.getInstance().getAccountUid());
      category = (TabViewPagerHelper.ICategory) savedInstance.getSerializable("category");
      if (extras != null && category == null) {
        Serializable s;
        if ((s = extras.getSerializable("category")) != null) {
          category = (TabViewPagerHelper.ICategory) s;
        }
      }
    }
  }

  public void loadCategories(Object tag, final int position) {
    loader.loadCategories(tag, uid, category.getId(), CollectionFlags.FLAG_SECOND, 0, "",
        new CategoryCallback(this, position));
  }

  /**
   * Type 2 builds a CollectionListFragment from the parent id and the given child. Any other type
   * builds a CollectionTypeListFragment from the stored parent alone.
   */
  public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
    TabViewPagerHelper.CategoryFragment f;
    switch (type) {
      case 2:
        f = CollectionListFragment.newInstance(this.category.getId(), category);
        break;
      default:
        f = CollectionTypeListFragment.newInstance(this.category, false, uid);
        break;
    }
    return f;
  }

  public void setCategory(TabViewPagerHelper.ICategory category) {
    this.category = category;
  }

  public TabViewPagerHelper.ICategory getCategory() {
    return category;
  }
}
