/*
 * Opens SettingUpdateActivity with the update model passed as the "key_update_model" extra; being
 * a Runnable, it can be posted and run later on the captured context.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;

/**
 * Opens the update screen for updateModel, which then shows its dialogs.
 */
class ShowUpdateDialogTask implements Runnable {
    final Context context;
    final UpdateModel updateModel;

    ShowUpdateDialogTask(Context context, UpdateModel updateModel) {
        this.context = context;
        this.updateModel = updateModel;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, SettingUpdateActivity.class);
        intent.putExtra("key_update_model", updateModel);
        // A context that is not an Activity has no task to join, and Android refuses to start an
        // activity from it without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
