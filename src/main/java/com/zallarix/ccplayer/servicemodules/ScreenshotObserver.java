/*
 * Warns super-admin accounts when they take a screenshot. create builds two ContentObservers, for
 * the internal and external image stores, that run on a private HandlerThread; start registers
 * them, stop unregisters them, and destroy unregisters them, drops them and quits the thread. On
 * each change the newest image row is read and its path tested against keywords and configured
 * directories, and a match shows a toast. The super-admin flag is checked again at create, start,
 * query and handling time, and the static methods accept the null that create returns for other
 * accounts.
 */
package com.zallarix.ccplayer.servicemodules;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.util.ToastUtil;

import java.util.List;

public class ScreenshotObserver {
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private HandlerThread handlerThread;
    /**
     * Lower-case substrings; a path containing any one of them counts as a screenshot.
     */
    private static final String[] screenshotKeywords = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"};
    /**
     * Columns read from the media store: the file path and the time taken.
     */
    private static final String[] mediaColumns = {"_data", "datetaken"};
    private static final String TAG = ScreenshotObserver.class.getSimpleName();

    /**
     * Returns null for accounts that are not super admin, so callers hand the result to the
     * null-tolerant static methods.
     */
    public static ScreenshotObserver create() {
        if (!AppContext.getInstance().getAccount().isSuperAdmin()) {
            return null;
        }
        ScreenshotObserver screenshotObserver = new ScreenshotObserver();
        screenshotObserver.initObservers();
        return screenshotObserver;
    }

    public static void start(ScreenshotObserver screenshotObserver, Context context) {
        // start rechecks the super-admin flag against the current account, not the one
        // seen at create; stop and destroy always release.
        if (screenshotObserver == null || !AppContext.getInstance().getAccount().isSuperAdmin()) {
            return;
        }
        screenshotObserver.registerObservers(context);
    }

    public static void stop(ScreenshotObserver screenshotObserver, Context context) {
        if (screenshotObserver == null) {
            return;
        }
        screenshotObserver.unregisterObservers(context);
    }

    public static void destroy(ScreenshotObserver screenshotObserver, Context context) {
        if (screenshotObserver == null) {
            return;
        }
        screenshotObserver.clearObservers(context);
    }

    private void initObservers() {
        // Observer callbacks are posted to this thread's looper, so the media queries run off the
        // main thread.
        HandlerThread handlerThread = new HandlerThread("Screenshot_Observer");
        this.handlerThread = handlerThread;
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        this.internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        this.externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
    }

    private void registerObservers(Context context) {
        // With notifyForDescendants false, only changes reported on these exact URIs reach the
        // observers.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, this.internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.externalObserver);
    }

    private void unregisterObservers(Context context) {
        if (this.internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(this.internalObserver);
        }
        if (this.externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(this.externalObserver);
        }
    }

    /**
     * Unregisters before nulling the observers, since afterwards they could no longer be removed.
     */
    private void clearObservers(Context context) {
        unregisterObservers(context);
        this.internalObserver = null;
        this.externalObserver = null;
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    private class MediaObserver extends ContentObserver {
        private Uri uri;

        MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (LogUtil.isDebug()) {
                LogUtil.logDebug(ScreenshotObserver.TAG, this.uri.toString());
            }
            // Runs on the handler thread and checks the store whose URI fired.
            ScreenshotObserver.this.queryLatestImage(this.uri);
        }
    }

    /**
     * The cursor is closed on every path: after handling, in the inner catch before rethrowing,
     * and in the outer catch, which is why each close checks isClosed first. Exceptions are
     * logged, never passed on.
     */
    private void queryLatestImage(Uri uri) {
        Cursor cursorQuery = null;
        try {
            try {
                // With no account or a non-super-admin one, no query runs and the cursor stays
                // null, so nothing is handled.
                if (AppContext.getInstance().getAccount() != null && AppContext.getInstance().getAccount().isSuperAdmin()) {
                    // only the most recently added image is checked
                    cursorQuery = AppContext.getInstance().getContentResolver().query(uri, mediaColumns, null, null, "date_added desc");
                }
                if (cursorQuery != null && cursorQuery.moveToFirst()) {
                    int columnIndex = cursorQuery.getColumnIndex("_data");
                    int dateTakenIndex = cursorQuery.getColumnIndex("datetaken");
                    String path = cursorQuery.getString(columnIndex);
                    handleMediaRow(path, cursorQuery.getLong(dateTakenIndex));
                }
                if (cursorQuery != null && !cursorQuery.isClosed()) {
                    cursorQuery.close();
                }
            } catch (Throwable th) {
                if (cursorQuery != null && !cursorQuery.isClosed()) {
                    cursorQuery.close();
                }
                throw th;
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
            if (cursorQuery != null && !cursorQuery.isClosed()) {
                cursorQuery.close();
            }
        }
    }

    private void handleMediaRow(String path, long dateTaken) {
        if (!AppContext.getInstance().getAccount().isSuperAdmin()) {
            return;
        }
        if (isScreenshot(path, dateTaken)) {
            // A fixed warning toast is shown for each image judged to be a screenshot.
            ToastUtil.show("当前为超管账号，截屏包含内部信息，图片仅限内部使用，请勿公开发布。如果发布请切换为普通账号截屏");
            if (LogUtil.isDebug()) {
                LogUtil.logDebug(TAG, "handleMediaRowData " + path + " " + dateTaken);
                return;
            }
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "handleMediaRowData Not screenshot event " + path);
        }
    }

    /**
     * Only paths ending in jpeg, jpg or png qualify; the lowercased path must then contain a
     * keyword or a configured screenshot directory. For example
     * "/sdcard/Pictures/Screenshots/a.PNG" lowers to ".../screenshots/a.png", ends in png and
     * contains "screenshot", so it matches. Null or empty paths and a null directory list give
     * false.
     */
    private boolean isScreenshot(String str, long dateTaken) {
        if (!TextUtils.isEmpty(str)) {
            String lowerCase = str.toLowerCase();
            if (lowerCase.endsWith("jpeg") || lowerCase.endsWith("jpg") || lowerCase.endsWith("png")) {
                for (String keyword : screenshotKeywords) {
                    if (lowerCase.contains(keyword)) {
                        return true;
                    }
                }
                List<String> screenshotDirs = AppConfigManager.getInstance().getScreenshotDirs();
                if (screenshotDirs == null) {
                    return false;
                }
                for (int i = 0; i < screenshotDirs.size(); i++) {
                    if (lowerCase.contains(screenshotDirs.get(i))) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
