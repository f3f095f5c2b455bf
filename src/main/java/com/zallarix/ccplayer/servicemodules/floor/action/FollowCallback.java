/*
 * Completes a follow started by AddFollowAction. Either outcome hides the processing dialog;
 * success then reloads the list from newest, and failure shows the error message.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.util.ToastUtil;

class FollowCallback implements FansDataSource.ActionCallback {
    final AddFollowAction followAction;
    final ActionHost host;

    FollowCallback(AddFollowAction followAction, ActionHost host) {
        this.followAction = followAction;
        this.host = host;
    }

    @Override
    public void onSuccess(User data) {
        host.hideProcessingDialog();
        host.pullDownToRefreshNew();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        host.hideProcessingDialog();
        ToastUtil.show(errorMsg);
    }
}
