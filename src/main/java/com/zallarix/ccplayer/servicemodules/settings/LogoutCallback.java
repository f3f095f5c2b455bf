package com.zallarix.ccplayer.servicemodules.settings;

import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.b_2;

import okhttp3.an;
import okhttp3.f;

class LogoutCallback extends b_2<SimpleResponse> {
    final LogoutClickListener clickListener;

    LogoutCallback(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(SimpleResponse simpleResponse, f call, an response, Exception e) {
        onLogoutFailure(simpleResponse, call, response, e);
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse, f call, an response) {
        onLogoutSuccess(simpleResponse, call, response);
    }

    /**
     * The report failed. Hide the dialog, then tear down locally, which runs LogoutTask when the
     * socket is enabled.
     */
    public void onLogoutFailure(SimpleResponse result, f call, an response, Exception e) {
        clickListener.presenter.getView().hideProcessingDialog();
        GeneralSettingsPresenter.performLogout(true);
    }

    /**
     * The report succeeded. The dialog stays up and logout goes through the socket client.
     */
    public void onLogoutSuccess(SimpleResponse result, f call, an response) {
        GeneralSettingsPresenter.performLogout(false);
    }
}
