/*
 * Performs the cache cleanup on the thread that executeTask uses. It resets the friend and group
 * versions to 0, measures and then deletes the cache directory and the user cache directory, and
 * clears the network disk cache. Finally it posts the measured size text to the UI thread.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.file.FileCleaner;

class ClearCacheTask implements Runnable {

    final ClearCacheDialogListener listener;
    ClearCacheTask(ClearCacheDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            AppSettings.setFriendVersion(0);
            AppSettings.setGroupVersion(0);
            String[] paths = new String[]{
                    StoragePaths.getCacheDir(),
                    AppCacheStore.getUserCacheDir()
            };
            // The size is measured before deletion so that the toast reports what was freed;
            // measuring afterwards would report the emptied folders.
            String resultText = FileCleaner.getTotalSize(listener.activity, paths);
            FileCleaner.deleteAll(listener.activity, paths);
            NetworkManager.getInstance().clearDiskCache(true);
            listener.activity.runOnUiThread(new ClearCacheResultRunnable(this,resultText));
        } catch (Throwable tr) {
            if(LogUtil.isLoggable()){
                LogUtil.logThrowable(ClearCacheItem.TAG, tr);
            }
        }
    }
}
