/*
 * Confirms a post deletion from the reason dialog. It checks that a reason is selected, closes the
 * dialog, shows a processing dialog, and sends a delete request carrying the author uid, the post
 * id and the reason.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.DeleteReasonDialog;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

class DeleteReasonConfirmListener implements View.OnClickListener {
    final WebSubjectArticleFragment fragment;
    final  DeleteReasonDialog choiceItemDialog;

    DeleteReasonConfirmListener(WebSubjectArticleFragment fragment, DeleteReasonDialog choiceItemDialog) {
        this.fragment = fragment;
        this.choiceItemDialog = choiceItemDialog;
    }

    @Override
    public void onClick(View v) {
        final int selected = choiceItemDialog.getSelectedIndex();
        // -1 means no item is selected; the dialog stays open and only a prompt is shown.
        if (selected == -1) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.please_select_del_post_reason));
        } else {
            choiceItemDialog.dismiss();
            fragment.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);
            // The reason sent is the selected index plus one, so the first item, at index 0, is
            // sent as 1.
            ApiRequests.deletePostWithReason(fragment.getContext(), fragment.getHostData().getAuthorUid(),
                    fragment.tId, selected + 1, new DeleteReasonCallback(this));
        }
    }
}
