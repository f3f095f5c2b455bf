/*
 * Bundles a category list with a sort order and a type id. An instance is built through create and
 * is then read only through its getters.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;

import java.util.List;

public class CategoryListHolder {
  private int typeId;
  private int sortOrder;
  private List<CollectionCategoryModel> categories;

  /**
   * The arguments come in the order categories, sortOrder, typeId, which differs from the field
   * order; both ints share one type, so swapped arguments still compile.
   */
  public static CategoryListHolder create(List<CollectionCategoryModel> categories, int sortOrder,
      int typeId) {
    CategoryListHolder holder = new CategoryListHolder();
    holder.sortOrder = sortOrder;
    holder.typeId = typeId;
    holder.categories = categories;
    return holder;
  }

  public List<CollectionCategoryModel> getCategories() {
    return categories;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public int getTypeId() {
    return typeId;
  }
}
