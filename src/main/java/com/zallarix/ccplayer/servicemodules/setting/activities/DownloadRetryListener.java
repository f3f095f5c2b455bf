/*
 * Click handler for the download button of the update dialogs. It refuses to start without a
 * connection, asks for confirmation on mobile data, and otherwise starts the download at once.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.view.View;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

class DownloadRetryListener implements View.OnClickListener {
    final SettingUpdateActivity activity;
    final Context context;

    DownloadRetryListener(SettingUpdateActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtil.isConnected()) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.net_error_tips));
            return;
        }
        // On mobile data, the confirm button of that dialog reaches startDownload through
        // NetworkRetryListener, so both branches end in the same call.
        if (NetworkUtil.isMobileConnected()) {
            activity.showMobileDataDialog(context);
        } else {
            activity.startDownload(context);
        }
    }
}
