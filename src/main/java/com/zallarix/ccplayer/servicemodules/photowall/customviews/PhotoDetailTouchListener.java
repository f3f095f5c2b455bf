/*
 * Forwards a finished touch on a detail row to the photo view's click handler, and hides the send
 * view's keyboard.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.MotionEvent;
import android.view.View;

class PhotoDetailTouchListener implements View.OnTouchListener {
    final PhotoDetailView.WallViewHolder owner;

    PhotoDetailTouchListener(PhotoDetailView.WallViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A finished touch is turned into a photo click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.photoView.performClick();
                break;
        }
        // This runs for every touch action, not just ACTION_UP.
        this.owner.detailView.sendView.hideKeyboard();
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
