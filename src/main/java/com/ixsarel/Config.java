/*
 * Exposes three string getters implemented in the ccplayer native library, which is loaded once
 * when the class initialises.
 */
package com.ixsarel;

import com.zallarix.util.LogUtil;

public class Config {

	public static native String getDkey();

	public static native String getLkey();

	public static native String getDIv();

	static {
		try {
			System.loadLibrary("ccplayer");
		} catch (Throwable e) {
			// A failed load is only reported, so a later call to any getter throws
			// UnsatisfiedLinkError.
			if (LogUtil.isLoggable()) {
                LogUtil.reportError("ccplayer", e, "jni");
            }
		}
	}
}
