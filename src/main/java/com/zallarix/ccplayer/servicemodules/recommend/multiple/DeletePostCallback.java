/*
 * Lets the apply-for-delete dialog report back. When the dialog invokes call(), the post with the
 * stored id is removed from the list through PostOperationHandler.removePost.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.community.widget.DeletePostChoiceItemDialog;

class DeletePostCallback implements DeletePostChoiceItemDialog.IDelPostCallBack {
    final PostOperationHandler handler;
    final String postId;

    DeletePostCallback(PostOperationHandler handler, String postId) {
        this.handler = handler;
        this.postId = postId;
    }

    @Override
    public void call() {
        this.handler.removePost(postId);
    }
}
