/*
 * Loads comment pages for an info id with a PwCommentListLoader that it creates itself, and lets
 * CommentCallback update the package-visible view. The presenter keeps no state between calls
 * apart from the loader.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.PwCommentLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.PwCommentView;

public class CommentPresenter {
  private PwCommentLoader loader;
  PwCommentView view;

  public CommentPresenter(PwCommentView view) {
    this.view = view;
    this.loader = new com.zallarix.ccplayer.servicemodules.collections.models.PwCommentListLoader();
  }

  public void loadComments(Object tag, int infoId, int postType, int replyType, int page) {
    loader.loadComments(tag, infoId, postType, replyType, page,
        new CommentCallback(this, infoId));
  }
}
