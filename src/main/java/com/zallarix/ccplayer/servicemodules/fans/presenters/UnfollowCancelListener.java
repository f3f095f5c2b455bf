package com.zallarix.ccplayer.servicemodules.fans.presenters;

import android.view.View;

/**
 * The "keep following" button of the unfollow dialog: the dialog closes and the relation stays.
 */
class UnfollowCancelListener implements View.OnClickListener {
    final FansPresenter presenter;

    UnfollowCancelListener(FansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Nothing to send: the user stays followed.
    }
}
