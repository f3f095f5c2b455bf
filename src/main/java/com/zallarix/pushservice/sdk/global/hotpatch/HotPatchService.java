/*
 * Runs in the background to ask a list of servers whether a newer patch package exists for this
 * app's package name and version. When one does, it downloads the package with resume support and
 * unpacks it into a private "dycache" folder. checkHotPatch starts a single worker thread once a
 * stored interval has passed. The worker queries the servers, hands the outcome to
 * updateCheckTimeOffset to choose the next interval, and then downloads and unpacks through
 * HttpConnDownloader, updateLocalData and CopyUnZiper. Download progress and the pending and
 * current patch versions live in SharedPreferences through TmpDataSp, so an interrupted download
 * can resume after a restart. When the metadata enables it, network changes reset the schedule and
 * start a check at once.
 */
package com.zallarix.pushservice.sdk.global.hotpatch;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.zallarix.pushservice.sdk.global.ZallarixHttpClient;
import com.zallarix.pushservice.sdk.shared.HotPatchData;
import com.zallarix.pushservice.sdk.shared.LogProxy;
import com.zallarix.pushservice.sdk.shared.Misc;
import com.zallarix.pushservice.sdk.shared.data.HotPatchConfigInfo;
import com.zallarix.pushservice.sdk.shared.data.HotPatchInfo;
import com.zallarix.pushservice.sdk.shared.data.HotPatchMetaData;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.slf4j.Logger;

public class HotPatchService extends Service implements NetWorkStateMgr.NetworkStateMgrChangeCallBack {
    private static final Logger mLogger = LogProxy.getLogger(HotPatchService.class);
    /**
     * Period codes understood by updateCheckTimeOffset: 1 counts a failed query and selects the
     * short retry interval, while 2 and 3 select the normal interval and clear the failure count.
     */
    private static final int PERIOD_INIT = 0;
    private static final int PERIOD_SHORT = 1;
    private static final int PERIOD_NORMAL = 2;
    private static final int PERIOD_LONG = 3;
    private AlarmReceiver m_alarm = null;
    /**
     * Interval between queries in seconds; checkHotPatch multiplies it by 1000, so the default
     * 3600 means one hour.
     */
    private int m_maxTimeOffset = 3600;
    /**
     * Millisecond timestamp of the last started query, reloaded from preferences on every check so
     * it survives service restarts.
     */
    private long m_lastStartTime = 0L;
    private HotPatchMetaData m_metaData = null;
    /**
     * Only one worker may run at a time; checkHotPatch does nothing while this thread is alive.
     */
    private DownHotPatchThread m_thread = null;
    private NetWorkStateMgr m_netMgr = null;

    public HotPatchService() {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // The metadata must exist before the network manager is set up and before any check, since
        // both the listener decision and the worker read it.
        this.m_metaData = new HotPatchMetaData(this);
        mLogger.debug("HotPatchService, metaData=" + this.m_metaData);
        this.m_alarm = new AlarmReceiver(this);
        this.m_netMgr = new NetWorkStateMgr(this);
        if(this.m_metaData.isNetworkChangeListened()) {
            this.m_netMgr.setNetworkChangeCallBack(this);
            this.m_netMgr.registerReceiver(this);
        }

        // Zeroing the stored start time makes the check on the next line pass the interval test,
        // so a query starts on every service creation when patching is on.
        this.resetCheckTime();
        this.checkHotPatch();
    }

    public void onDestroy() {
        this.m_alarm.unregister();
        this.m_netMgr.unregisterReceiver(this);
        super.onDestroy();
    }

    public void onNetWorkStateMgrChange(int oldState, int newState) {
        // A new state of -1 is ignored; any other change restarts the schedule and checks
        // immediately, as long as the metadata's network check passes.
        if(newState != -1 && this.m_metaData != null && this.m_metaData.isNetCheckOK(this)) {
            mLogger.info("HotPatchService, onNetWorkStateMgrChange, " + oldState + " -> " + newState);
            this.resetCheckTime();
            this.checkHotPatch();
        }

    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        this.checkHotPatch();
        mLogger.info("HotPatchService onStartCommand");
        // Returning 1 (START_STICKY) asks the system to recreate the service after it is killed.
        return 1;
    }

