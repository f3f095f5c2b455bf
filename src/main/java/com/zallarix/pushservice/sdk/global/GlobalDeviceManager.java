package com.zallarix.pushservice.sdk.global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.zallarix.pushservice.sdk.PollingPool;
import com.zallarix.pushservice.sdk.ZallarixPushProxy;
import com.zallarix.pushservice.sdk.shared.BroadcastUtil;
import com.zallarix.pushservice.sdk.shared.IntentParams;
import com.zallarix.pushservice.sdk.shared.Misc;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.GroupInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The device as the push server knows it: its id (the MQTT client id and the apps' push token), its
 * personal message key and its groups with their keys. They are kept in the preferences
 * "ZALLARIX_PUSH_DEVICE" and fetched from the push API when missing or when the server asks for a
 * sync. An app's push token is the device id marked with
 * {@link ZallarixPushProxy#DY_TOKEN_SUFFIX}. The API answers JSON: register gives {"deviceId":"...","key":"...","groups":[{"id":1,
 * "key":"..."}]}, joinGroup gives {"groups":[...]}, quitGroup any success. Apps that ask to be bound
 * before the device is ready are told once it is.
 */
public class GlobalDeviceManager {

    public static final String ACTION_BIND_SUCCESS = "com.zallarix.pushservice.sdk.event.BIND_APPLICATION_SUCCESS";
    private static final String STORAGE_NAME = "ZALLARIX_PUSH_DEVICE";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_ENCRYPTION_KEY = "encryptionKey";
    private static final String KEY_GROUPS = "groups";

    private final ZallarixPushService mService;
    private final PollingPool mApiPool = new PollingPool(0);

    volatile boolean isReady = false;
    String deviceId;
    String encryptionKey;
    final Map<Long, GroupInfo> groups = new ConcurrentHashMap<Long, GroupInfo>();
    private volatile boolean mReloadFromNetwork = false;
    private final Object mBindingLock = new Object();

    public GlobalDeviceManager(ZallarixPushService service) {
        mService = service;
        if (PushSettings.DEBUG) {
            mApiPool.setUrls(new String[]{PushSettings.API_SERVER_URL_BASE_0});
        } else {
            mApiPool.setUrls(new String[]{PushSettings.API_SERVER_URL_BASE_1, PushSettings.API_SERVER_URL_BASE_2});
        }
    }

