package com.coloros.mcssdk.callback;

/**
 * Stand-in for the OPPO push SDK's callback (a vendor push service, not served): the answer to a
 * registration.
 */
public interface PushCallback {

    void onRegister(int responseCode, String registerId);
}
