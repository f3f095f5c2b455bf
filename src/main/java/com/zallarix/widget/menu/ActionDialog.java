package com.zallarix.widget.menu;

import android.content.Context;

/**
 * The action menu under the name the post detail screen uses; its clicks go to an
 * com.zallarix.widget.actiondialog.ActionDialog listener.
 */
public class ActionDialog extends com.zallarix.widget.actiondialog.ActionDialog {

    public ActionDialog(Context context, int mode) {
        super(context, mode);
    }

    public ActionDialog(Context context, int width, int mode) {
        super(context, width, mode);
    }
}
