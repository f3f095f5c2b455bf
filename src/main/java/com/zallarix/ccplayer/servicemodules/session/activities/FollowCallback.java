package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.util.ToastUtil;

/**
 * The answer to following the chat partner: followed, the add bar goes away; refused, the button
 * can be pressed again.
 */
class FollowCallback implements FansDataSource.ActionCallback {
    private final PersonalWhisperActivity activity;

    FollowCallback(PersonalWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user) {
        if (!activity.isFinishing()) {
            activity.updateAddFriendVisibility();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (!activity.isFinishing()) {
            activity.addFriendButton.setState(0);
            ToastUtil.show(errorMessage);
        }
    }
}
