/*
 * Handles a setting item by starting a share through ShareHelper. showWxFollowDialog opens a
 * two-button dialog whose save button is a WxHintClickListener. That listener calls
 * saveFollowQrCode to copy a bundled QR image from assets into storage, then opens a second
 * dialog. Every entry point casts its context to BaseActivity, so callers must pass one.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.io.IOException;
import java.io.InputStream;

public class WxFollowHelper implements ItemHandler {

    private static final String TAG = WxFollowHelper.class.getSimpleName();

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem settingItem) {
        // The setting view is passed as the share listener, so the share result is reported back
        // to it.
        shareWxFollow(context, settingView);
    }

    /**
     * A null content does nothing, not even the analytics event. Cancel has no listener, and save
     * runs WxHintClickListener.
     */
    public static void showWxFollowDialog(Context context, AppDynamicConfig.Content content) {
        if (content != null) {
            AnalyticsUtil.onEvent(context, "me_wxgzh");
            ((BaseActivity) context).showCommonDialog(content.getTitle(), content.getDetail(), AppInfoUtil.getStringSafe(R.string.cancel), null,
                    AppInfoUtil.getStringSafe(R.string.save), new WxHintClickListener(context));
        }
    }

    /**
     * Copies the bundled image to the save directory. Only if the save reports success does it
     * broadcast a media scan for the file, so media apps can list it. Any failure is logged when
     * logging is enabled and otherwise dropped, and the stream is closed in finally either way.
     */
    static void saveFollowQrCode(Context context) {
        final BaseActivity activity = (BaseActivity) context;
        InputStream is = null;
        try {
            is = activity.getAssets().open("wx_follow_qr_code.png");
            String filePath = StoragePaths.getSaveDir() + "wx_follow_qr_code.png";
            boolean result = FileOps.saveStream(is, filePath);
            if (result) {
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logException(TAG, e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logException(TAG, e);
                    }
                }
            }
        }
    }

    public static void shareWxFollow(Context context, ShareHelper.ShareListener shareListener) {
        BaseActivity activity = (BaseActivity) context;
        new ShareHelper(activity, ShareHelper.shareType, true, shareListener).share();
    }

}
