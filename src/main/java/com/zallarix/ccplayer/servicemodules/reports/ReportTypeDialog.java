/*
 * Report dialog with five fixed reasons that sends its report through SendManager. The constructor
 * stores the target fields, picks a title from reportType and calls initData. confirm builds a
 * ReportInfo from the current account, the chosen reason type and the typed text, and sends it
 * with a ReportUploadCallback. That callback holds the context weakly and forwards the result to a
 * ReportDialogListener only while that context is still alive.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.content.Context;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.setting.models.ReportInfo;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadCallback;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReportTypeDialog extends ReportDialog {

	/**
	 * Parallel to REASON_TYPES: the label at index i goes with the type at index i, so the first
	 * label sends type 1 and the last sends type 5.
	 */
	private static String[] REASON_NAMES = {"[色情]: 含有色情信息", "[欺诈]: 存在诈骗行为",
            "[侮辱]: 引战/辱骂/诋毁", "[广告]: 广告骚扰/水贴", "[政治]: 政治敏感信息"};
    private static int[] REASON_TYPES = {1, 2, 3, 4, 5};

    /**
     * targetId, targetType and sourceType are stored unchanged for the ReportInfo built in
     * confirm.
     */
    private int targetId;
    private int targetType;
    private int sourceType;

    public ReportTypeDialog(Context context, int targetId, int targetType, int sourceType, int reportType) {
		super(context);
		this.targetId = targetId;
		this.targetType = targetType;
		this.sourceType = sourceType;
        String title;
        // 2 gives the people-report title; 1 and any other value give the content-report title.
        switch (reportType) {
            case 1:
                title = AppInfoUtil.getStringSafe(R.string.report_content);
                break;
            case 2:
                title = AppInfoUtil.getStringSafe(R.string.report_people);
                break;
            default:
                title = AppInfoUtil.getStringSafe(R.string.report_content);
        }
        // Called last so the stored target fields are already set when the view is built.
        initData(title, REASON_TYPES, REASON_NAMES);
	}

    @Override
    protected void confirm() {
        // Uses the current account's uid and token as the reporter.
        Account account = AppContext.getInstance().getAccount();
        ReportInfo report = new ReportInfo(account.getUid(), account.getToken(), targetId, targetType,
                String.valueOf(getReportReasonType()), getReportReasonDesc(), sourceType, null);
        ReportUploadCallback callback = new ReportUploadCallback(mContext);
        // The listener is attached after sendReport returns. ReportUploadCallback forwards results
        // only when a listener is set, so a result delivered before the next line is not
        // forwarded.
        SendManager.sendReport(report, null, callback);
        callback.setListener(new ReportDialogListener(this));
    }

    /**
     * Unwraps upload results into ReportInfo form and passes them to the listener. Because the
     * context is held through a WeakReference, the callback does not keep it alive, and results
     * are dropped once it has been cleared.
     */
    static class ReportUploadCallback implements UploadCallback {
        private WeakReference<Context> contextRef;
        private UploadResultListener listener;

        @Override
        public void onFailure(int status, Object item, String msg) {
            // The upload item must be the ReportInfo that was sent, or this cast throws.
            onUploadFailed(status, (ReportInfo) item, msg);
        }

        @Override
        public void onSuccess(Object item, List items, String msg, String serviceMsgId) {
            onUploadSucceeded((ReportInfo) item, items, msg, serviceMsgId);
        }

        interface UploadResultListener {
            void onReportSucceeded(ReportInfo item, List<UploadImageItem> uploadImageItems, String serviceMsgId);
            void onReportFailed(int state, ReportInfo item, String serviceMsgId);
        }

        ReportUploadCallback(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        /**
         * Forwards msg in the listener's serviceMsgId slot; the serviceMsgId argument itself is
         * not passed on.
         */
        public void onUploadSucceeded(ReportInfo item, List<UploadImageItem> uploadImageItems, String msg, String serviceMsgId) {
            if (contextRef != null && contextRef.get() != null && listener != null) {
                listener.onReportSucceeded(item, uploadImageItems, msg);
            }
        }

        public void onUploadFailed(int status, ReportInfo item, String msg) {
            if (contextRef != null && contextRef.get() != null && listener != null) {
                listener.onReportFailed(status, item, msg);
            }
        }

        void setListener(UploadResultListener listener) {
            this.listener = listener;
        }
    }

}
