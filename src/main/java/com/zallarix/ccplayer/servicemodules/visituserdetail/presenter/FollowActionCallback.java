/*
 * Receives the result of the follow request that the presenter sends from its operation button.
 * Success does nothing here. On failure it toasts the server message and rebinds the VisitUser
 * captured when the request was made.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.widget.util.ToastUtil;

    class FollowActionCallback implements FansDataSource.ActionCallback {
        final VisitUser visitUser;
        final VisitUserPresenter presenter;

        FollowActionCallback(VisitUserPresenter presenter, VisitUser visitUser) {
            this.presenter = presenter;
            this.visitUser = visitUser;
        }

        @Override
        public void onSuccess(User user) {
        }

        @Override
        public void onFailure(int errorId, String errMsg) {
            ToastUtil.show(errMsg);
            presenter.view.bindUser(visitUser);
        }
    }
