/*
 * Runs the long-lived push service. The first start command may switch to server URLs from a file
 * on external storage, then creates the device manager, the connection manager and the
 * service-side receiver, and starts the connection manager; later start commands only pass a
 * package name on to be bound. A registered receiver answers connect signals by sending a start
 * signal to the requesting package. On destroy the service tears down its parts and sets a wakeup
 * alarm that, two seconds later, broadcasts an invoke action to mShouldRunPackage.
 */
package com.zallarix.pushservice.sdk.global;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;

import org.eclipse.paho.client.mqttv3.logging.LoggerFactory;
import com.zallarix.pushservice.sdk.misc.CCLog;
import com.zallarix.pushservice.sdk.misc.MqttLogger;
import com.zallarix.pushservice.sdk.shared.BroadcastUtil;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * The service which does the actual work. It runs in the background i.e.
 * independent of the client Android application.
 */

public class ZallarixPushService extends Service {

	/**
	 * Guards the one-time setup in onStartCommand; onDestroy clears it.
	 */
	private boolean mIsRunning = false;
	GlobalDeviceManager mGlobalDeviceManager = null;
	Set<String> queuedBindingApplicationPackages = null;
	PushServiceSideReceiver mPushServiceSideReceiver = null;
	PushConnectionManager mPushConnectionManager = null;
	/**
	 * Target package of the broadcast set up in onDestroy: this app's own package after setup, or
	 * the package passed to shouldStopSelf. If the service is destroyed before setup it is still
	 * null, and the broadcast has no package set.
	 */
	private String mShouldRunPackage = null;
	/**
	 * Once shouldStopSelf sets this, every later onStartCommand returns at once, without setup or
	 * binding.
	 */
	private boolean mShouldStopService = false;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter connectionFilter = new IntentFilter();
		connectionFilter.addAction("com.zallarix.pushservice.sdk.action.SERVICE_CONNECT_SIGNAL");
		// Goes through the overridden registerReceiver, so a failure is only logged, and on newer
		// SDKs the receiver is exported.
		registerReceiver(mConnectionStatus, connectionFilter);

		String myPackageName = getPackageName();
		if (myPackageName.lastIndexOf(".")>0){
			myPackageName = myPackageName.substring(myPackageName.lastIndexOf(".")+1);
		}
		CCLog.initXLog(this, "service");


		SharedPreferences settings = getSharedPreferences("ZALLARIX_PUSH_STORAGE", Context.MODE_MULTI_PROCESS);
		// The flag defaults to false and is set on MqttLogger before Paho is pointed at MqttLogger
		// by class name.
		boolean mqttLogSerializable = settings.getBoolean("KEY_EVENT_MQTT_LOG", false);
		MqttLogger.setMQttLoggable(mqttLogSerializable);
		LoggerFactory.setLogger(MqttLogger.class.getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		super.onStartCommand(intent, flags, startId);
		
		if (mShouldStopService){
			return START_STICKY;
		}

		if (!mIsRunning) {
			mIsRunning = true;

			// Runs before the managers are created, so any change to PushSettings is already made
			// when they are built.
			tryUseCustomPushServer();

			queuedBindingApplicationPackages = new HashSet<String>();
			mGlobalDeviceManager = new GlobalDeviceManager(this);
			mPushConnectionManager = new PushConnectionManager(this);
			mShouldRunPackage = getPackageName();
			mPushServiceSideReceiver = new PushServiceSideReceiver(this);
			mPushConnectionManager.start();
		} 

		// A sticky service restarted by the system gets a null intent, so only real start commands
		// can carry a package to bind.
		if (intent != null){
			if (intent.getStringExtra("BIND_APPLICATION_PACKAGE_NAME") != null){
				mGlobalDeviceManager.bindApplication(intent.getStringExtra("BIND_APPLICATION_PACKAGE_NAME"));
			}
		}
		
		return START_STICKY;
	}

