package com.zallarix.ccplayer.servicemodules.shares;

import android.view.View;

/**
 * The cancel row of the share panel: it reaches the panel's listener as the item "CANCEL", so
 * the one who shows the panel closes it.
 */
class CancelClickListener implements View.OnClickListener {

    static final String CANCEL_ID = "CANCEL";

    private final ShareView shareView;

    CancelClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        v.setTag(CANCEL_ID);
        shareView.onClick(v);
    }
}
