/*
 * Runs when the user confirms deletion in the common dialog. It closes that dialog, takes the id
 * of the presenter's selected wall and shows a processing dialog. It then sends one of two
 * requests with a DeleteCallback bound to that id. Which request is sent depends on whether the
 * account is a photo wall super admin.
 */
package com.zallarix.ccplayer.servicemodules.photowall.presenters;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;

class DeleteConfirmListener implements View.OnClickListener {

    final DeleteItemListener parent;

    DeleteConfirmListener(DeleteItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.presenter.fragment.dismissDialog();
        // Read before the request is sent, so the callback clears the cache entry of this exact
        // wall.
        final int wallId = parent.presenter.selectedWall.getId();
        DeleteCallback callback = new DeleteCallback(this, wallId);
        parent.presenter.fragment.showProcessingDialog(false);
        if (AppContext.getInstance().getAccount().isPWSuperAdmin()) {
            ApiRequests.checkRidStatus(parent.presenter.fragment.getContext(), parent.presenter.selectedWall.getUid(),
                    wallId, 3, callback);
        } else {
            ApiRequests.getPhotoWallContent(parent.presenter.fragment.getContext(), wallId, callback);
        }
    }
}
