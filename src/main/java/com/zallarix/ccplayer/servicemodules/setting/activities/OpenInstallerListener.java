/*
 * Passes the downloaded package to FileOpener when clicked, using the path captured when the
 * dialog was built. It neither finishes the activity nor posts any event, so the dialog's own
 * behaviour decides what stays on screen.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.view.View;

import com.zallarix.util.file.FileOpener;

import java.io.File;

class OpenInstallerListener implements View.OnClickListener {
    final SettingUpdateActivity activity;
    final Context context;
    final String filePath;

    OpenInstallerListener(SettingUpdateActivity activity, Context context, String filePath) {
        this.activity = activity;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View view) {
        FileOpener.open(context, new File(filePath));
    }
}
