/*
 * Receives the result of the platform report sent when logout is confirmed and turns it into a
 * performLogout call. Failure hides the processing dialog and takes the doPost branch. Success
 * takes the other branch and does not touch the dialog.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class LogoutCallback extends ModelCallback<SimpleResponse> {
    final LogoutClickListener clickListener;

    LogoutCallback(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(SimpleResponse simpleResponse, Call call, Response response, Exception e) {
        onLogoutFailure(simpleResponse, call, response, e);
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse, Call call, Response response) {
        onLogoutSuccess(simpleResponse, call, response);
    }

    /**
     * Reaches the view through the listener's presenter reference.
     */
    public void onLogoutFailure(SimpleResponse result, Call call, Response response, Exception e) {
        clickListener.presenter.getView().hideProcessingDialog();
        GeneralSettingsPresenter.performLogout(true);
    }

    public void onLogoutSuccess(SimpleResponse result, Call call, Response response) {
        GeneralSettingsPresenter.performLogout(false);
    }
}
