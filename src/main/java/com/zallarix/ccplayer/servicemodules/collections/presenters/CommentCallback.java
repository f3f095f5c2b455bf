/*
 * Forwards comment page results from a PwCommentLoader to the view of CommentPresenter. The stored
 * position, which CommentPresenter fills with the info id, goes to the view as its page-index
 * argument. Cached pages are always reported as having a next page, fresh pages pass hasMore
 * through, and failures pass on the message, flag and exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;

class CommentCallback implements DataLoader.DataCallback<PwCommentWrapper> {
  final CommentPresenter presenter;
  final int position;

  CommentCallback(CommentPresenter commentPresenter, int position) {
    this.presenter = commentPresenter;
    this.position = position;
  }

  @Override
  public void onGetCacheSuccess(PwCommentWrapper data) {
    handleCache(data);
  }

  @Override
  public void onGetDataSuccess(PwCommentWrapper data, boolean hasMore) {
    handleData(data, hasMore);
  }

  public void handleCache(PwCommentWrapper wrapper) {
    presenter.view.showComments(wrapper, position, true);
  }

  public void handleData(PwCommentWrapper wrapper, boolean hasMore) {
    presenter.view.showComments(wrapper, position, hasMore);
  }

  @Override
  public void onGetDataFail(String msg, int from, Exception e) {
    presenter.view.showError(msg, from, e);
  }
}
