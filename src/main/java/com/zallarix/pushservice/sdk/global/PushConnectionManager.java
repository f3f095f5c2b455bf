/*
 * Keeps one MQTT connection open for the push service and turns its messages into app broadcasts.
 * start() runs InitThread, which loads device data and then starts ClientThread; ClientThread asks
 * an HTTP lookup endpoint for the broker address, builds a new async client and connects. On
 * success it subscribes to the personal topic and to group topics. Every failure goes to
 * connectionLost, which arms an alarm that sends the RETRY_NETWORK broadcast. Worker threads write
 * mMqttAsyncClient, mMqttClientId and mEncryptionKey, and Paho callbacks read them.
 */
package com.zallarix.pushservice.sdk.global;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.zallarix.androiddns.ZallarixDNSClient;
import com.zallarix.androiddns.ZallarixDNSOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import com.zallarix.pushservice.sdk.PollingPool;
import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.shared.BroadcastUtil;
import com.zallarix.pushservice.sdk.shared.MessagePackObjectMapper;
import com.zallarix.pushservice.sdk.shared.Misc;
import com.zallarix.pushservice.sdk.shared.data.CommonContentMessage;
import com.zallarix.pushservice.sdk.shared.data.GroupInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Controller for MQTT Client. Holds all threads and mqtt client object.
 * Handles all incoming messages from MQTT Server.
 */

public class PushConnectionManager implements MqttCallback {
    /**
     * A fixed request code, with the same action and package, gives back the same PendingIntent,
     * so later cancel calls clear the alarm that was set before.
     */
    private static final int RETRY_NETWORK_PENDING_INTENT_REQUEST_CODE = 1911;
    private InitThread mInitThread = null;
    private ClientThread mClientThread = null;
    private IMqttToken mIMqttToken;
    private MqttConnectOptions mMqttConnectOptions;
    /**
     * Null until ClientThread first runs. After that it is replaced by a new instance each time
     * ClientThread needs to connect again.
     */
    PushMqttAsyncClient mMqttAsyncClient;
    /**
     * The device id from GlobalDeviceManager. It serves as the MQTT client id, the suffix of the
     * personal topic and the id query parameter of the server lookup.
     */
    String mMqttClientId;
    PendingIntent mRetryNetworkPendingIntent = null;
    private ZallarixDNSClient mZallarixDNSClient=null;
    /**
     * Holds the server lookup URLs and a current index. ClientThread moves the index forward after
     * each failed lookup and resets it after the loop.
     */
    private PollingPool mConnectPool;
    /**
     * Personal message key encoded in Base64
     */
    private String mEncryptionKey;

    ZallarixPushService mPushService;

