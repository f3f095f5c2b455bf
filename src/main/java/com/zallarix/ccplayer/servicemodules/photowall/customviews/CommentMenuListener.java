/*
 * Acts on the row picked in the comment menu that PhotoCommentListener.onCommentAction shows. The
 * clicked position is mapped back to its label through the owner view's menuItems list, so that
 * list must keep the shown items until the click. The label is then compared with the localized
 * delete and report strings. Delete goes to PhotoDetailView.deleteComment; report opens a
 * ReportTypeDialog through the hosting BaseActivity.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.cyrovel.youxin.R;

class CommentMenuListener implements AdapterView.OnItemClickListener {

    final PwComment comment;
    final PhotoCommentListener owner;

    CommentMenuListener(PhotoCommentListener owner, PwComment comment)
    {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A label matching neither string does nothing.
        String command = ListUtil.get(owner.owner.menuItems, position) ;
        if (TextUtils.equals(AppInfoUtil.getStringSafe(R.string.delete), command)) {
            owner.owner.deleteComment(comment);
        } else if (TextUtils.equals(AppInfoUtil.getStringSafe(R.string.report), command)) {
            // The view's context must be a BaseActivity, as the casts below require. The dialog is
            // handed to the activity before showDialog displays it.
            ReportTypeDialog reportTypeDialog = new ReportTypeDialog(owner.owner.getContext(),
                    8, comment.getId(), comment.getFromUid(), 1);
            ((BaseActivity) owner.owner.getContext()).setDialog(reportTypeDialog);
            ((BaseActivity) owner.owner.getContext()).showDialog();
        }
    }
}
