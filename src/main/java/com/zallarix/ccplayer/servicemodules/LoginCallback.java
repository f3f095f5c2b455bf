/*
 * Handles the result of the device token registration that SplashSwitchControlHelper starts when
 * the shared account has no uid or no token. After a successful conversion it replaces the stored
 * account with the returned one. It then hands that account to handleRegisterSuccess, which opens
 * the home page. On failure it either ends the process in PrCommunity mode or opens the login
 * flow. The context and url it holds pass through unchanged to the helper.
 */
package com.zallarix.ccplayer.servicemodules;

import android.content.Context;
import android.os.Process;

import com.zallarix.ccplayer.api.ApiClient;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

final class LoginCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<Account>> {
    final Context context;
    final String url;

    LoginCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFailure(LzyResponse<Account> lzyResponse, Call call, Response response,
                          Exception e) {
        // In PrCommunity mode a failed registration ends the app: the process is killed, with
        // System.exit(1) as a second exit call. Otherwise the login page opens, subject to the
        // same one-second splash wait as other exits.
        if (AppConfig.isPrCommunity()) {
            if (LogUtil.isDebug()) {
                LogUtil.logWarn("PrCommunityLogin", "Reason : " + ApiClient.getResponseDesc(lzyResponse));
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        } else {
            SplashSwitchControlHelper.openLoginFlow(context, url);
        }
    }

    @Override
    public void convertSuccessAfter(LzyResponse<Account> lzyResponse, Call call, Response response,
                                    boolean parseColumns) {
        // The parent's conversion runs first. Then the previous account is exited with argument 0
        // and the returned data saved, so the stored account is replaced by the one from the
        // response.
        super.convertSuccessAfter(lzyResponse, call, response, parseColumns);
        Account.exitOldAccount(0);
        Account.saveAccount(lzyResponse.getData());
    }

    @Override
    public void onSuccess(LzyResponse<Account> lzyResponse, Call call, Response response) {
        SplashSwitchControlHelper.handleRegisterSuccess(context, lzyResponse.getData(), url);
    }
}
