/*
 * Turns collection load results into view states for CollectionPresenter. A cache hit only shows
 * the cached page state. After fresh data it checks the whole list the loader holds, not just the
 * delivered page: an empty list shows the empty state, and otherwise load-more follows hasMore. A
 * failure shows its message as an error.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;

import java.util.ArrayList;

class CollectionCallback implements DataLoader.DataCallback<ArrayList<CollectionModel>> {
  final CollectionPresenter presenter;

  CollectionCallback(CollectionPresenter collectionPresenter) {
    this.presenter = collectionPresenter;
  }

  @Override
  public void onGetCacheSuccess(ArrayList<CollectionModel> data) {
    handleCache(data);
  }

  @Override
  public void onGetDataSuccess(ArrayList<CollectionModel> data, boolean hasMore) {
    handleData(data, hasMore);
  }

  public void handleCache(ArrayList<CollectionModel> data) {
    presenter.view.showCachedPage();
  }

  public void handleData(ArrayList<CollectionModel> data, boolean hasMore) {
    if (presenter.loader.getCollections().isEmpty()) {
      presenter.view.showEmpty();
    } else {
      presenter.view.setLoadMoreEnabled(hasMore);
    }
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    presenter.view.showError(msg);
  }
}
