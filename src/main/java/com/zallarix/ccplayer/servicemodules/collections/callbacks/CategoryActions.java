/*
 * Groups three nested contracts for a categories screen: a view that shows a
 * CollectionCategoriesModel or an error, a loader that fetches that model through a DataCallback,
 * and a completion hook.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoriesModel;

public interface CategoryActions {
  public static interface CategoriesView {
    void showCategories(CollectionCategoriesModel categories);

    void showError(String msg, int from);
  }

  public static interface CategoriesLoader {
    void loadCategories(Object tag, DataLoader.DataCallback<CollectionCategoriesModel> callback);
  }

  public static interface CategoriesCompletion {
    void onComplete();
  }
}
