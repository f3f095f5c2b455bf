/*
 * Handles the full-detail load. Cached data is not shown. Fresh data replaces the view's detail
 * through showDetail, without categories. A failure closes the processing dialog and then shows
 * the error, whether or not a detail is on screen.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;

class FullDetailCallback implements DataLoader.DataCallback<CollectionsDetailModel> {
  final DetailPresenter presenter;

  FullDetailCallback(DetailPresenter detailPresenter) {
    this.presenter = detailPresenter;
  }

  @Override
  public void onGetCacheSuccess(CollectionsDetailModel data) {
    handleCache(data);
  }

  @Override
  public void onGetDataSuccess(CollectionsDetailModel data, boolean hasMore) {
    handleData(data, hasMore);
  }

  public void handleCache(CollectionsDetailModel data) {
  }

  public void handleData(CollectionsDetailModel data, boolean hasMore) {
    presenter.view.showDetail(data);
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    presenter.view.hideProcessingDialog();
    presenter.view.showError(msg);
  }
}
