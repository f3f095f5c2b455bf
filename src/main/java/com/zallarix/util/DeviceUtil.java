/*
 * Reads the device manufacturer from Build.MANUFACTURER, logging it in debug mode, and reports a
 * Samsung device when the lowercased name contains "samsung".
 */
package com.zallarix.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

	public static boolean isSamsung() {
		return getManufacturer().toLowerCase().contains("samsung");
	}

	/**
	 * 获取当前设备的厂商
	 *
	 * @return 当前设备的厂商
	 */
	public static String getManufacturer() {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug(DeviceUtil.class.getSimpleName(), Build.MANUFACTURER);
		}
		return Build.MANUFACTURER;
	}
}
