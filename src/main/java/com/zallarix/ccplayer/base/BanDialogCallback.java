/*
 * Feeds countdown text into the ban dialog and dismisses it when the text is null or empty, as
 * sent when the countdown ends.
 */
package com.zallarix.ccplayer.base;

import android.text.TextUtils;

import com.zallarix.widget.dialog.MessageDialog;

final class BanDialogCallback implements BanChecker.TickListener {
    final MessageDialog dialog;

    BanDialogCallback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextUpdate(String banTime) {
        if (TextUtils.isEmpty(banTime)) {
            dialog.dismiss();
        }else{
            dialog.updateContent(banTime);
        }
    }
}
