/*
 * Handles the publish viewer's delete button: it asks for confirmation with the delete-photo
 * prompt. It passes along a DeleteConfirmListener that reaches the activity through this object's
 * field.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.view.View;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class DeleteClickListener implements View.OnClickListener {

    final BrowserPublishLargeImagesActivity activity;

    DeleteClickListener(BrowserPublishLargeImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_delete_photo), new DeleteConfirmListener(this));

    }
}
