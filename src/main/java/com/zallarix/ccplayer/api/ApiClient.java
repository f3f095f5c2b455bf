package com.zallarix.ccplayer.api;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.settings.AppSettings;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.callback.AbsCallback;

/**
 * The device's session with the server: a visitor token for a device without an account, and the
 * push address of the device for the account.
 */
public class ApiClient {

    private ApiClient() {
    }

    public static String getResponseDesc(SimpleResponse response) {
        return ApiRequests.getResponseDesc(response);
    }

    /**
     * Asks for an account token for this device, waiting at most timeoutMillis for the server.
     */
    public static void registerTokenWithExtra(Object owner, int appId, String deviceCode, String extra,
                                              String extraInfo, boolean bind, long timeoutMillis, AbsCallback<?> callback) {
        ApiRequests.post(owner, "/user/registerToken").params("appid", appId).params("deviceCode", deviceCode)
                .params("extra", extra).params("extraInfo", extraInfo).params("bind", bind ? 1 : 0)
                .connTimeOut(timeoutMillis).readTimeOut(timeoutMillis).execute(callback);
    }

    /**
     * Tells the server the device's push id (the bound push device id), for the account the headers
     * carry.
     */
    public static void sendPushToken(Object owner) {
        ApiRequests.send(ApiRequests.post(owner, "/user/pushToken")
                .params("deviceCode", AppContext.getInstance().getDeviceCode())
                .params("pushId", AppSettings.getPushId()).params("platform", 2), null);
    }
}
