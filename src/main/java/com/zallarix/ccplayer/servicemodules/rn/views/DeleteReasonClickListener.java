/*
 * Confirm-button action of the delete-reason dialog. It checks that a reason is chosen, closes the
 * dialog, shows progress, and sends the delete request with the author uid, the post position and
 * a reason code.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.dialog.DeleteReasonDialog;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

class DeleteReasonClickListener implements View.OnClickListener {
    final DeleteReasonDialog dialog;

    final PostActionHandler handler;

    DeleteReasonClickListener(PostActionHandler handler, DeleteReasonDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    /**
     * Nothing is sent until a reason is picked.
     */
    @Override
    public void onClick(View view) {
        int selectIndex = dialog.getSelectedIndex();
        // An index of -1 means no reason is selected. The dialog stays open, so the user can pick
        // one and press confirm again.
        if (selectIndex == -1) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.please_select_del_post_reason));
            return;
        }

        dialog.dismiss();
        handler.host.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);
        Context context = handler.host.getContext();
        // The reason code is the index plus one: the first entry of del_post_reasons, at index 0,
        // is sent as 1.
        ApiRequests.deleteRidRecord(context, handler.host.getHostData().getAuthorUid(),
                handler.position, selectIndex + 1, new DeleteReasonCallback(this));
    }
}
