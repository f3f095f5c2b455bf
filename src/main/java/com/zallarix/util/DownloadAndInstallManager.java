/*
 * Downloads a file through the system DownloadManager into the app's external Downloads folder.
 * When a download it started finishes successfully, it opens the local file with FileOpener.
 * download records each enqueued id in a set that onComplete shares, and registers one completion
 * receiver on first use. The receiver routes every completion broadcast back to the singleton,
 * which ignores ids it did not enqueue.
 */
package com.zallarix.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.zallarix.lib.base.AppContext;
import com.zallarix.util.file.FileOpener;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads an APK with the system's download manager (which shows the progress) and opens the
 * installer when it is complete.
 */
public class DownloadAndInstallManager {

    private static DownloadAndInstallManager sInstance;

    /**
     * Ids enqueued through this instance and not yet completed. They live only in memory, so
     * completions of downloads started by an earlier process are not acted on.
     */
    private final Set<Long> downloads = new HashSet<>();
    private boolean receiverRegistered;

    public static synchronized DownloadAndInstallManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadAndInstallManager();
        }
        return sInstance;
    }

    /** Starts downloading url; false when the download manager is not available. */
    public synchronized boolean download(String url) {
        Context context = AppContext.getContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "download.apk";
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        downloads.add(manager.enqueue(request));
        // Registered on the application context so it outlives the calling screen, and only once
        // however many downloads start.
        if (!receiverRegistered) {
            context.getApplicationContext().registerReceiver(new CompleteReceiver(),
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        return true;
    }

    /** Opens the installer for a finished download of ours. */
    synchronized void onComplete(Context context, long id) {
        // Ignores other apps' downloads, ids already handled, and -1 when the extra is missing.
        // Because the id is removed first, a repeated broadcast does not open the file twice.
        if (!downloads.remove(id)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        try {
            // Only a successful download is opened; a failed one is simply forgotten, since its id
            // is already gone from the set.
            if (cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                String local = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                if (local != null) {
                    FileOpener.open(context, new File(Uri.parse(local).getPath()));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            getInstance().onComplete(context, id);
        }
    }
}
