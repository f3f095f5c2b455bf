package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.widget.CommonDialog;

/**
 * Told which button closed a confirm dialog of VisitUserActivity; check is the state of the
 * dialog's check box, false when it shows none.
 */
interface CommonDialogCloseListener {
    void onDialogClick(CommonDialog dialog, boolean isPositiveButtonClick, boolean check);
}
