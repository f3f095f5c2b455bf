/*
 * Turns a press of the send button into a comment. It stops early if login is still needed or
 * checkBanned reports a ban. Otherwise it builds a PwComment from the current account and any
 * reply target, adds it to the wall and to newComments, and redraws before sendComment sends it.
 * Finally it clears the reply target and resets the input bar to a plain comment.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;

class SendCommentClickListener implements View.OnClickListener {

    final PhotoDetailView view;

    SendCommentClickListener(PhotoDetailView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!LoginControlActivity.needLogin(view.getContext())) {
            if (!view.checkBanned()) {
                PwComment reply = new PwComment();
                reply.setId(-1);
                reply.setPid(view.photoWall.getId());
                reply.setFromUid(AppContext.getInstance().getAccount().getUid());
                reply.setFromName(AppContext.getInstance().getAccount().getUserName());
                reply.setAvatar(AppContext.getInstance().getAccount().getAvatar());
                reply.setUserInfo(AppContext.getInstance().getAccount());
                // Without a reply target, the to-id, to-uid and to-name fields are left unset.
                if (view.replyTarget != null) {
                    reply.setToId(view.replyTarget.getId());
                    reply.setToUid(view.replyTarget.getFromUid());
                    reply.setToName(view.replyTarget.getFromName());
                }
                // The text is read here, before clearText below empties the input.
                reply.setContent(view.sendView.getSendText());
                reply.setPid(view.photoWall.getId());
                reply.setTime(System.currentTimeMillis());
                // Also kept in newComments so onCommentsLoaded can put it back after merging a
                // page.
                view.photoWall.addComment(reply);
                view.newComments.add(reply);
                view.commentAdapter.notifyDataSetChanged();
                view.sendComment(reply);
                // Clearing the target keeps the next message from being a reply again, and the
                // hint returns to 评论.
                view.replyTarget = null;
                view.sendView.clearText();
                view.sendView.setHint("评论", "");
                view.sendView.hidePanel();
                view.sendView.hideSoftInput();
            }
        }
    }
}
