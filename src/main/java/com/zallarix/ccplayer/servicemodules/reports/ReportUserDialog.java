/*
 * Report dialog for a person named by targetName, sent through ApiRequests with the result handled
 * by ReportNetCallback instead of the upload path.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;

public class ReportUserDialog extends ReportTypeDialog{

    private String targetName;

    public ReportUserDialog(Context context, String targetName) {
        // The zero target fields are never read, since confirm is overridden. reportType 1 selects
        // the content-report title.
        super(context, 0, 0, 0, 1);
        this.targetName = targetName;
    }

    @Override
    protected void confirm() {
        // Sends the name, the chosen reason type and the text; the reason must already be selected
        // or getReportReasonType throws.
        ApiRequests.reportUnify(mContext, targetName, getReportReasonType(), getReportReasonDesc(), new ReportNetCallback(this));
    }
}
