package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import android.view.View;

/**
 * "Keep following" in the unfollow dialog of a profile: the follow button is bound again from
 * the unchanged user.
 */
class KeepFollowClickListener implements View.OnClickListener {
    final VisitUserPresenter presenter;

    KeepFollowClickListener(VisitUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.view.bindUser(presenter.model.getVisitUser());
    }
}
