package com.zallarix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.BackgroundAndForegroundManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.base.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用信息: strings and colours of the application's resources, the foreground state, file digests.
 */
public class AppInfoUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The string of resId, or "" when the resource is missing.
     */
    public static String getStringSafe(int resId) {
        try {
            return AppContext.getContext().getString(resId);
        } catch (Resources.NotFoundException e) {
            LogUtil.logThrowable(AppInfoUtil.class.getSimpleName(), e);
            return "";
        }
    }

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }

    /**
     * The configured theme colour when enabled, else the disabled text colour.
     */
    public static int getThemeColor(boolean enabled) {
        return enabled ? AppConfigManager.getInstance().getThemeColor() : getColor(R.color.theme_text_disabled);
    }

    /**
     * Whether one of the application's activities is started (the app is in the foreground).
     */
    public static boolean isAppOnTop2() {
        return BackgroundAndForegroundManager.getInstance().isAppOnTop();
    }

    /**
     * The hex digest of a file with the given algorithm ("MD5", "SHA-1", ...), or null when the file
     * can't be read.
     */
    public static String getFileDigest(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return DigestUtil.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.logThrowable(AppInfoUtil.class.getSimpleName(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Starts WeChat; returns false when it is not installed.
     */
    public static boolean openWeChat(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }
}
