/*
 * Receives the upload result of a ReportTypeDialog report and ends the flow. On success it hides
 * the progress dialog, dismisses the dialog and opens ReportSuccessActivity. On failure it hides
 * the progress dialog, dismisses the dialog and shows a toast.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.util.ToastUtil;

import java.util.List;

class ReportDialogListener implements ReportTypeDialog.ReportUploadCallback.UploadResultListener {

    final ReportTypeDialog dialog;

    ReportDialogListener(ReportTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReportSucceeded(ReportInfo item, List<UploadImageItem> uploadImageItems, String serviceMsgId) {
        // The dialog's context must be a BaseActivity for this cast.
        BaseActivity activity = (BaseActivity)dialog.mContext;
        if(activity != null) {
            activity.hideProcessingDialog();
            // The dialog is dismissed before the success screen starts.
            dialog.dismiss();
            Intent intent = new Intent(dialog.mContext, ReportSuccessActivity.class);
            dialog.mContext.startActivity(intent);
        }
    }

    @Override
    public void onReportFailed(int state, ReportInfo item, String serviceMsgId) {
        BaseActivity activity = (BaseActivity)dialog.mContext;
        if(activity != null) {
            activity.hideProcessingDialog();
            dialog.dismiss();
            // ReportUploadCallback passes its msg argument in the serviceMsgId slot, so this toast
            // shows that message, or the fixed failure text when it is null or empty.
            ToastUtil.showToast(activity, TextUtils.isEmpty(serviceMsgId) ? "举报失败" : serviceMsgId);
        }
    }
}
