/*
 * Screen contract for a paged collection list: it shows items, empty, error or cached states,
 * toggles load-more, sets the header title, and hands out its Activity for navigation.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import android.app.Activity;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;

import java.util.List;

public interface CollectionView {
  void showCollections(List<CollectionModel> collections);

  void setLoadMoreEnabled(boolean enabled);

  void showEmpty();

  void showError(String msg);

  void showCachedPage();

  void setHeader(boolean showTitle, String title);

  Activity getHostActivity();
}
