/*
 * Constants and request builders for the hot-patch service. They cover server base lists, cache
 * directory and file names, check and retry intervals in seconds and retry counts, and feature
 * flags. Both request builders POST a form to the same endpoint, told apart by the act field, and
 * each sends device details taken from Build. getDeviceID gives the device identifier used in
 * those forms.
 */
package com.zallarix.pushservice.sdk.shared;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import okhttp3.FormBody;
import okhttp3.Request;

public class HotPatchData {

    public static final String HOT_PATCH_CONFIG_FILENAME = "config.dy";

    /**
     * Base addresses without a trailing slash, since createQueryHotPatchInfoUrl appends the path
     * directly. PLATFORM_URLS, the servers queried, is a setting: the system property
     * youxin.patch.base, else this machine.
     */
    public static final String[] PLATFORM_TEST_URLS = {
            "http://203.0.113.1:8091"
    };
    public static final String[] PLATFORM_OFFICIAL_URLS = { "https://patch-server.example",
                    "http://203.0.113.2:8090",
    		"http://203.0.113.3:8090",
    		"http://203.0.113.4:8090",
    		"http://203.0.113.5:8090"
    };
    /**
     * Read once when the class is initialised, so setting the system property later has no effect.
     */
    public static final String[] PLATFORM_URLS = { System.getProperty("youxin.patch.base", "http://127.0.0.1:8090") };

    // 热补丁路径
    public static final String HOT_PATCH_PATH = "dycache";

    // 检查热补丁时间(1个小时)
    public static final int HOT_PATCH_CHECK_TIME = 60 * 60;

    // 补丁文件名称
    public static final String HOT_PATCH_FILE_NAME = "hotPatch.file";

    // 补丁下载重试次数
    public static final int HOT_PATCH_DOWNLOAD_RETRY_TIMES = 2;

    // 补丁获取重试次数
    public static final int HOT_PATCH_CHECK_RETRY_TIMES = 3;

    // 补丁获取重试时间间隔 (10min)
    public static final int HOT_PATCH_RETRY_CHECK_TIME = 60 * 10;

    public static final String HOT_PATCH_UNZIP_TMP_DIR_PATH = "tmpUnZip";

    public static final boolean HOT_PATCH_ON = true;
    public static final boolean HOT_PATCH_REPORT_FLAG = false;

    /**
     * Example: base gives base/api/interface.html?equip=2; a base ending in a slash would give a
     * double slash.
     */
    private static final String createQueryHotPatchInfoUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("/api/interface.html?equip=2");
        return sb.toString();
    }

    /**
     * Reports whether a patch update worked: status is 0 on success and 1 on failure.
     */
    public static final Request getRequestForUpdateStatus(String deviceID, String updateUrl, String pkgName, int sourceAppVersion, int appVersion, boolean updateSuccess) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("act", "androidupdatestatus");
        fb.add("packagename", pkgName);
        fb.add("appver", String.valueOf(appVersion));
        // Joining with "" turns a null id into the text null instead of passing null to the form.
        fb.add("deviceId", "" + deviceID);
        fb.add("status", updateSuccess ? "0" : "1");
        fb.add("company", "" + Build.BRAND);
        fb.add("device", "" + Build.MODEL);
        fb.add("api", String.valueOf(Build.VERSION.SDK_INT));
        fb.add("rom", "" + Build.DISPLAY);
        return new Request.Builder().url(createQueryHotPatchInfoUrl(updateUrl)).post(fb.build()).build();
    }

    /**
     * Asks for patch info; unlike the status request it also sends sourceappver.
     */
    public static final Request getRequestForHotPatchInfo(String guid, String updateUrl, String pkgName, String sign, int sourceAppVersion, int appVersion) {
        FormBody.Builder fb = new FormBody.Builder();
        fb.add("act", "androidupdateinfo");
        fb.add("packagename", pkgName);
        fb.add("sourceappver", String.valueOf(sourceAppVersion));
        fb.add("appver", String.valueOf(appVersion));
        fb.add("company", "" + Build.BRAND);
        fb.add("device", "" + Build.MODEL);
        fb.add("api", String.valueOf(Build.VERSION.SDK_INT));
        fb.add("rom", "" + Build.DISPLAY);
        fb.add("deviceId", "" + guid);
        return new Request.Builder().url(createQueryHotPatchInfoUrl(updateUrl)).post(fb.build()).build();
    }

    /**
     * Joins ANDROID_ID and Build.SERIAL with an underscore, so an id abc and a serial X1 give
     * abc_X1. A null part becomes the text null, and an exception gives "".
     */
    public static String getDeviceID(Context context) {
        String result;
        try {
            // Android设备id加硬件SN序号
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" + Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
