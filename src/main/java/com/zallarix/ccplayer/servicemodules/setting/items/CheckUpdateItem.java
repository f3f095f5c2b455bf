/*
 * Opens the update screen for the settings item that checks for a new app version. checkUpdate
 * reuses a model cached in AppUpdateManager when it already reports a new version. Otherwise it
 * shows a processing dialog and asks the server, and CheckUpdateCallback handles the reply. Both
 * paths end in showUpdateDialog. The context must be a BaseActivity, because it is cast to show
 * the dialog and to send the request.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingUpdateActivity;
import com.zallarix.ccplayer.servicemodules.setting.ItemHandler;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class CheckUpdateItem implements ItemHandler {

    @Override
    public void handle(Context context, SettingView settingView, CommonSettingAdapter.CommonSettingItem item) {
        checkUpdate(context);
    }

    public static void checkUpdate(Context context) {
        UpdateModel mUpdateModel = AppUpdateManager.getInstance().getMUpdateModel();
        // A cached model without a new version is not reused; the server is asked again instead.
        if (mUpdateModel != null && mUpdateModel.hasNewVersion()) {
            showUpdateDialog(context, mUpdateModel);
        } else {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.showProcessingDialog(AppInfoUtil.getStringSafe(R.string.hint_check_update));
            fetchUpdate(context);
        }
    }

    private static void fetchUpdate(Context context) {
        final BaseActivity activity = (BaseActivity) context;
        ApiRequests.checkUpdate(context, new CheckUpdateCallback(activity, context));
    }

    /**
     * A model whose title and desc are both empty gets the "not checked" tip instead of the update
     * screen; a null context only stops the screen from opening.
     */
    static void showUpdateDialog(Context context, UpdateModel model) {
        if (TextUtils.isEmpty(model.title) && TextUtils.isEmpty(model.desc)) {
            ToastUtil.showTip(AppInfoUtil.getStringSafe(R.string.not_check_new_version));
        } else {
            if (context == null) {
                return;
            }
            SettingUpdateActivity.start(context, model);
        }
    }

}
