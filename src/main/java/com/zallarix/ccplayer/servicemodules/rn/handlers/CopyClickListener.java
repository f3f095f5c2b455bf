/*
 * Menu-item listener for the copy dialog that copies the dialog's "content" extra to the clipboard
 * through its CopyHandler.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import android.content.Context;
import android.view.View;

import com.zallarix.widget.popup.ActionDialog;

class CopyClickListener implements ActionDialog.ActionMenuItemClickListener {

    final CopyHandler handler;
    final Context context;

    CopyClickListener(CopyHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onItemClick(ActionDialog source, View view, int position, int actionId) {
        // Only action id 1, the copy item that CopyHandler builds, is handled; taps on any other
        // id do nothing.
        switch (actionId) {
            case 1:
                // The extra is set by CopyHandler.showCopyMenu under this same key; if it is
                // missing, nothing is copied.
                String msg = (String) source.getExtra("content");
                if (msg != null)
                    handler.copyToClipboard(context, msg);
                break;
        }
    }
}