    public PushConnectionManager(ZallarixPushService service) {
        mPushService = service;
        mMqttConnectOptions = new MqttConnectOptions();
        mMqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        mMqttConnectOptions.setConnectionTimeout(PushSettings.mqttConnectionTimeout);
        mMqttConnectOptions.setKeepAliveInterval(PushSettings.keepAliveInterval);
        mMqttConnectOptions.setCleanSession(PushSettings.cleanSession);
        // Produces a user name such as "0|<device name>|33" on API level 33.
        mMqttConnectOptions.setUserName("0" + "|" + Misc.getDeviceName() + "|"
                + Build.VERSION.SDK_INT);

        CCLog.i("PushConnectionManager " + mMqttConnectOptions.getUserName());

        Intent retryNetworkIntent = new Intent();
        retryNetworkIntent.setAction("com.zallarix.pushservice.sdk.action.RETRY_NETWORK");
        retryNetworkIntent.setPackage(mPushService.getPackageName());
        // FLAG_UPDATE_CURRENT replaces the extras of any existing matching PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android targets.
        mRetryNetworkPendingIntent = PendingIntent.getBroadcast(mPushService, RETRY_NETWORK_PENDING_INTENT_REQUEST_CODE,
                retryNetworkIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mZallarixDNSClient=new ZallarixDNSClient(new ZallarixDNSOptions(),mPushService);

        // A debug build queries a single lookup URL. A release build tries two URLs in order.
        mConnectPool=new PollingPool(0);
        if(PushSettings.DEBUG){
            mConnectPool.setUrls(new String[]{PushSettings.API_URL_GET_DEVICE_SERVER_0});
        }else {
            mConnectPool.setUrls(new String[]{PushSettings.API_URL_GET_DEVICE_SERVER_1,PushSettings.API_URL_GET_DEVICE_SERVER_2});
        }
    }

    /**
     * Must run before retryConnection, because retryConnection dereferences mInitThread whenever
     * the device manager is not ready.
     */
    public void start() {
        mInitThread = new InitThread();
        mInitThread.start();
    }

    class InitThread extends Thread {
        public void run() {
            // If the device manager already reports ready, the thread exits at once and starts no
            // ClientThread.
            if (!mPushService.mGlobalDeviceManager.isReady) {
                try {
                    mPushService.mGlobalDeviceManager.recoverData();

                    // If recoverData returns normally but isReady is still false, no client thread
                    // starts and no retry alarm is set.
                    if (mPushService.mGlobalDeviceManager.isReady) {
                        mMqttClientId = mPushService.mGlobalDeviceManager.deviceId;
                        mEncryptionKey = mPushService.mGlobalDeviceManager.encryptionKey;

                        mClientThread = new ClientThread();
                        mClientThread.start();
                    }
                } catch (Exception e) {
                    CCLog.d("Cannot retrieve basic information from network. " +
                            "Push service will not start working until network is available " +
                            "and relevant meta data are downloaded.");
                    // A failed data recovery schedules the retry alarm, just like a dropped
                    // connection.
                    connectionLost(e);
                }
            }
        }
    }

    class ClientThread extends Thread {
        public void run() {
            try {
                OkHttpClient client=ZallarixHttpClient.getClient();
                String serverUrl=null;
                // Each URL is tried at most once per run. The request is "<resolved
                // url>?id=<client id>", and a successful response body is taken as the broker URL
                // exactly as returned. For example, with two release URLs, a 500 from the first
                // moves the index on, and a non-empty body from the second ends the loop.
                for(int i=0;i<mConnectPool.getSize();i++){
                    Request request=new Request.Builder().url(mZallarixDNSClient.resolveURLString(mConnectPool.getUrl())+"?id="+mMqttClientId).build();
                    CCLog.i("Connect server : "+mConnectPool.getUrl());
                    try {
                        Response response=client.newCall(request).execute();
                        if(response!=null&&response.isSuccessful()){
                            serverUrl=response.body().string();
                        }
                        if(response!=null){
                            response.close();
                        }
                    } catch (Exception e) {
                    }
                    if(!TextUtils.isEmpty(serverUrl)){
                        break;
                    }else {
                        mConnectPool.moveIndexToNext();
                    }
                }
                // Runs whether or not a server was found.
                mConnectPool.reset();
                // When every lookup failed, null is stored in the shared setting. Any exception
                // thrown later while building or connecting the client reaches the outer catch and
                // then connectionLost.
                PushSettings.MQTT_SERVER_URL=serverUrl;
                // An idle existing client is closed and rebuilt, so it always picks up the URL
                // just looked up.
                if (mMqttAsyncClient == null || !mMqttAsyncClient.isConnected() && !mMqttAsyncClient.isConnecting()) {
                    if (mMqttAsyncClient != null) {
                        mMqttAsyncClient.close();
                    }
                    LogUtil.printLog(PushSettings.MQTT_SERVER_URL+" mMqttClientId:"+mMqttClientId);
                    CCLog.i("server url "+PushSettings.MQTT_SERVER_URL);
                    mMqttAsyncClient = new PushMqttAsyncClient(mZallarixDNSClient.resolveURLString(PushSettings.MQTT_SERVER_URL), mMqttClientId, null, new AlarmPingSender(mPushService));
                }

                // A client that is still connected or connecting is disconnected
                // (disconnectTimeout is given in seconds, hence the factor of 1000), closed and
                // replaced. Every run therefore connects with a fresh, idle client.
                if (mMqttAsyncClient.isConnected() || mMqttAsyncClient.isConnecting()) {
                    CCLog.i("Actively disconnecting from MQTT server.");
                    mMqttAsyncClient.disconnect(PushSettings.disconnectTimeout * 1000);
                    mMqttAsyncClient.close();

                    mMqttAsyncClient = new PushMqttAsyncClient(mZallarixDNSClient.resolveURLString(PushSettings.MQTT_SERVER_URL), mMqttClientId, null, new AlarmPingSender(mPushService));
                }

                // The callback is set before connect so that connectionLost and messageArrived on
                // this client are routed to this manager.
                mMqttAsyncClient.setCallback(PushConnectionManager.this);
                mIMqttToken = mMqttAsyncClient.connect(mMqttConnectOptions, null, new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        CCLog.i("MQTT Connection established.");

                        try {
                            // A successful connect resets the retry interval and cancels any
                            // pending retry alarm.
                            PushSettings.resetWakeUpNetworkRetryInterval();
                            AlarmManager alarmManager = (AlarmManager) mPushService.getSystemService(Context.ALARM_SERVICE);
                            alarmManager.cancel(mRetryNetworkPendingIntent);

                            // Subscribe to user's own topic
                            mMqttAsyncClient.subscribe("personal_" + mMqttClientId, 1);

                            // A group with status 4 is subscribed and a group with status 5 is
                            // unsubscribed. Groups with any other status are left as they are.
                            // clearQuitGroups runs only after the loop finishes without an
                            // exception.
                            for (Map.Entry<Long, GroupInfo> entry : mPushService.mGlobalDeviceManager.groups.entrySet()) {
                                if (entry.getValue().status == 4) {
                                    mMqttAsyncClient.subscribe("group_" + entry.getValue().id, 1);

                                    CCLog.d("Subscribed to group_" + entry.getValue().id);
                                } else if (entry.getValue().status == 5) {
                                    mMqttAsyncClient.unsubscribe("group_" + entry.getValue().id);

                                    CCLog.d("Unsubscribed to group_" + entry.getValue().id);
                                }
                            }

                            mPushService.mGlobalDeviceManager.clearQuitGroups();
                        } catch (MqttException e) {
                            CCLog.d("Failed on Subscription.");
                            e.printStackTrace();
                            // A failed subscription is handled like a lost connection and
                            // schedules a retry.
                            connectionLost(e);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        CCLog.d("Failed on Connection." + exception.getMessage());
                        connectionLost(exception);
                    }

                    public void onNotExecuted(IMqttToken token) {
                    }

                });
            } catch (MqttException e) {
                CCLog.i("MQTT Network Error " + e.getMessage());
                LogUtil.printLog("MqttException:"+e.getMessage());
                connectionLost(e);
            } catch (Exception e){
                CCLog.i("Exception "+e.getMessage());
                LogUtil.printLog("Exception:"+e.getMessage());
                connectionLost(e);
            }
        }
    }

