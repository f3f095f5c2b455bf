/*
 * An IntentService that zips crash and operation logs, uploads them, and then trims the log cache.
 * Three static methods send intents with one of two actions. onHandleIntent runs each intent on
 * the worker thread and dispatches on that action. The crash path zips every crash folder together
 * with the log folder of the same name, if that folder has files. The operation path zips one
 * entry under the log directory. uploadLogFile posts the zip and deletes it whatever the outcome.
 * Both actions then call cleanupLogCache, even when there was no network and nothing was uploaded.
 */
package com.zallarix.log;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.UploadFileUtils;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.DigestUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.ZipUtils;
import com.zallarix.util.http.UploadFile;
import com.cyrovel.youxin.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * http 上传服务
 */
public class LogUploadService extends IntentService {

    private static final String TAG = LogUploadService.class.getSimpleName();

    /**
     * The name passed to super names the IntentService worker thread. The no-argument constructor
     * lets the system create the service.
     */
    public LogUploadService() {
        super("LogUploadService");
    }

    /**
     * 上传所有的崩溃日志
     */
    public static void startCrashLogUpload(Context context) {
        // Throwable is caught so a failed startService never reaches the caller. It is only logged
        // when logging is enabled.
        try {
            Intent intent = new Intent(context, LogUploadService.class);
            intent.setAction("com.zallarix.lib.action.UPLOAD_CRASH_LOG");
            // Setting the package limits the intent to this app's own package.
            intent.setPackage(AppContext.getInstance().getPackageName());
            context.startService(intent);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }

    public static void startOperationLogUpload(Context context, Date logDate) {
        try {
            Intent intent = new Intent(context, LogUploadService.class);
            intent.setAction("com.zallarix.lib.action.UPLOAD_OPERATION_LOG");
            // The date is sent as yyyy-MM-dd text because uploadOperationLog appends it directly
            // to the log directory path to find the matching subdirectory.
            intent.putExtra("com.zallarix.lib.log.extra.OPERATION_DATE", new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()).format(logDate));
            intent.setPackage(AppContext.getInstance().getPackageName());
            context.startService(intent);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }

    public static void startXlogUpload(Context context, Date logDate) {
        try {
            // The extra carries a file name of the form youxin_<yyyyMMdd>.xlog, sent with the same
            // action and key as operation logs. uploadOperationLog therefore resolves this name
            // under the log directory as a plain file.
            String dateMsg = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(logDate);
            String filename="youxin_"+dateMsg+".xlog";
            Intent intent = new Intent(context, LogUploadService.class);
            intent.setAction("com.zallarix.lib.action.UPLOAD_OPERATION_LOG");
            intent.putExtra("com.zallarix.lib.log.extra.OPERATION_DATE", filename);
            intent.setPackage(AppContext.getInstance().getPackageName());
            context.startService(intent);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(TAG, "thread name = " + Thread.currentThread().getName()
                    + " thread id = " + Thread.currentThread().getId());
        }

        // A null intent does nothing, and cleanup does not run.
        if (workIntent != null) {
            final String action = workIntent.getAction();
            if ("com.zallarix.lib.action.UPLOAD_CRASH_LOG".equals(action)) {
                // Without network nothing is uploaded. Cleanup still runs, so leftover zips are
                // deleted and oversize logs are trimmed.
                if (NetworkUtil.isNetworkAvailable()) {
                    uploadCrashLogs();
                }
                cleanupLogCache();
            }
            else if ("com.zallarix.lib.action.UPLOAD_OPERATION_LOG".equals(action)) {
                if (NetworkUtil.isNetworkAvailable()) {
                    final String date = workIntent.getStringExtra("com.zallarix.lib.log.extra.OPERATION_DATE");
                    uploadOperationLog(date);
                }
                cleanupLogCache();
            }

        }
    }

    private void uploadOperationLog(String date) {

        String logPath = StoragePaths.getLogDir();
        // No separator is inserted, so the result is the log directory plus whatever the extra
        // held: a date folder or an xlog file name.
        String operationLogDir = logPath + date;
        File operationLogDirFile = new File(operationLogDir);
        if (!operationLogDirFile.exists()) {
            LogUtil.logInfo(TAG, "日期为" + date + "的log不存在");
            return;
        }

        // A directory with no files ends the method here. A path that is a file skips this check
        // and is zipped on its own.
        if (operationLogDirFile.isDirectory()) {
            File[] operationLogFiles = operationLogDirFile.listFiles();
            if (operationLogFiles == null || operationLogFiles.length == 0) {
                return;
            }
        }

        Account account = AppContext.getInstance().getAccount();
        // Without an account, uid is -1. The zip name and the description text then carry -1.
        int uid = account == null ? -1 : account.getUid();

        // 先压缩
        File operationLogZipFile = new File(logPath + "log_" + date + "_" + uid + ".zip");


        try {
            // The zip is written in the log directory root. It is not inside the dated folder, so
            // it does not zip itself. cleanupLogCache removes any such .zip it finds later.
            ZipUtils.zip(operationLogZipFile, operationLogDirFile);
            LogUtil.logInfo(TAG, "压缩成功 " + date);

            String nick = account == null ? "" : account.getNickname();
            String acct = account == null ? "" : account.getWjacct();

            String logContent = String.format(Locale.getDefault(), "用户:%d (%s,%s) 上传了%s的操作日志，请及时查看", uid, nick, acct, date);
            // The result is ignored. The source folder is kept here, and only the zip is removed,
            // by uploadLogFile.
            uploadLogFile("OperationLog", logContent, operationLogZipFile);
        } catch (IOException e) {
            LogUtil.logThrowable(TAG, e);
        }
    }

    private void uploadCrashLogs() {
        String crashDir = StoragePaths.getCrashLogDir();
        File crashLogDirs = new File(crashDir);
        // listFiles returns null when the crash directory is missing or is not a directory. That
        // case is handled like an empty list.
        File[] crashFolders = crashLogDirs.listFiles(new DirectoryFilter(this));

        if (crashFolders == null || crashFolders.length == 0) {
            return;
        }

        for (File crashFolder : crashFolders) {
            uploadCrashReport(crashFolder);
        }
    }


    private void uploadCrashReport(File crashFolder) {
        // A crash folder with no files is deleted and not uploaded.
        File[] files = crashFolder.listFiles();
        if (files == null || files.length == 0) {
            deleteLogFile(crashFolder);
            return;
        }

        String folderName = crashFolder.getName();
        Account account = AppContext.getInstance().getAccount();
        int uid = account == null ? -1 : account.getUid();

        // 压缩为zip包
        File crashZip = new File(crashFolder.getParent(), "crash_" + folderName + "_" + uid + ".zip");

        // The log folder is matched to the crash folder by name, since both are dated
        // subdirectories.
        File operationLogDir = new File(StoragePaths.getLogDir() + folderName);
        boolean isOperationLogExists;
        if (!operationLogDir.exists()) {
            if (LogUtil.isDebug()) {
                LogUtil.logInfo(TAG, "Crash子目录：" + folderName + "对应的Log子目录不存在，没有可上传的操作日志");
            }
            isOperationLogExists = false;
        } else {
            File[] logFiles = operationLogDir.listFiles();
            if (logFiles != null && logFiles.length != 0) {
                isOperationLogExists = true;
            } else {
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo(TAG, "Crash子目录：" + folderName + "对应的Log子目录为空，没有可上传的操作日志");
                }
                isOperationLogExists = false;
            }
        }

        // The zip goes in the crash directory root, next to the folders. DirectoryFilter keeps it
        // out of the next folder listing.
        try {
            if (isOperationLogExists) {
                // 将崩溃报告目录和操作日志目录一起压缩
                ZipUtils.zip(crashZip, crashFolder, operationLogDir);
            } else {
                // 只将崩溃报告目录压缩
                ZipUtils.zip(crashZip, crashFolder);
            }

            if (LogUtil.isDebug()) {
                LogUtil.logInfo(TAG, "压缩成功 " + crashFolder.getPath());
            }

            // 上传Crash
            boolean success = uploadLogFile("collapse", FileOps.readFile(files[0]), crashZip);
            // The crash folder is deleted only after a successful upload. On failure it stays and
            // is zipped again next run, while the zip itself is already gone.
            if (success) {
                // 删除Crash Log
                deleteLogFile(crashFolder);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo(TAG, "崩溃日志[" + crashFolder.getPath() + "]删除成功");
                }
            }
        } catch (IOException e) {
            LogUtil.logThrowable(TAG, e);
        }
    }

    /**
     * 上传Log日志到服务器
     *
     * @param logType    日志类型
     * @param content    日志内容说明
     * @param uploadFile 日志文件
     * @return true 上传成功，false 上传失败
     */
    private boolean uploadLogFile(String logType, String content, File uploadFile) {
        // The form fields are built from the zip's name. The zip itself is the only attached file.
        Map<String, String> params = buildUploadParams(logType, content, uploadFile.getName());
        UploadFile file = new UploadFile(uploadFile.getPath(), uploadFile.getName());
        List<UploadFile> files = new ArrayList<>();
        files.add(file);

        boolean ret = false;
        try {
            // A null result and any code other than 1 both count as failure, through isResponseOk.
            UploadFileUtils.UploadResult result = ApiRequests.buildUploadRequest(params, files);
            if (isResponseOk(result)) {
                ret = true;
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo(TAG, "日志文件[" + uploadFile.getName() + "]上传成功");
                }
                // 删除已经上传的Log
                deleteLogFile(uploadFile);
            } else {
                if (LogUtil.isDebug()) {
                    if (result == null) {
                        LogUtil.logWarn(TAG, "日志文件上传失败: 服务端无响应");
                    } else {
                        LogUtil.logWarn(TAG, "日志文件上传失败: " + result.getMsg());
                    }
                }
                // 删除没上传成功的Log
                deleteLogFile(uploadFile);
            }
        } catch (OutOfMemoryError e) {
            LogUtil.logThrowable(TAG, e);
            System.gc();
            deleteLogFile(uploadFile);
        }

        return ret;
    }

    /**
     * 删除Log缓存文件
     *
     * @param logFile Log缓存文件
     */
    private void deleteLogFile(File logFile) {
        if (logFile != null && logFile.exists()) {
            // The file is renamed to its path plus the current milliseconds, then deleted. After a
            // successful rename the original name no longer exists even if deletion is partial. If
            // the rename fails, the original path is deleted directly.
            File destFile = new File(logFile.getAbsolutePath() + System.currentTimeMillis());
            if (logFile.renameTo(destFile)) {
                FileOps.delete(destFile);
            } else {
                FileOps.delete(logFile);
            }
        }
    }

    /**
     * 判断服务端是否成功接受到Log并存储
     *
     * @param uploadResult 服务端返回的信息
     * @return true 存储成功, false 存储失败
     */
    private boolean isResponseOk(UploadFileUtils.UploadResult uploadResult) {
        // Only a non-null result with code 1 is counted as stored.
        return uploadResult != null && uploadResult.getCode() == 1;
    }

    /**
     * 构建上传Log日志的请求参数
     *
     * @param logtype     日志类型
     * @param logcontent  日志内容说明
     * @param uploadCrash 上传的crash日志文件
     * @return Crash日志上传请求参数
     */
    private static Map<String, String> buildUploadParams(String logtype, String logcontent, String uploadCrash) {
        // Every value is a string. appid is converted with String.valueOf.
        Map<String, String> map = new HashMap<>();
        String project = "com.cyrovel.youxin";
        String clientVer = AppInfoUtil.getStringSafe(R.string.app_ver_name);
        String platform = "Android";
        String systemVer = Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;
        map.put("platform", platform);
        map.put("systemver", systemVer);
        map.put("phonemodel", phoneModel);
        map.put("clientver", clientVer);
        map.put("project", project);
        map.put("logtype", logtype);
        map.put("filename", uploadCrash);

        // 日志签名
        String logCode = project + clientVer + logtype + uploadCrash + System.currentTimeMillis();
        map.put("logcode", DigestUtil.digest(logCode));
        String passport = AppConfig.passport;
        map.put("passport", passport);
        map.put("logcontent", logcontent);
        map.put("appid", String.valueOf(AppContext.getAppId()));
        return map;
    }

    /**
     * 缓存文件的最大限制
     */
    private static final long LOG_FILE_LIMIT = 52428800L;

    /**
     * 清理Log缓存
     */
    private void cleanupLogCache() {
        // Once the running size passes the limit, flag stays true, and every entry after that
        // point is deleted, zip or not.
        String logPath = StoragePaths.getLogDir();
        boolean flag = false;
        long allFileSize = 0;
        File logDir = new File(logPath);
        File[] files = logDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // 由大到小排序，时间晚的名字字符串大，排在前面
        Arrays.sort(files, Collections.reverseOrder());
        // Example with entries of 30, 25 and 10 MiB in that order. 30 is kept. 55 exceeds the
        // limit, so flag is set but that entry is still kept. The 10 MiB entry is then deleted.
        for (File file : files) {
            if (!flag) {
                if (file.getName().endsWith(".zip")) {
                    // 删除已经压缩好的zip
                    deleteLogFile(file);
                } else {
                    allFileSize += FileOps.getSize(file);
                    if (allFileSize > LOG_FILE_LIMIT) {
                        flag = true;
                        LogUtil.logInfo(TAG, "日志缓存空间超出,开始删除多余日志文件");
                    }
                }
            } else {
                // 删除多余的文件
                deleteLogFile(file);
            }
        }
    }
}
