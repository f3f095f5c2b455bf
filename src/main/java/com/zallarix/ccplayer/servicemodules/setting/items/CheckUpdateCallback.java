/*
 * Handles the server's update-check reply for requests started by CheckUpdateItem. The received
 * model is prepared and cached in AppUpdateManager, so a later check can skip the request when
 * that model reports a new version. Each path closes the processing dialog. Only when a newer
 * version exists is an ExitChoiceEvent posted and the update screen opened.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;

import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.setting.factory.ExitChoiceEvent;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

final class CheckUpdateCallback extends ModelCallback<LzyResponse<UpdateModel>> {

    final BaseActivity activity;
    /**
     * May be null: the already-newest tip is then skipped, and showUpdateDialog opens no screen.
     */
    final Context context;

    CheckUpdateCallback(BaseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(LzyResponse<UpdateModel> lzyResponse, Call call, Response response) {

        final UpdateModel model = lzyResponse.getData();
        // Runs before the model is cached and before hasNewVersion is read.
        model.initSomeFields();

        AppUpdateManager.getInstance().setMUpdateModel(model);

        if (!model.hasNewVersion()) {
            if (context != null) {
                ToastUtil.showTipIn(context, AppInfoUtil.getStringSafe(R.string.already_newest_version));
            }
            activity.hideProcessingDialog();
            return;
        }

        // Posted with value 1, and only on the new-version path, before the dialog closes and the
        // update screen opens.
        EventBus.getDefault().post(new ExitChoiceEvent(1));
        activity.hideProcessingDialog();
        CheckUpdateItem.showUpdateDialog(context, model);
    }

    @Override
    public void onFailure(LzyResponse<UpdateModel> lzyResponse, Call call, Response response, Exception e) {
        // Every failure gets the same "not checked" tip; the response body is not read.
        activity.hideProcessingDialog();
        ToastUtil.showTipIn(context, AppInfoUtil.getStringSafe(R.string.not_check_new_version));
    }
}