    /**
     * Handles all network connection issues, schedules a retry after the interval given by {@link PushSettings}
     *
     * @param thrown exception that happened during connection attempts
     */
    @Override
    public void connectionLost(Throwable thrown) {
        // Called by Paho when a connection drops, and by this class for its own failures.
        // Cancelling before setting leaves at most one retry alarm pending, set for the latest
        // call.
        thrown.printStackTrace();
        CCLog.e("Connection Lost " + thrown.getMessage());
        AlarmManager alarmManager = (AlarmManager) mPushService.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(mRetryNetworkPendingIntent);

        int retryTimeInterval = PushSettings.getWakeUpNetworkRetryInterval();

        // For example, an interval of 30 gives an alarm 30,000 ms after the current wall-clock
        // time.
        long retryIfLostConnectionAt = System.currentTimeMillis() + retryTimeInterval * 1000;
        CCLog.i("Connection Lost, will retry in " + retryTimeInterval + " seconds.");

        // RTC_WAKEUP wakes the device when the alarm fires. Since API 19, set() may deliver the
        // alarm inexactly.
        alarmManager.set(AlarmManager.RTC_WAKEUP, retryIfLostConnectionAt, mRetryNetworkPendingIntent);
    }

    /**
     * Resets and retries the connection.
     */
    public void retryConnection() {
        // if not initialized, create new.
        if (!mPushService.mGlobalDeviceManager.isReady && !mInitThread.isAlive()) {
            // Taken when device data is not loaded and no InitThread is running, so two init
            // threads never run at once.
            mInitThread = new InitThread();
            mInitThread.start();
            // if initialized but offline, connect.
        } else if (mPushService.mGlobalDeviceManager.isReady &&
                mClientThread != null && !mClientThread.isAlive() &&
                (mMqttAsyncClient == null || !mMqttAsyncClient.isConnected() && !mMqttAsyncClient.isConnecting())) {
            // Reconnects only when the data is ready, a ClientThread has run and finished, and the
            // client is idle. This keeps two threads from replacing mMqttAsyncClient at the same
            // time.
            mClientThread = new ClientThread();
            mClientThread.start();
        } else {
            // Also reached when the data is ready but no ClientThread has ever been created.
            CCLog.i("Will not retry connection as connection is either established or undergo.");
        }
    }

