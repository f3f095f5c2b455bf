/*
 * Reports a follow or unfollow result back to FansPresenter: success does nothing here, while
 * failure rebinds the user's visible row so the button again reflects the user's stored relation.
 */
package com.zallarix.ccplayer.servicemodules.fans.presenters;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FollowCallback implements FansDataSource.ActionCallback {
    final FansPresenter presenter;
    final User user;

    FollowCallback(FansPresenter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onSuccess(User user) {

    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        presenter.refreshItem(user);
    }

}
