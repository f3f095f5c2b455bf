/*
 * Forwards each message the handler receives to the owning fragment's handleMessage, but only
 * while isActivityFinish says the fragment's activity is not finished. Any Exception or Error
 * thrown there is caught and, when debug logging is on, logged instead of rethrown.
 */
package com.zallarix.ccplayer.base;

import android.os.Message;

import com.zallarix.util.HandlerHolder;
import com.zallarix.util.LogUtil;

final class BaseFragmentHandler extends HandlerHolder {

	private final BaseFragment fragment;

	BaseFragmentHandler(BaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onHandleMessage(Message msg) {
		try {
			if (!fragment.isActivityFinish(fragment.getActivity())) {
				fragment.handleMessage(msg);
			}
		} catch (Exception e) {
			if (LogUtil.isDebug()) {
				LogUtil.logWarn("HomeActivity",
						"handleMessage cause a exception : " + e.getMessage());
			}
		} catch (Error e) {
			if (LogUtil.isDebug()) {
				LogUtil.logWarn("HomeActivity",
						"handleMessage cause a error : " + e.getMessage());
			}
		}
	}

}
