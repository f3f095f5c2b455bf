/*
 * Passes second-level type lists from a loader to the view of SecondTypePresenter. Cached data is
 * shown with false as the view's second argument. Fresh data first hides the loading state and is
 * then shown with hasMore as that argument. A failure shows its message.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;

import java.util.ArrayList;

class SecondTypeCallback implements DataLoader.DataCallback<ArrayList<CollectionSecondTypeList>> {
  final SecondTypePresenter presenter;

  SecondTypeCallback(SecondTypePresenter secondTypePresenter) {
    this.presenter = secondTypePresenter;
  }

  @Override
  public void onGetCacheSuccess(ArrayList<CollectionSecondTypeList> data) {
    handleCache(data);
  }

  @Override
  public void onGetDataSuccess(ArrayList<CollectionSecondTypeList> data, boolean hasMore) {
    handleData(data, hasMore);
  }

  public void handleCache(ArrayList<CollectionSecondTypeList> data) {
    presenter.view.showSecondTypes(data, false);
  }

  public void handleData(ArrayList<CollectionSecondTypeList> data,
      boolean hasMore) {
    // Loading is hidden only for fresh data; a cache hit or a failure leaves it as it is.
    presenter.view.hideLoading();
    presenter.view.showSecondTypes(data, hasMore);
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    presenter.view.showError(msg);
  }
}
