/*
 * Shows a collection detail, whether cached or fresh, together with the categories the loader
 * holds at that moment. A failure is shown as a message only while the loader's getDetail returns
 * null; otherwise the error is dropped.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;

class DetailCallback implements DataLoader.DataCallback<CollectionsDetailModel> {
  final DetailPresenter presenter;

  DetailCallback(DetailPresenter detailPresenter) {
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
    presenter.view.showDetailWithCategories(data, presenter.loader.getCategories());
  }

  public void handleData(CollectionsDetailModel data, boolean hasMore) {
    presenter.view.showDetailWithCategories(data, presenter.loader.getCategories());
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    if (presenter.loader.getDetail() == null) {
      presenter.view.showMessage(msg);
    }
  }
}
