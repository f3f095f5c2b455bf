package com.zallarix.ccplayer.servicemodules.fans.presenters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * The "unfollow" button of the unfollow dialog: the row's button goes to its requesting state and
 * the unfollow is sent.
 */
class UnfollowConfirmListener implements View.OnClickListener {
    final FansPresenter presenter;
    final View button;
    final User user;

    UnfollowConfirmListener(FansPresenter presenter, View button, User user) {
        this.presenter = presenter;
        this.button = button;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        presenter.followUser(button, user);
    }
}
