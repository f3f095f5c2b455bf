// Stand-in for OkServer 1.x (not served): download.DownloadInfo, one download task and its state as the download
// list, the update screen and the video cache read it.
package com.lzy.okserver.download;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;

/**
 * This stub keeps DownloadInfo only in memory; OkServer 1.x also turns each DownloadInfo into a
 * database row and reads it back, so its tasks outlast the process.
 */
public class DownloadInfo {

    private String url;
    private String taskKey;
    private String fileName;
    private String targetFolder;
    private String targetPath;
    private String tempPath;
    private String md5;
    private long totalLength;
    private long downloadLength;
    private long networkSpeed;
    private long downloadFinishTime;
    private float progress;
    private int state = DownloadManager.NONE;
    private int downloadType;
    private boolean sendNotification;
    private com.lzy.okgo.request.BaseRequest<?> request;
    private com.lzy.okserver.listener.DownloadListener listener;
    volatile Call call;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public long getDownloadFinishTime() {
        return downloadFinishTime;
    }

    public void setDownloadFinishTime(long downloadFinishTime) {
        this.downloadFinishTime = downloadFinishTime;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** What the download is for, as the caller passed it to the manager (0 for a plain download). */
    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public boolean isSendNotification() {
        return sendNotification;
    }

    public void setSendNotification(boolean sendNotification) {
        this.sendNotification = sendNotification;
    }

    /** Whether the user sent this download to the background and it has not finished yet. */
    public boolean isNeedContinueDownloadApkInBackground() {
        return sendNotification && state != DownloadManager.FINISH;
    }

    public com.lzy.okgo.request.BaseRequest<?> getRequest() {
        return request;
    }

    public void setRequest(com.lzy.okgo.request.BaseRequest<?> request) {
        this.request = request;
    }

    public com.lzy.okserver.listener.DownloadListener getListener() {
        return listener;
    }

    public void setListener(com.lzy.okserver.listener.DownloadListener listener) {
        this.listener = listener;
    }

    /** Back to the start: no bytes, state NONE, the partial and the finished file deleted. */
    public void reset() {
        downloadLength = 0;
        totalLength = 0;
        progress = 0;
        networkSpeed = 0;
        state = DownloadManager.NONE;
        if (tempPath != null) {
            new File(tempPath).delete();
        }
        if (targetPath != null) {
            new File(targetPath).delete();
        }
    }

    /**
     * 0 when the finished file is there and, where an MD5 was given, matches it; 1 when the file is
     * missing; 2 when its MD5 differs.
     */
    public int checkFileValidate() {
        File file = targetPath == null ? null : new File(targetPath);
        if (file == null || !file.isFile()) {
            return 1;
        }
        if (TextUtils.isEmpty(md5)) {
            return 0;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().equalsIgnoreCase(md5) ? 0 : 2;
        } catch (Exception e) {
            return 2;
        }
    }

    /** The progress in whole percent, 0 to 100, as the progress bars take it. */
    public int getProgressFormatString() {
        return (int) (progress * 100);
    }

    public String getSpeedFormatString() {
        return formatSize(networkSpeed) + "/s";
    }

    public String getStatusFormatString() {
        switch (state) {
            case DownloadManager.WAITING:
                return "等待中";
            case DownloadManager.DOWNLOADING:
                return getProgressFormatString() + "%";
            case DownloadManager.PAUSE:
                return "已暂停";
            case DownloadManager.FINISH:
                return "已完成";
            case DownloadManager.ERROR:
                return "下载出错";
            default:
                return "未下载";
        }
    }

    private static String formatSize(long bytes) {
        if (OkGo.getInstance().getContext() != null) {
            return Formatter.formatFileSize(OkGo.getInstance().getContext(), bytes);
        }
        return bytes + "B";
    }

    @Override
    public String toString() {
        return "DownloadInfo{taskKey=" + taskKey + ", url=" + url + ", state=" + state + ", progress=" + progress
                + ", targetPath=" + targetPath + ", downloadType=" + downloadType + "}";
    }
}
