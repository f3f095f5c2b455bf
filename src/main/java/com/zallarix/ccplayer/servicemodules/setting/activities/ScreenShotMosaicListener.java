/*
 * Forwards mosaic callbacks from MosaicView to ScreenShotActivity: action 0 calls onMosaicStart, 1
 * calls onMosaicEnd, and other codes are ignored.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import com.zallarix.ccplayer.servicemodules.setting2.MosaicView;

class ScreenShotMosaicListener implements MosaicView.MosaicListener {

    final ScreenShotActivity activity;
    /**
     * Records whether the last reported scroll width was positive. It changes only on a
     * transition, so repeated positive widths or repeated zeros leave it as it is.
     */
    boolean scrolling;

    ScreenShotMosaicListener(ScreenShotActivity activity) {
        this.activity = activity;
        scrolling = false;
    }

    @Override
    public void onMosaicAction(int type) {
        switch (type) {
            case 0:
                activity.onMosaicStart();
                break;
            case 1:
                activity.onMosaicEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMosaicScrollChanged(int width) {
        // For widths 5, 8, 0 the flag turns true at 5, stays true at 8 and is cleared at 0.
        // Negative widths never change it.
        if (!scrolling && width > 0) {
            scrolling = true;
        } else if (scrolling && width == 0) {
            scrolling = false;
        }
    }
}
