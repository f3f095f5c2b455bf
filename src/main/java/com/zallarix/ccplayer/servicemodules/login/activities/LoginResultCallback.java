/*
 * Handles the response to a login request that returns an Account. Each of the library's three
 * callbacks hands off to a public handle method. After conversion succeeds, the previous account
 * is exited and the new one saved. On success the activity gets the account, and on failure it
 * gets the response description with code 1.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class LoginResultCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<Account>> {

    final LoginControlActivity activity;

    LoginResultCallback(LoginControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(LzyResponse<Account> accountLzyResponse, Call call, Response response, Exception e) {
        handleFailure(accountLzyResponse, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<Account> accountLzyResponse, Call call, Response rawResponse) {
        handleSuccess(accountLzyResponse, call, rawResponse);
    }

    @Override
    public void convertSuccessAfter(LzyResponse<Account> accountLzyResponse, Call call, Response response, boolean isFromCache) {
        handleSuccessAfter(accountLzyResponse, call, response, isFromCache);
    }

    public void handleFailure(LzyResponse<Account> accountLzyResponse, Call call, Response response, Exception e) {
        // A null response gives an empty message instead of dereferencing null.
        activity.onHttpError(accountLzyResponse != null ? accountLzyResponse.getDesc() : "", 1);
    }

    public void handleSuccessAfter(LzyResponse<Account> accountLzyResponse, Call call, Response response, boolean isFromCache) {
        // Runs the base conversion step first, then replaces the stored account: the old account
        // is exited before the new data is saved.
        super.convertSuccessAfter(accountLzyResponse, call, response, isFromCache);
        Account.exitOldAccount(0);
        Account.saveAccount(accountLzyResponse.getData());
    }

    public void handleSuccess(LzyResponse<Account> accountLzyResponse, Call call, Response rawResponse) {
        activity.onHttpSuccess(accountLzyResponse.getData());
    }

}
