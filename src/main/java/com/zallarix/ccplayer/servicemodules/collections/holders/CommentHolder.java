/*
 * Wraps one CommentModel, which is set only in the constructor and read through getComment.
 */
package com.zallarix.ccplayer.servicemodules.collections.holders;

import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;

public class CommentHolder {
  private CommentModel comment;

  public CommentHolder(CommentModel comment) {
    this.comment = comment;
  }

  public CommentModel getComment() {
    return comment;
  }
}