	private final BroadcastReceiver mConnectionStatus = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zallarix.pushservice.sdk.action.SERVICE_CONNECT_SIGNAL".equals(intent.getAction())) {
				Intent startSignal = new Intent();
				startSignal.setAction("com.zallarix.pushservice.sdk.action.SERVICE_START_SIGNAL");
				// The reply goes to the package named in BIND_APPLICATION_PACKAGE_NAME and carries
				// this app's package as DY_PACKAGE.
				startSignal.setPackage(intent.getStringExtra("BIND_APPLICATION_PACKAGE_NAME"));
				startSignal.putExtra("DY_PACKAGE", context.getPackageName());
				BroadcastUtil.sendBroadcast(ZallarixPushService.this,startSignal);
				CCLog.i("DY_PACKAGE connected "+context.getPackageName()+", "+intent.getStringExtra("START_APPLICATION_PACKAGE_NAME"));

			}
		}
	};

	/**
	 * Reads the first two lines of config.txt on external storage as the API and MQTT URLs. They
	 * are applied only when both lines exist and PushSettings.CUSTOM is true. A missing file or
	 * any read error is ignored, which leaves the current settings in place.
	 */
	private void tryUseCustomPushServer(){
		//Switch to other servers if 'config.txt' file is found on the external card.
		BufferedReader br = null;
		try {
			File configFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zallarix/push/config.txt");
			br = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));
			String apiURL = br.readLine();
			String mqttURL =  br.readLine();

			if (apiURL != null && mqttURL!=null  && PushSettings.CUSTOM){
				PushSettings.useCustomServerURL(apiURL,mqttURL);
				LogUtil.printLog("Custom Server file detected. Will use this setting: API "+apiURL+" MQTT:"+mqttURL);
				CCLog.d("Custom Server file detected. Will use this setting: API "+apiURL+" MQTT:"+mqttURL);
			}

		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		CCLog.i("Shutting down service from "+getPackageName());
		
		mIsRunning = false;

		if (mPushServiceSideReceiver != null) {
			mPushServiceSideReceiver.onDestroy();
		}

		if (mPushConnectionManager != null) {
			mPushConnectionManager.onDestroy();
		}

		// RTC_WAKEUP fires two seconds from now even if the device is asleep. Request code 2433
		// with FLAG_UPDATE_CURRENT gives the same PendingIntent on each destroy, so a new alarm
		// replaces the pending one rather than adding a second.
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent reconnectIntent = new Intent("com.zallarix.pushservice.sdk.action.INVOKE_PUSH_SERVICE");
		reconnectIntent.setPackage(mShouldRunPackage);
		// Lets the broadcast reach the target package even while that package is in the stopped
		// state.
		reconnectIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent broadcastIntent = PendingIntent.getBroadcast(this, 2433, reconnectIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +2000, broadcastIntent);

		ZallarixPushService.this.unregisterReceiver(mConnectionStatus);
		// Flushes buffered log output before the service goes away.
		Log.appenderFlush(true);
		super.onDestroy();
	}
	
	public void shouldStopSelf(String packageName){
		// The package is recorded, and the flag set, before stopSelf, so onDestroy targets this
		// package and any start command that arrives afterwards does nothing.
		mShouldRunPackage = packageName;
		mShouldStopService = true;
		stopSelf();
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Returns null instead of throwing when registration fails.
		Intent rst = null;
		try{
			// From Android 13 on, a receiver of other apps' broadcasts is registered as exported.
			rst = android.os.Build.VERSION.SDK_INT >= 33
					? super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
					: super.registerReceiver(receiver, filter);
		}catch (Throwable e){
			CCLog.w("pushService, registerReceiver, error, e: " + e.getMessage());
		}
		return rst;
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		try{
			// An error, such as unregistering a receiver that is not registered, is logged and not
			// rethrown.
			super.unregisterReceiver(receiver);
		}catch (Throwable e){
			CCLog.w("pushService, unregisterReceiver, error, e: " + e.getMessage());
		}
	}
}
