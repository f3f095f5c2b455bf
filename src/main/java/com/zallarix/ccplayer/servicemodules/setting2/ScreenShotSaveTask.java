/*
 * Opens the screenshot screen for the image named "<timestamp>.jpg" in the screenshot directory
 * and then clears the holder's saving flag.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import com.zallarix.ccplayer.servicemodules.setting.activities.ScreenShotActivity;
import com.zallarix.lib.storage.StoragePaths;

class ScreenShotSaveTask implements Runnable {
    final ScreenShotController host;
    final long timestamp;

    ScreenShotSaveTask(ScreenShotController host, long timestamp) {
        this.host = host;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // With no activity held, the task does nothing, and the saving flag is left as it was.
        if (host.holder.activity != null) {
            ScreenShotActivity.start(host.holder.activity, StoragePaths.getScreenShotDir() + timestamp + ".jpg");
            host.holder.saving = false;
        }
    }
}
