/*
 * Handles the reply to a kick request from UserManageDialog.setUserStatus. Both outcomes close the
 * processing dialog that setUserStatus opened. Failure toasts the reply's description, while
 * success posts an EBExitCommunity event with the game and user ids to the default EventBus.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class ExitCommunityCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<SimpleResponse>> {
    final UserManageDialog owner;
    final int gameId;
    final int userId;

    ExitCommunityCallback(UserManageDialog owner, int gameId, int userId) {
        this.owner = owner;
        this.gameId = gameId;
        this.userId = userId;
    }

    @Override
    public void onFailure(LzyResponse<SimpleResponse> o, Call call, Response httpResponse, Exception e) {
        handleFailure(o, call, httpResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<SimpleResponse> o, Call call, Response httpResponse) {
        handleSuccess(o, call, httpResponse);
    }

    public void handleFailure(LzyResponse<SimpleResponse> response, Call call, Response httpResponse, Exception e) {
        ((BaseActivity) this.owner.context).hideProcessingDialog();
        ToastUtil.show(response.getDesc());
    }

    public void handleSuccess(LzyResponse<SimpleResponse> response, Call call, Response httpResponse) {
        ((BaseActivity) this.owner.context).hideProcessingDialog();
        // Success shows no toast. The event carries the ids given to the constructor, not values
        // read from the reply.
        EventBus.getDefault().post(new EBExitCommunity(this.gameId, this.userId));
    }
}
