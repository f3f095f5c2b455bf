/*
 * Handles a tap on a reason row: it enables and restyles the confirm button, then records the row
 * as the dialog's chosen reason.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovel.youxin.R;

class ReportReasonClickListener implements AdapterView.OnItemClickListener{

    final ReportDialog dialog;

    ReportReasonClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // These two steps run on every tap, including a repeat tap on the selected row.
        dialog.mConfirmTv.setEnabled(true);
        dialog.mConfirmTv.setBackgroundResource(R.drawable.tv_avatar_pendent);

        // Tapping the selected row again skips the list update.
        if (position != dialog.mReasonIndex) {
            dialog.mReasonIndex = position;
            dialog.mReportAdapter.setSelectedIndex(position);
        }
    }
}
