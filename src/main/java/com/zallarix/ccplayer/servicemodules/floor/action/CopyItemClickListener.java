/*
 * Handles taps on the CopyAction menu by reading back the data that CopyAction stored as extras on
 * the dialog.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.widget.popup.ActionDialog;

class CopyItemClickListener implements ActionDialog.ActionMenuItemClickListener {
    final CopyAction action;
    final Context context;

    CopyItemClickListener(CopyAction action, Context context) {
        super();
        this.action = action;

        this.context = context;
    }

    @Override
    public void onItemClick(ActionDialog dialog, View itemView, int position,
            int actionId) {
        // Action id 1 copies and id 2 deletes, matching the ids CopyAction gives its items; any
        // other id is ignored.
        switch (actionId) {
            case 1:
                String content = (String)dialog.getExtra("content");
                // A null content extra makes the copy item do nothing.
                if (content == null) {
                    return;
                }
                action.copyToClipboard(context, content);
                break;

            case 2:
                // Unboxing deleteId relies on CopyAction having stored it. That happens only for
                // menus built with a delete callback, which are the only menus that show item 2.
                int postId = (Integer)dialog.getExtra("deleteId");
                PostBarControlUtil.PostBarDeleteDelegate delegate = (PostBarControlUtil.PostBarDeleteDelegate)dialog
                        .getExtra("delegate");
                delegate.delete(postId);
                break;


            default:
                break;
        }
    }
}
