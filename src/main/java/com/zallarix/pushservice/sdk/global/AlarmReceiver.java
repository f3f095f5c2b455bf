/*
 * On each alarm broadcast, holds a partial wake lock while the MQTT client's checkForActivity
 * heartbeat runs, and releases it in whichever of the three listener callbacks fires. The wake
 * lock is created on the first broadcast and is not reference counted, so one release frees it
 * however many times it was acquired. mWakeLockCount only tracks acquires minus releases for the
 * log.
 */
package com.zallarix.pushservice.sdk.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;
import com.zallarix.pushservice.sdk.misc.CCLog;

public class AlarmReceiver extends BroadcastReceiver {

	private static final String WAKE_LOCK_TAG = "com.zallarix.pushservice.sdk.global.WAKE_LOCK";
	private ZallarixPushService mPushService;
	private ClientComms mClientComms;
	private WakeLock mWakeLock;
	private int mWakeLockCount = 0;

	public AlarmReceiver(ZallarixPushService service, ClientComms cc) {
		mPushService = service;
		mClientComms = cc;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) mPushService.getSystemService(Context.POWER_SERVICE);
			// Built from the service's PowerManager rather than the broadcast context, so the lock
			// belongs to the service.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
			mWakeLock.setReferenceCounted(false);
		}

		mWakeLockCount++;
		mWakeLock.acquire();
		CCLog.i( "Sending HeartBeat.");
		mClientComms.checkForActivity(new IMqttActionListener() {

			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				releaseLock();
				CCLog.i( "Heartbeat sent and received.");
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				releaseLock();
				CCLog.i( "Heartbeat sent but failed.");

			}

			public void onNotExecuted(IMqttToken action) {
				releaseLock();
				CCLog.i( "Heartbeat intended to be sent but scheduled send time hasn't come.");

			}

		});

	}

	final void releaseLock() {
		// The counter drops even when no lock is held, so calling onDestroy before any broadcast
		// logs a count of -1.
		mWakeLockCount--;
		CCLog.i("Net wakelock count:" + mWakeLockCount);
		if (mWakeLock != null && mWakeLock.isHeld())
			mWakeLock.release();
	}

	public void onDestroy() {
		releaseLock();
	}
}
