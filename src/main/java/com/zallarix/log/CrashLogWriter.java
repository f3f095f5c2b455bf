/*
 * Builds a plain-text crash report and saves it in a per-day folder under the crash log directory.
 * The report holds the app version, package, APK type, current time, the signed-in account if
 * there is one, and the exception text given to the constructor. run() only calls writeCrashLog,
 * so a caller can hand the writer to a thread. LogUploadService later picks up these folders one
 * at a time. Every failure is logged and none is rethrown.
 */
package com.zallarix.log;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.cyrovel.youxin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写入异常信息, 线程类
 */
public class CrashLogWriter implements Runnable {
    /**
     * Log tag set to the runtime class's simple name and used by every log call here.
     */
    private final String tag;
    private String exceptionText;

    public CrashLogWriter(String exceptionText) {
        this.tag = getClass().getSimpleName();
        this.exceptionText = exceptionText;
    }

    @Override
    public void run() {
        writeCrashLog();
    }

    /**
     * 异常信息写入文件
     */
    private void writeCrashLog() {
        try {
            StringBuilder crashStringBuilder = new StringBuilder();
            // The header fields are appended in a fixed order, one "Key: value" line each. The
            // exception text goes last.
            crashStringBuilder.append("Version: ").append(AppInfoUtil.getStringSafe(R.string.app_ver_name)).append("\n");
            crashStringBuilder.append("Package: ").append(AppConfig.getPackageName()).append("\n");
            crashStringBuilder.append("APK_TYPE: ").append(AppManager.getApkType()).append("\n");
            crashStringBuilder.append("Time: ").append(TimeFormatter.formatTime(TimeFormatter.currentTime())).append("\n");

            Account account = AppContext.getInstance().getAccount();
            // With no signed-in account the User line is left out. No placeholder is written.
            if (account != null) {
                crashStringBuilder.append(String.format("User: (%s,%s)\n", account.getNickname(), account.getWjacct()));
            }
            crashStringBuilder.append("Exception: ").append(exceptionText).append("\n");

            String crashText = crashStringBuilder.toString();
            // A failed save is only logged. The full report still goes to the error log on the
            // next line either way.
            try {
                String logName = saveCrashLogFile(crashText);
                LogUtil.logInfo(tag, "Save crash log[" + logName + "] success!");

            } catch (IOException e) {
                LogUtil.logThrowable(tag, e);
            }
            LogUtil.logError(tag, "\n" + crashText);
        } catch (Exception e) {
            LogUtil.logThrowable(tag, e);
        }
    }

    /**
     * 将Crash信息写入Crash日志文件
     *
     * @param crashInfo Crash信息
     * @return 写入的文件名称
     * @throws IOException
     */
    private String saveCrashLogFile(String crashInfo) throws IOException {
        // The date is appended straight onto this path, so the directory string must already end
        // with a separator.
        String crashPath = StoragePaths.getCrashLogDir();
        long time = System.currentTimeMillis();
        // The name comes from the formatted current time. If a file with that name already exists,
        // the stream below appends to it instead of replacing it.
        String logName = "crash_" + TimeFormatter.formatFileTime(time) + ".log";
        // 按创建日期分类
        String fileDate = TimeFormatter.formatDate(time);
        // flag records whether the folder and then the file are available. If it ends false, the
        // method throws instead of returning a name.
        boolean flag = false;
        File file = new File(crashPath + fileDate + "/");
        if (!file.exists()) {
            flag = file.mkdirs();
        } else {
            flag = true;
        }

        if (flag) {
            File logFile = new File(crashPath + fileDate + "/" + logName);
            if (!logFile.exists()) {
                flag = logFile.createNewFile();
            } else {
                flag = true;
            }
            if (flag) {
                // Opened in append mode and closed in finally, so the handle is released even if
                // write or flush throws.
                FileOutputStream out = new FileOutputStream(logFile, true);
                try {
                    out.write(crashInfo.getBytes());
                    out.flush();
                } finally {
                    out.close();
                }
            }
        }
        if (!flag) {
            throw new IOException("Cannot create crash log file: " + logName);
        }
        return logName;
    }

}
