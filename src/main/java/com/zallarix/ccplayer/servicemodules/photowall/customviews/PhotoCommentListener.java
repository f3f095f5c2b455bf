/*
 * Reacts to taps on comment rows of PhotoDetailView. A plain click on another user's comment
 * stores it as the reply target, puts "回复name:" in the input hint and opens the keyboard;
 * SendCommentClickListener later consumes that target. The action callback fills the owner's
 * shared menuItems list with delete for the user's own comment or report for anyone else's. It
 * then shows that list with a CommentMenuListener bound to the comment.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PwCommentAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Locale;

class PhotoCommentListener implements PwCommentAdapter.OnCommentActionListener {

    final PhotoDetailView owner;

    PhotoCommentListener(PhotoDetailView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(int position, View v) {
        PwComment pwComment = owner.commentAdapter.getComment(position);
        if (pwComment != null) {
            // A comment whose sender uid equals the logged-in account's uid starts no reply.
            if (pwComment.getFromUid() != AppContext.getInstance().getAccount().getUid()) {
                owner.replyTarget = pwComment;
                owner.sendView.setHint(String.format(Locale.getDefault(), "回复%s:", owner.replyTarget.getFromName()), "");
                owner.sendView.showSoftInput();
            }
        }
    }

    @Override
    public void onCommentAction(PwComment pwComment) {
        if (owner.dialogHelper != null) {
            // The list lives on the owner because CommentMenuListener resolves the clicked
            // position against owner.menuItems. It must therefore hold exactly the single item
            // shown.
            if(owner.menuItems == null) {
                owner.menuItems = new ArrayList<>();
            } else {
                owner.menuItems.clear();
            }
            if (pwComment.getFromUid() == AppContext.getInstance().getAccount().getUid()) {
                owner.menuItems.add(AppInfoUtil.getStringSafe(R.string.delete));
            } else {
                owner.menuItems.add(AppInfoUtil.getStringSafe(R.string.report));
            }
            owner.dialogHelper.showMenu(owner.menuItems, new CommentMenuListener(this, pwComment));
        }
    }
}
