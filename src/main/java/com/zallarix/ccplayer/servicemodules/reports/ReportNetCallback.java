/*
 * Network callback for ReportUserDialog requests. The two ModelCallback overrides forward to
 * onReportError and onReportSuccess. Both hide the host activity's progress dialog and dismiss the
 * report dialog. On success it then opens ReportSuccessActivity, and on error it shows a toast.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class ReportNetCallback extends ModelCallback<LzyResponse<BaseUnifyResult>> {

    final ReportUserDialog dialog;

    ReportNetCallback(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> result, Call call, Response httpResponse, Exception exception) {
        // The raw cast only drops the generic type; the same object is passed on.
        onReportError((LzyResponse) result, call, httpResponse, exception);
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> result, Call call, Response httpResponse) {
        onReportSuccess((LzyResponse) result, call, httpResponse);
    }

    /**
     * Also public, so other code can invoke the error path directly.
     */
    public void onReportError(LzyResponse<BaseUnifyResult> response, Call call,
                              Response httpResponse, Exception exception) {
        BaseActivity activity = (BaseActivity)dialog.mContext;
        if(activity != null) {
            activity.hideProcessingDialog();
            dialog.dismiss();
            // The toast shows the response's description, or the fixed failure text when the
            // description is null or empty.
            ToastUtil.showToast(activity, TextUtils.isEmpty(response.getDesc()) ? "举报失败" : response.getDesc());
        }
    }

    /**
     * Same teardown as the error path, but it opens the thank-you screen with the dialog's
     * context.
     */
    public void onReportSuccess(LzyResponse<BaseUnifyResult> response, Call call,
                                Response httpResponse) {
        BaseActivity activity = (BaseActivity)dialog.mContext;
        if(activity != null) {
            activity.hideProcessingDialog();
            dialog.dismiss();
            Intent intent = new Intent(dialog.mContext, ReportSuccessActivity.class);
            dialog.mContext.startActivity(intent);
        }
    }
}