    /**
     * Starts a query for a newer patch once the check interval has passed since the last one and
     * no query is running.
     */
    public void checkHotPatch() {
        if(!HotPatchData.HOT_PATCH_ON || (this.m_thread != null && this.m_thread.isAlive())) {
            return;
        }
        // Mode 0 is MODE_PRIVATE; this preferences file holds the schedule state shared with
        // updateCheckTimeOffset and resetCheckTime.
        SharedPreferences sharedPreferences = this.getSharedPreferences("hot_patch_update_time", 0);
        this.m_lastStartTime = sharedPreferences.getLong("hotPatchTime", 0L);
        long now = System.currentTimeMillis();
        // Example: with a 3600 s interval a query starts only after 3,600,000 ms have passed since
        // the stored time; after resetCheckTime the stored time is 0, so the test passes at once.
        if(now - this.m_lastStartTime >= this.m_maxTimeOffset * 1000L) {
            this.m_lastStartTime = now;
            // The start time is saved before the thread runs, so a query that fails or a restarted
            // service still waits a full interval before the next attempt.
            sharedPreferences.edit().putLong("hotPatchTime", now).commit();
            this.m_thread = new DownHotPatchThread(this);
            this.m_thread.start();
        }
    }

    // Recomputes the check interval; after more than three failed queries in a row the long period is used.
    private void updateCheckTimeOffset(int periodType) {
        int oldTimeOffset = this.m_maxTimeOffset;
        SharedPreferences sharedPreferences = this.getSharedPreferences("hot_patch_update_time", 0);
        // A zero interval is replaced by the stored one; the clamp further down keeps the field
        // from staying at zero or below.
        if(this.m_maxTimeOffset == 0) {
            this.m_maxTimeOffset = sharedPreferences.getInt("hotPatchCheckTimeOffset", 3600);
        }

        // Any other period code leaves the interval as it is, apart from the clamp below.
        if(periodType == 3 || periodType == 2 || periodType == 1) {
            if(periodType != 3 && periodType != 2) {
                // Trace of consecutive failures: the count goes 0→1→2→3, so the first three use
                // the retry interval; the fourth makes it 4, which switches to period 3, and later
                // failures keep it capped at 4.
                int retryCount = sharedPreferences.getInt("hotPatchRetryCount", 0);
                if(retryCount > 3) {
                    retryCount = 4;
                } else {
                    ++retryCount;
                }

                sharedPreferences.edit().putInt("hotPatchRetryCount", retryCount).commit();
                if(retryCount > 3) {
                    periodType = 3;
                }
            } else {
                // A successful answer or a failed network check starts the failure count over.
                sharedPreferences.edit().putInt("hotPatchRetryCount", 0).commit();
            }

            if(periodType != 3 && periodType != 2) {
                // The retry interval defaults to 300 s and the normal one to 3600 s when no
                // metadata exists.
                this.m_maxTimeOffset = this.m_metaData == null?300:this.m_metaData.getRetryCheckTimeOffset();
            } else {
                this.m_maxTimeOffset = this.m_metaData == null?3600:this.m_metaData.getCheckTimeOffset();
            }
        }

        // A non-positive value from the metadata falls back to one hour.
        this.m_maxTimeOffset = this.m_maxTimeOffset <= 0?3600:this.m_maxTimeOffset;
        if(this.m_maxTimeOffset != oldTimeOffset) {
            sharedPreferences.edit().putInt("hotPatchCheckTimeOffset", this.m_maxTimeOffset).commit();
            mLogger.debug("HotPatchService, updateCheckTimeOffset, periodType=" + periodType + ", time=" + oldTimeOffset + " -> " + this.m_maxTimeOffset);
        }

    }

