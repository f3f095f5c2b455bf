/*
 * Click handler for the sort dialog's cancel row: it dismisses the host's current dialog and
 * leaves the sort mode unchanged.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.view.View;

class SortDialogCancelListener implements View.OnClickListener {
    final SortPostAction outer;
    final ActionHost host;

    SortDialogCancelListener(SortPostAction outer, ActionHost host) {
        this.outer = outer;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dismissDialog();
    }
}
