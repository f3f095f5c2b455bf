package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK (a sign-in service, not served). As the SDK does, an authorisation starts
 * QQ's agent screen for a result, and the answer reaches the listener when the screen hands that
 * result to onActivityResultData. With no QQ on the device the authorisation is answered with an error.
 */
public class Tencent {

    /** Error code of an authorisation that the QQ service could not take. */
    public static final int ERROR_UNAVAILABLE = -6;
    /** Request code of the authorisation screen (the SDK's Constants.REQUEST_LOGIN). */
    public static final int REQUEST_LOGIN = 11101;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        Intent agent = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity")
                .putExtra("client_id", appId).putExtra("scope", scope);
        if (activity.getPackageManager().resolveActivity(agent, 0) == null) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sign-in is not available", "app " + appId));
            }
            return ERROR_UNAVAILABLE;
        }
        activity.startActivityForResult(agent, REQUEST_LOGIN);
        return 0;
    }

    /**
     * Hands the agent screen's answer to listener: "key_response" (JSON) on success, "key_error_code"
     * with its message on an error, a cancel otherwise. False for a result that is not QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (data == null || resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (data.getIntExtra("key_error_code", 0) != 0) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", 0), data.getStringExtra("key_error_msg"),
                    data.getStringExtra("key_error_detail")));
        } else {
            try {
                listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra("key_response"))));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", e.getMessage()));
            }
        }
        return true;
    }
}
