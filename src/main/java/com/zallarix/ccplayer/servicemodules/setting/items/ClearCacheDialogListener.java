/*
 * Confirm-button listener of the clear-cache dialog. On click it hands a ClearCacheTask, which
 * holds this listener and so its activity, to AppContext.executeTask.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;

final class ClearCacheDialogListener implements View.OnClickListener {

    final BaseActivity activity;

    ClearCacheDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppContext.getInstance().executeTask(new ClearCacheTask(this));
    }

}