    /**
     * Clears the start time, the failure count and the interval both in memory and on disk, so the
     * next checkHotPatch starts a query immediately.
     */
    public void resetCheckTime() {
        this.m_lastStartTime = 0L;
        this.m_maxTimeOffset = 3600;
        SharedPreferences sharedPreferences = this.getSharedPreferences("hot_patch_update_time", 0);
        sharedPreferences.edit().putLong("hotPatchTime", this.m_lastStartTime).commit();
        sharedPreferences.edit().putInt("hotPatchRetryCount", 0).commit();
        sharedPreferences.edit().putInt("hotPatchCheckTimeOffset", this.m_maxTimeOffset).commit();
    }

    /**
     * Worker that makes one pass: it queries for patch info, downloads the package if needed, and
     * unpacks a completed download. It is created on the calling thread, which captures the
     * package details and paths.
     */
    class DownHotPatchThread extends Thread {
        private String m_pkgName = null;
        private String m_version = null;
        private String m_dirPath = null;
        /**
         * Floor for the reported current patch version; run may raise it to the version code
         * recorded in the installed config.
         */
        private int m_versionCode = 0;
        private TmpDataInterface m_tmpData = null;

        public DownHotPatchThread(Context context) {
            this.m_pkgName = context.getPackageName();
            this.m_version = Misc.getLocalVersionString(context);
            this.m_versionCode = Misc.getVersionCode(context);
            this.m_dirPath = (new File(context.getFilesDir(), "dycache")).getAbsolutePath();
            this.m_tmpData = HotPatchService.this.new TmpDataSp(context);
        }

        public void run() {
            HotPatchInfo info = null;
            File dir;
            // Both the package name and the version string are needed for the query; without them
            // nothing runs and the schedule is left unchanged.
            if(!TextUtils.isEmpty(this.m_pkgName) && !TextUtils.isEmpty(this.m_version)) {
                dir = new File(this.m_dirPath);
                if(!dir.exists()) {
                    dir.mkdirs();
                    if(!dir.exists()) {
                        HotPatchService.mLogger.error("DownHotPatchThread, fail to create dir. path=" + dir.getAbsolutePath());
                        return;
                    }
                }

                // Traffic counting started here is ended in updateLocalData.
                if(HotPatchService.this.m_metaData.isStatSwitchOn()) {
                    TrafficStatsUtil.start(HotPatchService.this, "hotPatch");
                }

                File configFile = new File(dir, "config.dy");
                HotPatchConfigInfo configInfo = new HotPatchConfigInfo(configFile);
                // Takes the larger of the app's version code and the one stored in config.dy (0 if
                // absent), e.g. app 12 and config 15 give 15.
                int configVersionCode = configInfo.getVersionCode(0);
                this.m_versionCode = configVersionCode > this.m_versionCode?configVersionCode:this.m_versionCode;
                File zipFile = new File(dir, "hotPatch.file");
                if(HotPatchService.this.m_metaData.isNetCheckOK(HotPatchService.this)) {
                    // Servers are tried in order. An empty body, an unsuccessful response or an
                    // exception moves on to the next one. Code 4, which the log reports as busy,
                    // also moves on and discards the answer. Any other code ends the loop, so info
                    // stays null only if no server gave a usable answer.
                    for(int index = 0; index < HotPatchData.PLATFORM_URLS.length; ++index) {
                        String url = HotPatchData.PLATFORM_URLS[index];

                        try {
                            OkHttpClient client = ZallarixHttpClient.getClient();
                            HotPatchService.mLogger.debug("DownHotPatchThread, query info, pkgName=" + this.m_pkgName + ", ver=" + this.m_version + ", hotPatchVer=" + this.m_tmpData.getCurHotPatchVersion(this.m_versionCode) + ", url=" + url);
                            Response response = client.newCall(HotPatchData.getRequestForHotPatchInfo(HotPatchData.getDeviceID(HotPatchService.this), url, this.m_pkgName, this.m_version, this.m_versionCode, this.m_tmpData.getCurHotPatchVersion(this.m_versionCode))).execute();
                            if(response != null && response.isSuccessful()) {
                                String body = response.body().string();
                                HotPatchService.mLogger.debug("DownHotPatchThread, query hotpatchInfo, msg=" + body);
                                if(TextUtils.isEmpty(body)) {
                                    HotPatchService.mLogger.info("DownHotPatchThread, query hotpatchInfo, server[" + index + "] return emtry string.");
                                    continue;
                                }

                                info = new HotPatchInfo(body);
                                if(info.getCode() != 4) {
                                    break;
                                }

                                info = null;
                                HotPatchService.mLogger.info("DownHotPatchThread, query hotPatchInfo, server[" + index + "] is busy.");
                                continue;
                            }

                            if(response != null) {
                                response.close();
                            }
                        } catch (Exception e) {
                            HotPatchService.mLogger.error("DownHotPatchThread, query hotPatchInfo fail. index=" + index + ", msg=" + e.getMessage());
                        }
                    }

                    // No answer counts as a failure (period 1); any answer uses the normal
                    // interval and clears the failure count (period 3).
                    HotPatchService.this.updateCheckTimeOffset(info == null?1:3);
                    if(info == null) {
                        // Even with no answer, updateLocalData runs so that a complete package
                        // left by an earlier pass can still be unpacked and traffic counting ends.
                        this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, info);
                        HotPatchService.mLogger.error("DownHotPatchThread, query hotPatchInfo fail. empty response.");
                        return;
                    }

                    // Code 1016, which the log reports as already newest, needs no download.
                    if(info.getCode() == 1016) {
                        this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, info);
                        HotPatchService.mLogger.info("DownHotPatchThread, query hotPatchInfo, already newest version, ver=" + this.m_tmpData.getCurHotPatchVersion(this.m_versionCode));
                        return;
                    }

                    if(info.getCode() != 0) {
                        this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, info);
                        HotPatchService.mLogger.error("DownHotPatchThread, query hotPatchInfo, visit fail, " + info.getReadableResult());
                        return;
                    }

