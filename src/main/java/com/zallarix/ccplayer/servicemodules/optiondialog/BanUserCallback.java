/*
 * Handles the server reply to a ban request started by UserManageDialog.banUser. Both outcomes
 * close the processing dialog that banUser opened and toast the reply's description. Success also
 * updates the local User's ban flag from the ban type.
 */
package com.zallarix.ccplayer.servicemodules.optiondialog;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Call;
import okhttp3.Response;

class BanUserCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<SimpleResponse>> {
    final UserManageDialog owner;
    final User user;
    /**
     * Type that was sent with the ban request; only type 2 clears the local ban flag.
     */
    final int banType;

    /**
     * owner.context must be a BaseActivity, because both handlers cast it to close the processing
     * dialog.
     */
    BanUserCallback(UserManageDialog owner, User user, int banType) {
        this.owner = owner;
        this.user = user;
        this.banType = banType;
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
        // Type 2 (option 2 in UserManageListener) stores 0, and type 1 (options 0 and 1) stores 1.
        this.user.setIsBan(this.banType == 2 ? 0 : 1);
        ToastUtil.show(response.getDesc());
    }
}