    private SharedPreferences storage() {
        return mService.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes the device ready: from storage, or from the push API when storage holds no device or a
     * sync was asked for. Throws if the API can't be reached; the caller retries later.
     */
    synchronized void recoverData() throws IOException, JSONException {
        if (mReloadFromNetwork || !loadFromStorage()) {
            JSONObject answer = post(PushSettings.API_URL_REGISTER_DEVICE, new FormBody.Builder()
                    .add("deviceId", deviceId == null ? "" : deviceId)
                    .add("deviceName", Misc.getDeviceName())
                    .add("sdk", String.valueOf(Build.VERSION.SDK_INT))
                    .add("package", mService.getPackageName()));
            String newId = answer.optString("deviceId", null);
            String newKey = answer.optString("key", null);
            if (TextUtils.isEmpty(newId) || TextUtils.isEmpty(newKey)) {
                throw new IOException("register answered no device: " + answer);
            }
            deviceId = newId;
            encryptionKey = newKey;
            JSONArray array = answer.optJSONArray("groups");
            if (array != null) {
                groups.clear();
                putGroups(array);
            }
            save();
            mReloadFromNetwork = false;
        }
        isReady = true;
        flushQueuedBindings();
    }

    /** Reads the stored device; false if there is none. */
    private boolean loadFromStorage() {
        SharedPreferences prefs = storage();
        deviceId = prefs.getString(KEY_DEVICE_ID, null);
        encryptionKey = prefs.getString(KEY_ENCRYPTION_KEY, null);
        groups.clear();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_GROUPS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                long id = item.getLong("id");
                groups.put(id, new GroupInfo(id, item.optString("key", null), item.optInt("status", GroupInfo.STATUS_JOINED)));
            }
        } catch (JSONException e) {
            groups.clear();
        }
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(encryptionKey);
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (GroupInfo group : groups.values()) {
                array.put(new JSONObject().put("id", group.id).put("key", group.encryptionKey).put("status", group.status));
            }
        } catch (JSONException ignored) {
        }
        storage().edit()
                .putString(KEY_DEVICE_ID, deviceId)
                .putString(KEY_ENCRYPTION_KEY, encryptionKey)
                .putString(KEY_GROUPS, array.toString())
                .commit();
    }

    private void putGroups(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.has("id")) {
                long id = item.optLong("id");
                groups.put(id, new GroupInfo(id, item.optString("key", null), GroupInfo.STATUS_JOINED));
            }
        }
    }

    /** Joins the groups on the server and keeps their keys; they are subscribed on the next connect. */
    synchronized void joinGroups(String[] ids) throws IOException, JSONException {
        if (!isReady || ids == null || ids.length == 0) {
            return;
        }
        JSONObject answer = post(PushSettings.API_URL_JOIN_GROUP, new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("groupIds", TextUtils.join(",", ids)));
        JSONArray array = answer.optJSONArray("groups");
        if (array != null) {
            putGroups(array);
            save();
        }
    }

    /** Leaves the groups on the server; they are unsubscribed on the next connect. */
    synchronized void quitGroups(String[] ids) throws IOException, JSONException {
        if (!isReady || ids == null || ids.length == 0) {
            return;
        }
        post(PushSettings.API_URL_QUIT_GROUP, new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("groupIds", TextUtils.join(",", ids)));
        for (String id : ids) {
            try {
                GroupInfo group = groups.get(Long.parseLong(id.trim()));
                if (group != null) {
                    group.status = GroupInfo.STATUS_QUITTING;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        save();
    }

    /** Forgets the groups that were left, once their topics are unsubscribed. */
    void clearQuitGroups() {
        Iterator<Map.Entry<Long, GroupInfo>> iterator = groups.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().status == GroupInfo.STATUS_QUITTING) {
                iterator.remove();
            }
        }
        save();
    }

    /** The next recoverData reads storage again (the groups changed). */
    void shouldReloadDataFromStorage() {
        isReady = false;
    }

    /** The next recoverData asks the server again (it asked for a sync). */
    void shouldReloadDataFromNetwork() {
        mReloadFromNetwork = true;
        isReady = false;
    }

    /** Tells the app that it is bound, now if the device is ready, else once it is. */
    void bindApplication(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (mBindingLock) {
            if (isReady) {
                notifyBound(packageName);
            } else if (mService.queuedBindingApplicationPackages != null) {
                mService.queuedBindingApplicationPackages.add(packageName);
            }
        }
    }

    private void flushQueuedBindings() {
        synchronized (mBindingLock) {
            if (mService.queuedBindingApplicationPackages != null) {
                for (String packageName : mService.queuedBindingApplicationPackages) {
                    notifyBound(packageName);
                }
                mService.queuedBindingApplicationPackages.clear();
            }
        }
    }

    private void notifyBound(String packageName) {
        Intent intent = new Intent(ACTION_BIND_SUCCESS);
        intent.setPackage(packageName);
        intent.putExtra(IntentParams.BOUNDED_APPLICATION_INFO,
                new BoundApplicationInfo(deviceId + ZallarixPushProxy.DY_TOKEN_SUFFIX, packageName, mService.getPackageName()));
        BroadcastUtil.sendBroadcastResponseAsService(mService, intent);
    }

    /** Posts the form to the path on each API server in turn; the first JSON answer wins. */
    private JSONObject post(String path, FormBody.Builder form) throws IOException, JSONException {
        IOException failure = new IOException("no push API server");
        try {
            for (int i = 0; i < mApiPool.getSize(); i++) {
                String url = path.startsWith("http") ? path : mApiPool.getUrl() + path;
                Request request = new Request.Builder().url(url).post(form.build()).build();
                try {
                    Response response = ZallarixHttpClient.getClient().newCall(request).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            return new JSONObject(response.body().string());
                        }
                        failure = new IOException("HTTP " + response.code() + " from " + url);
                    } finally {
                        response.close();
                    }
                } catch (IOException e) {
                    failure = e;
                }
                mApiPool.moveIndexToNext();
            }
        } finally {
            mApiPool.reset();
        }
        throw failure;
    }
}