                    // The stored pending version is floored at m_versionCode, so with a positive
                    // version code this is nonzero even when nothing is pending.
                    int tmpHotPatchVersion = this.m_tmpData.getTmpHotPatchVersion(this.m_versionCode);
                    if(tmpHotPatchVersion != 0) {
                        // A partial file for a different version, or a missing file, cannot be
                        // resumed, so the file is deleted and the byte count is zeroed to force a
                        // fresh download.
                        if(tmpHotPatchVersion != info.getHotPatchVersion() || !zipFile.exists()) {
                            if(zipFile.exists()) {
                                zipFile.delete();
                            }

                            HotPatchService.mLogger.info("DownHotPatchThread, imcompatible version, " + tmpHotPatchVersion + "/" + info.getHotPatchVersion() + ", doneSize=" + this.m_tmpData.getTmpHotPatchDonesize() + ", delete zip file.");
                            this.m_tmpData.setTmpHotPatchDonesize(0L);
                        } else {
                            String fileMd5 = Misc.getFileMD532(zipFile.getAbsolutePath());
                            // When the file for the same version already matches the server's MD5,
                            // it is unpacked without downloading. A mismatch falls through and
                            // resumes from the stored byte count.
                            if(!TextUtils.isEmpty(info.getMD5()) && info.getMD5().equals(fileMd5)) {
                                HotPatchService.mLogger.info("DownHotPatchThread, check local tmpFile, exist");
                                this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, info);
                                return;
                            }
                        }
                    }

                    if(tmpHotPatchVersion != info.getHotPatchVersion()) {
                        // Recording the version being fetched lets a later pass tell whether a
                        // partial file belongs to it.
                        this.m_tmpData.setTmpHotPatchVersion(info.getHotPatchVersion());
                    }

