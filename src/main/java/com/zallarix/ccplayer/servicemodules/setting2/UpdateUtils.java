/*
 * Drives the app update flow. checkUpdate reuses the model AppUpdateManager already holds when
 * there is one; otherwise it sends a silent request through requestUpdate. That request's
 * UpdateCallback returns to handleCachedUpdate on failure or to handleUpdateModel on success.
 * handleUpdateModel uses the version type to decide whether to open the update screen, resume a
 * background download or cache the model. The static skipCheck flag, which UpdateCallback also
 * sets, turns checkUpdate and requestUpdate into no-ops once it is true.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingUpdateActivity;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.cyrovel.youxin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks for app updates.
 */
public class UpdateUtils {
    /**
     * Package-visible so that UpdateCallback can set it after a successful manual check.
     */
    static boolean skipCheck = false;

    public static void checkUpdate(Context context) {
        if (!skipCheck) {
            UpdateModel model = AppUpdateManager.getInstance().getMUpdateModel();
            if (model == null) {
                checkUpdateSilently(context);
            } else if (model.hasNewVersion()) {
                handleUpdateModel(context, model);
            }
        }
    }

    /**
     * Check update info silently.
     */
    public static void checkUpdateSilently(Context context) {
        requestUpdate(context, false);
    }

    /**
     * Send the update info request.
     */
    public static void requestUpdate(Context context, boolean byUser) {
        // byUser becomes UpdateCallback's manual flag.
        if (!skipCheck) {
            ApiRequests.checkUpdate(context, new UpdateCallback(context, byUser));
        }
    }

    /**
     * Handle the cached update info when the request fails.
     */
    static void handleCachedUpdate(Context context) {
        UpdateModel model = AppCacheStore.getUpdateModel();
        // A cached model whose version equals the installed version name is removed; any other
        // cached model goes through the normal handling.
        if (model != null) {
            // If the cached update is the current version, then clear it.
            if (model.version.equals(AppInfoUtil.getStringSafe(R.string.app_ver_name))) {
                AppCacheStore.removeUpdateModel();
            } else {
                handleUpdateModel(context, model);
            }
        }
    }

    /**
     * Handle update feature.
     */
    static void handleUpdateModel(Context context, UpdateModel model) {
        // If the update info has empty title and desc, then clear the cached update info.
        if (TextUtils.isEmpty(model.title) && TextUtils.isEmpty(model.desc)) {
            AppCacheStore.removeUpdateModel();
        } else {
            // Post event 3 on the event bus.
            EventBus.getDefault().post(3);

            // Type 1 shows the update screen once per version, unless isVersionAhead finds the new
            // version far enough ahead. Type 2 caches the model and shows the screen every time.
            // Any other type gets only the event post.
            int type = model.getVersionType();
            if (type == 1) {
                if (!AppSettings.getString("needUpdateTipsVersion", "").equals(model.version) || isVersionAhead(model.version)) {
                    // The version is recorded before the screen opens, so the next check for the
                    // same version takes the else branch.
                    AppSettings.putString("needUpdateTipsVersion", model.version);
                    SettingUpdateActivity.start(context, model);
                } else {
                    String downLoadUrl = model.downLoadUrl;
                    DownloadInfo downloadInfo = DownloadService.getDownloadManager().getDownloadInfo(downLoadUrl);
                    // 已提示过的版本：有需要继续的下载则在后台继续
                    if (downloadInfo != null && downloadInfo.isNeedContinueDownloadApkInBackground()) {
                        com.lzy.okgo.request.GetRequest request = OkGo.get(model.downLoadUrl).headers("Accept-Encoding", "identity");
                        DownloadService.getDownloadManager().addTask(model.getApkName(), model.getMD5(), downLoadUrl, request, null, 1);
                    }
                }
            } else if (type == 2) {
                AppCacheStore.saveUpdateModel(model);
                SettingUpdateActivity.start(context, model);
            }
        }
    }

    /**
     * Compares the server version with the installed version name, segment by segment. A different
     * number of segments counts as ahead. An earlier segment is ahead on any increase, and the
     * last segment follows the threshold noted below; any decrease ends the check as not ahead.
     * For an installed 1.2.3, 1.3.0 is ahead at the second segment, 1.2.5 is not ahead and 1.2.6
     * is. A non-numeric segment throws, is logged and gives false.
     */
    private static boolean isVersionAhead(String newVersion) {
        String oldVersion = AppInfoUtil.getStringSafe(R.string.app_ver_name);

        try {
            String[] oldArray = oldVersion.split("\\.");
            String[] newArray = newVersion.split("\\.");

            if (oldArray.length != newArray.length) {
                return true;
            }
            for (int i = 0, len = oldArray.length; i < len; i++) {
                int number = Integer.valueOf(newArray[i]) - Integer.valueOf(oldArray[i]);
                int maxNum = 0;
                // 最后一位至少领先3才算新版本
                if (i + 1 == len) {
                    maxNum = 2;
                }
                if (number > maxNum) {
                    return true;
                }
                if (number < 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            LogUtil.logError("UpdateUtils", e.getMessage());
        }
        return false;
    }
}
