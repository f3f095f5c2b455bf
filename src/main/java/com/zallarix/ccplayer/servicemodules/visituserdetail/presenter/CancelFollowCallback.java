/*
 * Completes the confirmed cancel-follow request started by CancelFollowClickListener. On either
 * outcome it closes the processing dialog the listener opened and rebinds the user the listener
 * holds. On failure it first shows the error message as a toast.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.util.ToastUtil;

    class CancelFollowCallback implements FansDataSource.ActionCallback {
        final CancelFollowClickListener parent;

        CancelFollowCallback(CancelFollowClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onSuccess(User user) {
            parent.presenter.view.hideProcessingDialog();
            parent.presenter.view.bindUser(parent.user);
        }

        @Override
        public void onFailure(int errorId, String errMsg) {
            parent.presenter.view.hideProcessingDialog();
            ToastUtil.show(errMsg);
            parent.presenter.view.bindUser(parent.user);
        }
    }
