/*
 * Shows a page of comments with a has-next flag, or shows an error with its flag and exception.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;

public interface PwCommentView {
  void showComments(PwCommentWrapper wrapper, int pageIndex, boolean hasNext);

  void showError(String msg, int flag, Exception e);
}
