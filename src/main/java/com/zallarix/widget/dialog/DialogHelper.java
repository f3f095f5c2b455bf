package com.zallarix.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Shows the common confirm dialog.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /** Shows message (and title, if any) with a cancel and a confirm button; both close it. */
    public static Dialog showConfirmDialog(Context context, String message, String title, String cancelText,
                                           View.OnClickListener cancelListener, String confirmText,
                                           View.OnClickListener confirmListener) {
        TwoButtonDialog dialog = TwoButtonDialog.create(context, title, message, cancelText, cancelListener,
                confirmText, confirmListener, true);
        dialog.show();
        return dialog;
    }
}
