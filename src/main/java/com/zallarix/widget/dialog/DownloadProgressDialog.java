/*
 * Builds on TwoButtonDialog by inserting a horizontal progress bar right under the message. create
 * fills in the message and shows only the right-hand button, whose listener runs before the dialog
 * closes. Callers then push progress through setProgress, and may switch to force mode, which
 * hides that button and blocks cancelling.
 */
package com.zallarix.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Shows a download's progress (0 to 100) with a button that sends the download to the
 * background. In force mode (a required update) the button is hidden and the dialog cannot be
 * cancelled.
 */
public class DownloadProgressDialog extends TwoButtonDialog {

    private final ProgressBar progressBar;

    private DownloadProgressDialog(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, setProgress takes a percentage; ProgressBar clamps values outside
        // 0 to 100.
        progressBar.setMax(100);
        content.addView(progressBar, content.indexOfChild(messageView) + 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public static DownloadProgressDialog create(Context context, String message, String buttonText,
                                                View.OnClickListener buttonListener,
                                                DialogInterface.OnCancelListener cancelListener) {
        DownloadProgressDialog dialog = new DownloadProgressDialog(context);
        dialog.setMessageText(message);
        // With no left text, the left button stays hidden.
        dialog.setButtons(null, null, buttonText, buttonListener, true);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setForceMode(boolean force) {
        rightButton.setVisibility(force ? View.GONE : View.VISIBLE);
        // Force mode blocks both back-press cancelling and touch-outside cancelling; turning it
        // off restores both.
        setCancelable(!force);
        setCanceledOnTouchOutside(!force);
    }
}
