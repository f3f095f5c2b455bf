/*
 * Receives the server's reply to a badge-display toggle and closes the owner's processing dialog
 * whether the request succeeds or fails. On success, the returned flag is stored on the current
 * account. On failure, the response's description text is shown as a toast.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.badge.models.SwitchBadgeFlag;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class BadgeSwitchCallback extends ModelCallback<LzyResponse<SwitchBadgeFlag>> {

    /**
     * Handler whose view showed the processing dialog that this callback must close.
     */
    final PrivacySettingItemHandler owner;

    BadgeSwitchCallback(PrivacySettingItemHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LzyResponse<SwitchBadgeFlag> switchBadgeFlagLzyResponse, Call call, Response response) {
        owner.view.hideProcessingDialog();
        AppContext.getInstance().getAccount().setFlag(switchBadgeFlagLzyResponse.getData().getFlag());
    }

    @Override
    public void onFailure(LzyResponse<SwitchBadgeFlag> switchBadgeFlagLzyResponse, Call call, Response response, Exception e) {
        owner.view.hideProcessingDialog();
        ToastUtil.show(switchBadgeFlagLzyResponse.getDesc());
    }
}