                    String[] urls = info.getUrls();
                    boolean downloaded = false;
                    DownloadInterface downloader = HotPatchService.this.new HttpConnDownloader();

                    // Each url is tried up to twice, in turn.
                    for(int attempt = 0; !downloaded && attempt < urls.length * 2; ++attempt) {
                        // Example: urls [a, b] are tried as a, b, a, b. The same file and byte
                        // count are shared, so each attempt resumes what the previous one wrote.
                        // An empty list makes no attempt and reports failure.
                        downloaded = downloader.download(urls[attempt % urls.length], zipFile.getAbsolutePath(), this.m_tmpData, info);
                    }

                    if(downloaded) {
                        HotPatchService.mLogger.info("DownHotPatchThread, download success, " + this.m_tmpData.getCurHotPatchVersion(this.m_versionCode) + " -> " + info.getHotPatchVersion());
                        // The downloader zeroes the byte count on success, which is the state
                        // updateLocalData needs before it unpacks.
                        this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, info);
                    } else {
                        HotPatchService.mLogger.error("DownHotPatchThread, download fail");
                    }

                } else {
                    // A failed network check uses the normal interval, clears the failure count,
                    // and still unpacks any completed package.
                    HotPatchService.this.updateCheckTimeOffset(2);
                    this.updateLocalData(this.m_dirPath, zipFile, this.m_tmpData, null);
                    HotPatchService.mLogger.error("DownHotPatchThread, net work check fail.");
                }
            } else {
                HotPatchService.mLogger.error("DownHotPatchThread, invalid param, pkg=" + this.m_pkgName + ", " + this.m_version);
            }
        }

        /**
         * Unpacks only a zip that exists, is non-empty and has a zero byte count. The downloader
         * zeroes the count after the MD5 check passes, while a positive count marks a partial
         * file. If unpacking fails, the zip and pending version are kept for the next pass.
         */
        private void updateLocalData(String dirPath, File zipFile, TmpDataInterface tmpData, HotPatchInfo info) {
            if(HotPatchService.this.m_metaData.isStatSwitchOn()) {
                TrafficStatsUtil.end(HotPatchService.this, "hotPatch");
            }

            if(!zipFile.exists()) {
                // Without a zip, no pending download remains, so its version and byte count are
                // cleared.
                tmpData.setTmpHotPatchVersion(0);
                tmpData.setTmpHotPatchDonesize(0L);
            } else if(zipFile.length() != 0L && this.m_tmpData.getTmpHotPatchDonesize() == 0L) {
                HotPatchService.CopyUnZiper unZiper = HotPatchService.this.new CopyUnZiper();
                boolean unzipped = unZiper.unzip(zipFile, this.m_dirPath);
                if(unzipped) {
                    // The pending version, floored at m_versionCode, becomes the current version,
                    // and then the zip is removed.
                    this.m_tmpData.setCurHotPatchVersion(this.m_tmpData.getTmpHotPatchVersion(this.m_versionCode));
                    this.m_tmpData.setTmpHotPatchVersion(0);
                    Misc.deleteRecursive(zipFile);
                }

                HotPatchService.mLogger.info("DownHotPatchThread, updateLocalData, unzip file result=" + unzipped);
            }

        }
    }

    /**
     * Downloads by appending to the target file from the stored byte count, then verifies the
     * result against the server's MD5.
     */
    class HttpConnDownloader implements DownloadInterface {
        HttpConnDownloader() {
        }

        public boolean download(String url, String filePath, TmpDataInterface tmpData, HotPatchInfo info) {
            long doneSize = tmpData.getTmpHotPatchDonesize();
            File file = new File(filePath);
            // Reconciles the stored count with the file. A zero count with a file present means a
            // stale file, so it is deleted. A positive count with no file, or with a file shorter
            // than the count (e.g. count 5000, file 3000), restarts from 0.
            if(doneSize == 0L && file.exists()) {
                file.delete();
            } else if(doneSize > 0L && (!file.exists() || doneSize > file.length())) {
                doneSize = 0L;
                tmpData.setTmpHotPatchDonesize(0L);
            }

            RandomAccessFile randomAccessFile = null;

            try {
                // Mode "rws" writes content and metadata synchronously, so after a crash the file
                // holds at least the bytes that the stored count records.
                randomAccessFile = new RandomAccessFile(file, "rws");
                // Seeking to the byte count makes new data land right after the part already
                // downloaded.
                randomAccessFile.seek(doneSize);
            } catch (Exception e) {
                HotPatchService.mLogger.error("DownHotPatchThread, download, file create error, " + filePath + ", " + e.getMessage());
                return false;
            }

            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection)(new URL(url)).openConnection();
            } catch (Exception e) {
                HotPatchService.mLogger.error("DownHotPatchThread, download, connection create error, " + url + ", " + e.getMessage());
                try {
                    randomAccessFile.close();
                } catch (Exception ignored) {
                }

                return false;
            }

            // Each connection attempt and each blocking read give up after 5 s and throw, which
            // ends this attempt with false.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Resume from the bytes already written.
            connection.setRequestProperty("Range", "bytes=" + doneSize + "-");

            try {
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferSize = 1024;
                long lastProgressTime = System.currentTimeMillis();

                reading:
                while(true) {
                    int read;
                    // The buffer doubles while reads stay fast, up to 2 MB.
                    while(true) {
                        long readStartTime = System.currentTimeMillis();
                        read = inputStream.read(buffer);
                        if(read == -1) {
                            break reading;
                        }

                        long readEndTime = System.currentTimeMillis();
                        randomAccessFile.write(buffer, 0, read);
                        doneSize += (long)read;
                        // Progress is logged at most once every 5 s.
                        if(readEndTime - lastProgressTime > 5000L) {
                            HotPatchService.mLogger.info("DownHotPatchThread, download, progress, " + doneSize);
                            lastProgressTime = readEndTime;
                        }

                        // Saving the count after every write lets an exception or process death
                        // resume from the last written chunk.
                        tmpData.setTmpHotPatchDonesize(doneSize);
                        if(bufferSize >= 2097152 || readEndTime - readStartTime >= 5000L) {
                            break;
                        }

                        bufferSize *= 2;
                        buffer = new byte[bufferSize];
                    }
                }
            } catch (Exception e) {
                // The byte count keeps the bytes written so far, so the next attempt resumes
                // instead of starting over.
                HotPatchService.mLogger.error("DownHotPatchThread, download, download error, " + e.getMessage());
                return false;
            } finally {
                try {
                    if(randomAccessFile != null) {
                        randomAccessFile.close();
                    }

                    if(connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception ignored) {
                    ;
                }

            }

            String fileMd5 = Misc.getFileMD532(filePath);
            // An empty MD5 from the server skips verification. A mismatch deletes the file and
            // zeroes the count, so the next attempt starts from byte 0.
            if(!TextUtils.isEmpty(info.getMD5()) && !info.getMD5().equals(fileMd5)) {
                file.delete();
                tmpData.setTmpHotPatchDonesize(0L);
                HotPatchService.mLogger.error("DownHotPatchThread, download, md5 error, " + info.getMD5() + ", " + fileMd5);
                return false;
            } else {
                // A zero count after a complete download is the signal updateLocalData uses to
                // unpack.
                tmpData.setTmpHotPatchDonesize(0L);
                return true;
            }
        }
    }

    /**
     * Extracts into a "tmpUnZip" folder, then moves each extracted file to the same relative path
     * under the patch folder, replacing existing files. A full patch first clears the folder, and
     * otherwise the configs are merged.
     */
    class CopyUnZiper implements UnzipInterface {
        CopyUnZiper() {
        }

        public boolean unzip(File zipFile, String dirPath) {
            File tmpDir = new File(dirPath, "tmpUnZip");
            // A leftover temp folder from an interrupted run is removed first; if that fails, the
            // run aborts so old entries don't mix with new ones.
            if(tmpDir.exists()) {
                Misc.deleteRecursive(tmpDir);
                if(tmpDir.exists()) {
                    HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to clean old tmp unzip dir.");
                    return false;
                }
            }

            if(!tmpDir.mkdirs()) {
                HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to create tmp unzip dir.");
                return false;
            } else {
                try {
                    // A return value of 0 from upZipFile is the only result treated as success.
                    boolean unzipped = ZipUtil.upZipFile(zipFile, tmpDir.getAbsolutePath()) == 0;
                    if(!unzipped) {
                        HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to unzip zipFile. ret=" + unzipped);
                        return false;
                    }
                } catch (Exception e) {
                    HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to unzip zipFile. msg=" + e.getMessage());
                    return false;
                }

                List<String> unzippedPaths = Misc.listFileRecursive(tmpDir);
                // An archive that yields no files counts as success without changing anything, so
                // the caller still promotes the version and deletes the zip.
                if(unzippedPaths != null && unzippedPaths.size() > 0) {
                    File oldConfigFile = new File(dirPath, "config.dy");
                    File newConfigFile = new File(tmpDir, "config.dy");
                    boolean allPatch = false;
                    HotPatchConfigInfo newConfig = null;
                    if(newConfigFile.exists()) {
                        newConfig = new HotPatchConfigInfo(newConfigFile);
                        allPatch = newConfig.isAllPatch(false);
                    }

                    if(allPatch) {
                        // A full patch replaces everything except the zip and the tmp dir.
                        File[] oldFiles = (new File(dirPath)).listFiles();
                        if(oldFiles != null && oldFiles.length != 0) {
                            File[] files = oldFiles;
                            int count = oldFiles.length;

                            for(int index = 0; index < count; ++index) {
                                File oldFile = files[index];
                                // The zip and the temp folder live inside the patch folder, so
                                // they are the only entries spared when a full patch clears it.
                                if(oldFile.getAbsolutePath().equals(zipFile.getAbsolutePath()) || oldFile.getAbsolutePath().equals(tmpDir.getAbsolutePath())) {
                                    continue;
                                }

                                HotPatchService.mLogger.debug("CopyUnZiper, unzip, delete old file, [" + (oldFile.isFile()?"F":"D") + "], " + oldFile.getAbsolutePath());
                                Misc.deleteRecursive(oldFile);
                            }
                        }
                    } else if(newConfig != null && oldConfigFile.exists()) {
                        // The merged config is written into the temp folder, so the move loop
                        // installs it; the old config is deleted only after that write succeeds.
                        newConfig.merge(new HotPatchConfigInfo(oldConfigFile));
                        if(!Misc.writeStringToFile(newConfigFile, newConfig.pack())) {
                            HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to write new Config data to file.");
                            return false;
                        }

                        oldConfigFile.delete();
                    }

                    moveFiles:
                    {
                        String tmpDirPath = tmpDir.getAbsolutePath();
                        Iterator<String> iterator = unzippedPaths.iterator();

                        String sourcePath;
                        String targetPath;
                        File targetFile;
                        do {
                            if(!iterator.hasNext()) {
                                break moveFiles;
                            }

                            sourcePath = iterator.next();
                            // Example: with temp folder /f/dycache/tmpUnZip, the path
                            // /f/dycache/tmpUnZip/lib/a.so maps to /f/dycache/lib/a.so. Any path
                            // outside the temp folder aborts the run.
                            if(!sourcePath.startsWith(tmpDirPath)) {
                                HotPatchService.mLogger.error("CopyUnZiper, unzip, error occurs parentPath false. path=" + sourcePath);
                                return false;
                            }

                            targetPath = dirPath + sourcePath.substring(tmpDirPath.length());
                            targetFile = new File(targetPath);
                            if(targetFile.exists() && !targetFile.delete()) {
                                HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to delete old file, path=" + targetPath);
                                return false;
                            }

                            if(targetFile.getParentFile() != null && !targetFile.getParentFile().exists() && !targetFile.getParentFile().mkdirs()) {
                                HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to create parent dirs, path=" + targetFile.getParent());
                                return false;
                            }
                        } while((new File(sourcePath)).renameTo(targetFile));

                        HotPatchService.mLogger.error("CopyUnZiper, unzip, fail to rename file, path1=" + sourcePath + ", path2=" + targetPath);
                        return false;
                    }

                    // Reached only after every extracted file has been moved.
                    Misc.deleteRecursive(tmpDir);
                    HotPatchService.mLogger.info("CopyUnZiper, unzip, success.");
                    return true;
                } else {
                    Misc.deleteRecursive(tmpDir);
                    HotPatchService.mLogger.info("CopyUnZiper, unzip, success.");
                    return true;
                }
            }
        }
    }

    /**
     * Unpacks a package into the patch folder and reports success.
     */
    interface UnzipInterface {
        boolean unzip(File zipFile, String dirPath);
    }

    /**
     * Fetches a url into a file, using tmpData for resume state and info for the expected MD5.
     */
    interface DownloadInterface {
        boolean download(String url, String filePath, TmpDataInterface tmpData, HotPatchInfo info);
    }

    /**
     * Keeps pending-download state in the "HOT_PATCH_TMP_DATA" preferences file; each setter
     * commits synchronously, so values are on disk before the caller continues.
     */
    class TmpDataSp implements TmpDataInterface {
        private static final String TABLE_NAME = "HOT_PATCH_TMP_DATA";
        private static final String KEY_TMP_HOTPATCH_VER = "TMP_HOTPATCH_VER";
        private static final String KEY_CUR_HOTPATCH_VER = "CUR_HOTPATCH_VER";
        private static final String KEY_TMP_HOTPATCH_DONE = "TMP_HOTPATCH_DONESIZE";
        private SharedPreferences m_sp = null;

        public TmpDataSp(Context context) {
            this.m_sp = context.getSharedPreferences("HOT_PATCH_TMP_DATA", 0);
        }

        public int getCurHotPatchVersion(int minVersion) {
            int version = this.m_sp.getInt("CUR_HOTPATCH_VER", 0);
            // The stored value is floored at minVersion: stored 0 with minimum 12 gives 12, stored
            // 20 gives 20.
            return version >= minVersion?version:minVersion;
        }

        public int getTmpHotPatchVersion(int minVersion) {
            int version = this.m_sp.getInt("TMP_HOTPATCH_VER", 0);
            return version >= minVersion?version:minVersion;
        }

        public long getTmpHotPatchDonesize() {
            // Number of bytes of the pending package already written; zero means none are written
            // or the package is complete.
            return this.m_sp.getLong("TMP_HOTPATCH_DONESIZE", 0L);
        }

        public void setCurHotPatchVersion(int version) {
            this.m_sp.edit().putInt("CUR_HOTPATCH_VER", version).commit();
        }

        public void setTmpHotPatchVersion(int version) {
            this.m_sp.edit().putInt("TMP_HOTPATCH_VER", version).commit();
        }

        public void setTmpHotPatchDonesize(long doneSize) {
            this.m_sp.edit().putLong("TMP_HOTPATCH_DONESIZE", doneSize).commit();
        }
    }

    /**
     * Resume and version state shared by the worker, the downloader and updateLocalData.
     */
    interface TmpDataInterface {
        int getCurHotPatchVersion(int minVersion);

        int getTmpHotPatchVersion(int minVersion);

        long getTmpHotPatchDonesize();

        void setCurHotPatchVersion(int version);

        void setTmpHotPatchVersion(int version);

        void setTmpHotPatchDonesize(long doneSize);
    }
}
