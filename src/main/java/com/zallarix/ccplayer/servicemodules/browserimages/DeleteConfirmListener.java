/*
 * Handles the delete confirmation by removing the page currently shown, reaching the activity
 * through the DeleteClickListener that created it. If that leaves the list empty, it returns the
 * removed positions with RESULT_OK and closes the viewer.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {

    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.removePage(listener.activity.getCurrentPosition());
        if (listener.activity.imageList.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("position", listener.activity.getRemovedPositions());
            listener.activity.setResult(Activity.RESULT_OK, intent);
            listener.activity.finish();
        }
    }
}
