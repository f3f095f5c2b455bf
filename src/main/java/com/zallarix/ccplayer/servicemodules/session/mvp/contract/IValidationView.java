package com.zallarix.ccplayer.servicemodules.session.mvp.contract;

/**
 * A screen that sends a request to join a guild, as IValidationPresenter drives it.
 */
public interface IValidationView {

    void onSendStart();

    void onSendSuccess();

    void onSendFailed();

    void hideLoading();

    void showMessage(String message);

}
