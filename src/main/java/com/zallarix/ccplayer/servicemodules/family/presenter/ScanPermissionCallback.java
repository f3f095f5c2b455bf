/*
 * Receives the result of the scan permission check started by OptionsClickCallback. It opens the
 * scanner with that callback's context when permission is granted and does nothing when it is
 * denied.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import com.zallarix.ccplayer.servicemodules.community.activities.WholeSituationMipcaActivity;
import com.zallarix.lib.permission.PermissionCallback;

class ScanPermissionCallback implements PermissionCallback {
    final OptionsClickCallback handler;

    ScanPermissionCallback(OptionsClickCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onPermissionGranted() {
        // Uses the context stored in the click handler, which is the one given when the dialog
        // options were set.
        WholeSituationMipcaActivity.startToMe(handler.context);
    }

    @Override
    public void onPermissionDenied() {
    }
}
