/*
 * Both lookups report only through callbacks. The network lookup answers after the HTTP reply
 * arrives. The local lookup answers at once, on the calling thread, so callers can handle both
 * lookups the same way.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.settings.AppSettings;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the stored invite code from the settings and asks the server for a new one.
 */
public class InviteCodeModelImpl implements IInviteCodeModel {

    @Override
    public void getCodeFromNetWork(final GetCodeCallBack callBack) {
        HttpRequests.post(this, ApiUrls.getBaseUrl() + "/user/inviteCode", new ModelCallback<LzyResponse<GiftCode>>() {
            @Override
            public void onSuccess(LzyResponse<GiftCode> response, Call call, Response raw) {
                // A successful reply counts only if it carries a non-empty code. A null data
                // object or an empty code goes to onGetCodeFail with the server's message.
                String code = response.getData() == null ? null : response.getData().getCode();
                if (TextUtils.isEmpty(code)) {
                    callBack.onGetCodeFail(ApiRequests.getResponseDesc(response));
                } else {
                    callBack.onGetCodeSuccess(code);
                }
            }

            @Override
            public void onFailure(LzyResponse<GiftCode> response, Call call, Response raw, Exception e) {
                callBack.onGetCodeFail(ApiRequests.getResponseDesc(response));
            }
        });
    }

    @Override
    public void getCodeFromLocal(GetCodeLocalCallBack callBack) {
        String code = AppSettings.getLatestInviteCode();
        // hasCode is true only when the settings mark a code as obtained and the stored code is
        // non-empty. The stored code is passed on even when hasCode is false.
        callBack.onGetCodeSuccess(AppSettings.hasObtainedInviteCode() && !TextUtils.isEmpty(code), code);
    }
}
