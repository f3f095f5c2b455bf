package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's answer listener (a sign-in service, not served).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
