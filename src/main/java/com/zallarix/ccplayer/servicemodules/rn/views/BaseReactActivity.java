/*
 * Connects an activity's lifecycle to the React Native instance manager held by the app-wide
 * context. Pause, resume and destroy are forwarded to that manager. Back presses go through it
 * first, so JS can handle them, and the menu key opens its developer options. Each call is skipped
 * when the manager is null, and any exception is only logged. sendJsEvent emits device events to
 * JS whenever a React context exists.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.util.LogUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public abstract class BaseReactActivity extends BaseActivityFragment implements DefaultHardwareBackBtnHandler {

	private ReactInstanceManager reactInstanceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is shared across the app and may be null, in which case every lifecycle
		// method below leaves React alone.
		reactInstanceManager = AppContext.getInstance().getReactInstanceManager();
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		// Calls super rather than onBackPressed, because this class's onBackPressed would hand the
		// press back to React again.
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (reactInstanceManager != null) {
				reactInstanceManager.onHostPause(this);
			}
		} catch (Exception ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(getClassSimpleName(), ex);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (reactInstanceManager != null) {
				// Passes this both as host and as back-button handler, so React can call
				// invokeDefaultOnBackPressed when JS does not consume a back press.
				reactInstanceManager.onHostResume(this, this);
			}
		} catch (Exception ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(getClassSimpleName(), ex);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (reactInstanceManager != null) {
				// The event is emitted before onHostDestroy so JS receives it while the host is
				// still attached; the payload is an empty string.
				sendJsEvent("destroyReactView", "");
				reactInstanceManager.onHostDestroy(this);
			}
		} catch (Exception ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(getClassSimpleName(), ex);
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (reactInstanceManager != null) {
				reactInstanceManager.onBackPressed();
			} else {
				super.onBackPressed();
			}
		} catch (Exception ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(getClassSimpleName(), ex);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			// The menu key is consumed only when a manager exists; otherwise it falls through to
			// the default handling.
			if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
				reactInstanceManager.showDevOptionsDialog();
				return true;
			}
		} catch (Exception ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(getClassSimpleName(), ex);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 向JS发送事件
	 *
	 * @param eventName
	 * @param json
	 */
	public void sendJsEvent(String eventName, String json) {
		// Silently does nothing when no React context is available yet.
		if (AppContext.getInstance().getReactContext() != null) {
			AppContext.getInstance().getReactContext()
					.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit(eventName, json);
		}
	}
}
