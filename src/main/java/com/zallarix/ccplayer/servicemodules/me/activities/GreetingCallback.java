package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer to a friend request from a guide profile (table 2 of result codes); a failed request
 * shows the generic failure tip.
 */
class GreetingCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<AddFriendModel>> {
    final StrategyVisitUserActivity activity;

    GreetingCallback(StrategyVisitUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LzyResponse<AddFriendModel> response, Call call, Response raw) {
        if (response.getData() != null) {
            activity.handleAddFriendResult(2, response.getData());
        } else {
            activity.initBottomButton();
        }
    }

    @Override
    public void onFailure(LzyResponse<AddFriendModel> response, Call call, Response raw, Exception e) {
        activity.initBottomButton();
    }
}
