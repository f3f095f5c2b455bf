/*
 * Click handler that dismisses the dialog passed to its constructor; when that dialog is null the
 * click does nothing.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dialog
 */
class DismissDialogListener implements View.OnClickListener {
    final WebSubjectArticleFragment fragment;
    final Dialog dialog;

    DismissDialogListener(WebSubjectArticleFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
