/*
 * Routes category load results from a CategoryLoader to the view of a CategoryPresenter. Cached
 * data reaches the view only when BaseXListViewActivity.isTypeInit accepts the stored position.
 * Fresh data always reaches it, flagged as not cached. On failure the view goes back to its
 * loading state and the message is shown as a toast.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;

class CategoryCallback implements DataLoader.DataCallback<ArrayList<TabViewPagerHelper.ICategory>> {
  final CategoryPresenter presenter;
  final int position;

  CategoryCallback(CategoryPresenter categoryPresenter, int position) {
    this.presenter = categoryPresenter;
    this.position = position;
  }

  @Override
  public void onGetCacheSuccess(ArrayList<TabViewPagerHelper.ICategory> data) {
    handleCache(data);
  }

  @Override
  public void onGetDataSuccess(ArrayList<TabViewPagerHelper.ICategory> data, boolean hasMore) {
    handleData(data, hasMore);
  }

  public void handleCache(ArrayList<TabViewPagerHelper.ICategory> data) {
    if (BaseXListViewActivity.isTypeInit(position)) {
      presenter.view.showCategories(data, true);
    }
  }

  /**
   * hasMore has no effect here, so the list is shown as a single page.
   */
  public void handleData(ArrayList<TabViewPagerHelper.ICategory> data, boolean hasMore) {
    presenter.view.showCategories(data, false);
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    presenter.view.showLoading();
    ToastUtil.show(msg);
  }
}
