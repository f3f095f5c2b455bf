/*
 * Loads one page of comments for an info id, filtered by post type and reply type, and returns a
 * PwCommentWrapper through a DataCallback.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;

public interface PwCommentLoader {
  void loadComments(Object tag, int infoId, int postType, int replyType, int page,
      DataLoader.DataCallback<PwCommentWrapper> callback);
}
