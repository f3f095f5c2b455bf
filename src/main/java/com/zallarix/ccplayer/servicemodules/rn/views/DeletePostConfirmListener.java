/*
 * Confirm-button action of the plain delete dialog: it shows a processing dialog, then sends the
 * delete request whose callback hides that dialog again.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class DeletePostConfirmListener implements View.OnClickListener {
    final PostActionHandler handler;

    DeletePostConfirmListener(PostActionHandler handler) {
        this.handler = handler;
    }

    /**
     * The processing dialog is shown before the request starts; DeletePostCallback's success and
     * failure paths each hide it through the handler.
     */
    @Override
    public void onClick(View v) {
        handler.host.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.deleting), true);
        ApiRequests.deletePost(handler.host.getContext(), handler.position, new DeletePostCallback(this));
    }
}