    public void reloadGroup() {
        CCLog.i("Reloading GroupInfo to sync with server.");
        // Whether this leads to a reload or a reconnect depends on the state
        // shouldReloadDataFromStorage leaves isReady in. A connected client is left untouched.
        mPushService.mGlobalDeviceManager.shouldReloadDataFromStorage();

        retryConnection();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A payload that fails to parse yields null, and the message is logged and dropped.
        PushMessage pushMessage = MessagePackObjectMapper.parse(message.getPayload(), PushMessage.class);
        
        if (pushMessage == null) {
            CCLog.e("PushConnectionManager messageArrived parse msg ERROR");
            return;
        } else {
            CCLog.d("Push Message received. PID:"+android.os.Process.myPid() + ", isGroup:" + pushMessage.isGroup + ", targetId:" + pushMessage.targetId
                    + ", type:" + pushMessage.type + ", package:" + pushMessage.packageName);
        }

        if (pushMessage != null && pushMessage.type == 1) {
        	String encryptionKey = null;
        	// A group message uses the key of the group whose id equals targetId. A personal
        	// message uses the device key. If no key is found, the message is dropped.
        	if (pushMessage.isGroup) {
        		if(mPushService.mGlobalDeviceManager.groups.containsKey(pushMessage.targetId)){
        			encryptionKey = mPushService.mGlobalDeviceManager.groups.get(pushMessage.targetId).encryptionKey;
        		}
        	} else {
        		encryptionKey = mEncryptionKey;
        	}
        	
            if (encryptionKey == null) {
                CCLog.w("A new message received but the corresponding key to descrpyt is not found, this is probably due to " +
                        "a delayed sync of group subscription. GroupId: "+pushMessage.targetId);
                return;
            }

            // AES-CBC, using the stored Base64 key and a Base64 IV sent with each message. Crypto
            // exceptions propagate to Paho, which treats an exception thrown from messageArrived
            // as a connection failure.
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");

            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(encryptionKey, Base64.DEFAULT), "AES"),
                    new IvParameterSpec(Base64.decode(pushMessage.iv, Base64.DEFAULT)));

            // The ciphertext is replaced in place by the plaintext before the message is
            // broadcast.
            pushMessage.payload = c.doFinal(pushMessage.payload);

            // Only style 1 plaintext is parsed further. Other styles are forwarded as raw
            // decrypted bytes.
            if (pushMessage.style == 1) {
                pushMessage.commonContentMessage = MessagePackObjectMapper
                        .parse(pushMessage.payload, CommonContentMessage.class);
            }

            Intent intent = new Intent();
            intent.setAction("com.zallarix.pushservice.sdk.event.RECEIVE_PUSH_MESSAGE");
            // The broadcast is limited to the target package. FLAG_INCLUDE_STOPPED_PACKAGES lets
            // it reach an app that is in the stopped state.
            intent.setPackage(pushMessage.packageName);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            String keyString = "APP_PUSH_MESSAGE";
            intent.putExtra(keyString, pushMessage);
            BroadcastUtil.sendBroadcastResponseAsService(mPushService, intent);
            CCLog.d("Send broadcast " + pushMessage.style +", " + pushMessage.packageName);
        } else if (pushMessage != null && pushMessage.type == 2) {
            // Of the type 2 messages, only action 3 is handled. All other types and actions are
            // ignored.
            if (pushMessage.action == 3) {
                CCLog.d("SYNC action received. Will disconnect and load data from internet.");
                mPushService.mGlobalDeviceManager.shouldReloadDataFromNetwork();
                retryConnection();
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    public void onDestroy() {

        try {
            // Only a connected or connecting client is forcibly disconnected, with a 1 ms timeout,
            // and closed. An idle client is not closed here.
            if (mMqttAsyncClient != null && (mMqttAsyncClient.isConnected() || mMqttAsyncClient.isConnecting())) {

                mMqttAsyncClient.disconnectForcibly(1);
                mMqttAsyncClient.close();
                CCLog.i("Forcing Client to close.");
            }
        } catch (MqttException e) {
            CCLog.w("Cannot force client to close onDestroy()");
        }

    }

    public boolean isStartToConnect() {
        // True while the client is connected or a connect is in progress.
        return (mMqttAsyncClient != null && (mMqttAsyncClient.isConnected() || mMqttAsyncClient.isConnecting()));
    }
}
