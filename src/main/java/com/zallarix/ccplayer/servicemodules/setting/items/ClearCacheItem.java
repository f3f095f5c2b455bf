/*
 * Settings item that asks the user to confirm clearing the cache. Confirming triggers
 * ClearCacheDialogListener, which runs ClearCacheTask, and that task posts
 * ClearCacheResultRunnable to report the freed size.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class ClearCacheItem implements ItemHandler {

    /**
     * Log tag that ClearCacheTask also uses for errors thrown during cleanup.
     */
    static final String TAG = ClearCacheItem.class.getSimpleName();

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem item) {
        showClearCacheDialog(context);
    }

    /**
     * 弹出清除缓存的对话框
     */
    public static void showClearCacheDialog(Context context) {
        // The context is expected to be a BaseActivity; a null context shows no dialog.
        BaseActivity baseActivity = (BaseActivity) context;
        if (context != null) {
            baseActivity.showCommonDialog(AppInfoUtil.getStringSafe(R.string.ask_clear_cache),
                    AppInfoUtil.getStringSafe(R.string.clear_up), new ClearCacheDialogListener(baseActivity));
        }
    }

}
