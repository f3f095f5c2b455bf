/*
 * Handles the confirm button of a ReportDialog: if login is needed it stops, otherwise it shows a
 * progress dialog on the host activity and calls the dialog's confirm. The result callbacks later
 * hide that progress dialog.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class ReportConfirmClickListener implements View.OnClickListener{

    final ReportDialog dialog;

    ReportConfirmClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // A true result drops the click, so nothing is sent.
        if (LoginControlActivity.needLogin(dialog.getContext())) {
            return;
        }

        // The dialog's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity)dialog.mContext;
        if(activity != null) {
            // The progress dialog is shown before confirm starts the request.
            activity.showProcessingDialog(AppInfoUtil.getStringSafe(R.string.committing), true);
            dialog.confirm();
        }
    }
}
