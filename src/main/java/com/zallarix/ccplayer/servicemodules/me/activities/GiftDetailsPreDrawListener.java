/*
 * Calls adjustLayout of the gift details activity once, just before the content view's next draw.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.ViewTreeObserver;

class GiftDetailsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GameGiftDetailsActivity activity;

    GiftDetailsPreDrawListener(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onPreDraw() {
        // Unregistering first keeps later frames from rerunning it; returning true lets this frame
        // draw.
        activity.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.adjustLayout();
        return true;
    }
}
