package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ SDK (a sign-in service, not served). QQ sign-in cannot be had here: every
 * authorisation is answered with an error, so no account is ever signed in through it.
 */
public class Tencent {

    /** Error code of an authorisation that the QQ service could not take. */
    public static final int ERROR_UNAVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sign-in is not available", "app " + appId));
        }
        return ERROR_UNAVAILABLE;
    }
}
