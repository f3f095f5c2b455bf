/*
 * Wraps one CollectionCategoryModel in a holder object. Instances come from wrap, which stores the
 * given reference as it is, and getCategory reads it back.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;

public class CategoryHolder {
  private CollectionCategoryModel category;

  public CollectionCategoryModel getCategory() {
    return category;
  }

  public static CategoryHolder wrap(CollectionCategoryModel category) {
    CategoryHolder holder = new CategoryHolder();
    holder.category = category;
    return holder;
  }
}
