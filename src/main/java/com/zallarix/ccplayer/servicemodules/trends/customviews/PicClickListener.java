/*
 * Routes clicks on grid items by view id: the photo view opens the media dialog and the delete
 * view is passed to the owner's PicActionListener.
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.view.View;

import com.cyrovel.youxin.R;

class PicClickListener implements View.OnClickListener {
    final SendPicHelper owner;

    PicClickListener(SendPicHelper sendPicHelper) {
        owner = sendPicHelper;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_photo) {
            owner.showMediaDialog();
        } else if (v.getId() == R.id.iv_delete) {
            owner.listener.onDeleteClicked();
        }
    }
}
