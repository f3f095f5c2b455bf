// Stand-in for OkServer 1.x (not served): the download manager, download.DownloadManager.
// Each task GETs its request on a worker into <fileName>.tmp in the target folder, resuming with a Range header
// when a partial file is there, and renames it to the file name when complete; a file whose MD5 differs from the
// task's is deleted and the task fails. State changes go to the task's listener on the main thread and to EventBus
// (a DownloadEvent; the DownloadInfo itself when done, and for an APK a FileDownloadEvent, which
// opens the installer).
package com.lzy.okserver.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.zallarix.ccplayer.servicemodules.setting.factory.FileDownloadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static DownloadManager instance;

    /**
     * In this stub, tasks live only in this map and are lost with the process; OkServer 1.x also
     * reloads them from its database when the manager is created.
     */
    private final LinkedHashMap<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private String targetFolder;
    private Context folderContext; // the application the folder was set or worked out for

    DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void setTargetFolder(String folder) {
        this.targetFolder = folder;
        this.folderContext = OkGo.getInstance().getContext();
    }

    public synchronized String getTargetFolder() {
        Context context = OkGo.getInstance().getContext();
        if (targetFolder == null || folderContext != context) {
            folderContext = context;
            File dir = null;
            if (context != null) {
                // With a context, this stub defaults to the app's own external files folder, then
                // its internal files folder, or the temp folder when there is no context; OkServer
                // 1.x defaults to a download folder at the root of external storage.
                dir = context.getExternalFilesDir("download");
                if (dir == null) {
                    dir = new File(context.getFilesDir(), "download");
                }
            } else {
                dir = new File(System.getProperty("java.io.tmpdir"), "download");
            }
            targetFolder = dir.getAbsolutePath();
        }
        return targetFolder;
    }

    // ---- adding ----

    public void addTask(String fileName, String taskKey, com.lzy.okgo.request.BaseRequest<?> request, com.lzy.okserver.listener.DownloadListener listener) {
        add(fileName, taskKey, null, request, listener, false, 0);
    }

    /** Adds and starts a task; with isRestart its earlier bytes are thrown away. */
    public void addTask(String fileName, String taskKey, com.lzy.okgo.request.BaseRequest<?> request, com.lzy.okserver.listener.DownloadListener listener,
                  boolean isRestart, int downloadType) {
        add(fileName, taskKey, null, request, listener, isRestart, downloadType);
    }

    /** Adds and starts a task whose finished file is checked against md5. */
    public void addTask(String fileName, String md5, String taskKey, com.lzy.okgo.request.BaseRequest<?> request,
                  com.lzy.okserver.listener.DownloadListener listener, int downloadType) {
        add(fileName, taskKey, md5, request, listener, false, downloadType);
    }

    public void addTask(String fileName, String taskKey, com.lzy.okgo.request.BaseRequest<?> request, com.lzy.okserver.listener.DownloadListener listener,
                  int downloadType) {
        add(fileName, taskKey, null, request, listener, false, downloadType);
    }

    private void add(String fileName, String taskKey, String md5, com.lzy.okgo.request.BaseRequest<?> request,
                     com.lzy.okserver.listener.DownloadListener listener, boolean isRestart, int downloadType) {
        DownloadInfo info;
        synchronized (this) {
            info = tasks.get(taskKey);
            if (info == null) {
                info = new DownloadInfo();
                info.setTaskKey(taskKey);
                tasks.put(taskKey, info);
            } else if (info.getState() == WAITING || info.getState() == DOWNLOADING) {
                info.setListener(listener);
                return;
            }
            info.setFileName(fileName);
            info.setUrl(request.getUrl());
            info.setRequest(request);
            info.setListener(listener);
            info.setDownloadType(downloadType);
            if (md5 != null) {
                info.setMD5(md5);
            }
            String folder = getTargetFolder();
            info.setTargetFolder(folder);
            info.setTargetPath(new File(folder, fileName).getAbsolutePath());
            info.setTempPath(new File(folder, fileName + ".tmp").getAbsolutePath());
        }
        if (isRestart) {
            info.reset();
        }
        start(info);
    }

    // ---- control ----

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info != null && (info.getState() == WAITING || info.getState() == DOWNLOADING)) {
            changeState(info, PAUSE);
            Call call = info.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    public void pauseAllTask() {
        for (DownloadInfo info : getAllTask()) {
            pauseTask(info.getTaskKey());
        }
    }

    /** Starts the task again from its first byte. */
    public void restartTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            return;
        }
        pauseTask(taskKey);
        info.reset();
        start(info);
    }

    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info;
        synchronized (this) {
            info = tasks.remove(taskKey);
        }
        if (info == null) {
            return;
        }
        Call call = info.call;
        info.setState(NONE);
        if (call != null) {
            call.cancel();
        }
        if (deleteFile) {
            info.reset();
        }
    }

    public synchronized DownloadInfo getDownloadInfo(String taskKey) {
        return taskKey == null ? null : tasks.get(taskKey);
    }

    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks.values());
    }

    /** Pauses every task and lets the worker threads go; a later task starts them again. */
    public synchronized void shutdown() {
        pauseAllTask();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    // ---- running ----

    private void start(final DownloadInfo info) {
        changeState(info, WAITING);
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(3);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(info);
                }
            });
        }
    }

    private void download(final DownloadInfo info) {
        if (info.getState() != WAITING) {
            return;
        }
        File temp = new File(info.getTempPath());
        File target = new File(info.getTargetPath());
        temp.getParentFile().mkdirs();
        long start = temp.exists() ? temp.length() : 0;
        Request request = info.getRequest().generateRequest(null);
        if (start > 0) {
            request = request.newBuilder().header("Range", "bytes=" + start + "-").build();
        }
        Call call = info.getRequest().generateCall(request);
        info.call = call;
        changeState(info, DOWNLOADING);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (response.code() != 206) {
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.setTotalLength(length < 0 ? -1 : start + length);
            long done = start;
            long begin = SystemClock.elapsedRealtime();
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, start > 0)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    info.setDownloadLength(done);
                    long now = SystemClock.elapsedRealtime();
                    info.setNetworkSpeed((done - start) * 1000 / Math.max(1, now - begin));
                    if (info.getTotalLength() > 0) {
                        info.setProgress(done * 1f / info.getTotalLength());
                    }
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        notifyProgress(info);
                    }
                }
            }
            target.delete();
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            if (info.checkFileValidate() != 0) {
                target.delete();
                throw new IOException("MD5 of " + target + " is not " + info.getMD5());
            }
            info.setProgress(1f);
            info.setTotalLength(done);
            info.setDownloadFinishTime(System.currentTimeMillis());
            info.call = null;
            changeState(info, FINISH);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (info.getListener() != null) {
                        info.getListener().onFinish(info);
                    }
                    EventBus.getDefault().post(info);
                    if (isApk(info)) {
                        EventBus.getDefault().post(new FileDownloadEvent(info.getTargetPath()));
                    }
                }
            });
        } catch (final Exception e) {
            info.call = null;
            if (info.getState() == PAUSE || info.getState() == NONE) {
                return;
            }
            changeState(info, ERROR);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (info.getListener() != null) {
                        info.getListener().onError(info, e.getMessage(), e);
                    }
                }
            });
        }
    }

    /** An app package: the update (download type 1) or a file named *.apk. */
    private static boolean isApk(DownloadInfo info) {
        return info.getDownloadType() == 1 || info.getFileName().toLowerCase(Locale.ROOT).endsWith(".apk");
    }

    private void notifyProgress(final DownloadInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info.getListener() != null) {
                    info.getListener().onProgress(info);
                }
            }
        });
    }

    /**
     * The EventBus posts are this stub's own; OkServer 1.x reports state changes only through the
     * task's listener.
     */
    private void changeState(final DownloadInfo info, final int state) {
        info.setState(state);
        main.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new DownloadEvent(state, info));
            }
        });
        notifyProgress(info);
    }
}
