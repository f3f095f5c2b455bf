package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

/**
 * The master read the tip after the group was dismissed: the screen closes.
 */
class DismissGroupConfirmListener implements View.OnClickListener {
    private final GroupDetailActivity activity;
    private final int gid;

    DismissGroupConfirmListener(GroupDetailActivity activity, int gid) {
        this.activity = activity;
        this.gid = gid;
    }

    @Override
    public void onClick(View v) {
        activity.quitGroup(gid);
    }
}
