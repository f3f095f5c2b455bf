/*
 * Keeps usage durations and one-off events for the signed-in account and posts them to the server
 * as JSON arrays through ApiRequests.postEvents. Timed events live in the shared static list
 * tasks. startTaskWithId stamps a task's begin and end, and pauseTaskWithId adds the elapsed time
 * to its customTime and then chooses between two actions. If any task passes the upload interval,
 * it uploads a copy of the list and resets the list; otherwise it may write a snapshot to
 * AppCacheStore on a background task. loadTasks merges that cache back at startup. One-off events
 * post a single task at once and never touch the list.
 */
package com.zallarix.ccplayer.servicemodules.userbehavior;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("rawtypes")
public class AnalyticsManager {

    /**
     * Live list shared by the timed-tracking methods and by UploadCallback on failure;
     * addTaskIfAbsent adds an app-time entry only when none with today's end date exists, but
     * merges may append further entries.
     */
    static List<AnalyticsTask> tasks = new ArrayList<>();

    final static String TAG = AnalyticsManager.class.getSimpleName();


    public static final String TASK_RECOMMEND_APP = "task_recommend_app";
    public static final String TASK_SHARE = "task_share";
    public static final String TASK_APP_TIME = "task_app_time";
    public static final String TASK_VIDEO_TIME = "task_video_time";
    public static final String EVENT_VIDEO_play = "event_video_play";
    public static final String EVENT_RECOMMENDPAGE_CANDY = "event_recommendpage_candy ";
    public static final String EVENT_RECOMMENDPAGE_CLICK = "event_recommendpage_click";

    /**
     * Set at class load, on every reset and post attempt, and on success to the server's create
     * time; it is only read for logging the gap.
     */
    static long lastUploadTime = TimeFormatter.now();

    /**
     * Called only after the list has been copied for upload; it re-seeds the app-time entry so
     * time keeps being counted after the clear.
     */
    private static void resetTasks() {
        tasks.clear();
        recordAppTime();
        lastUploadTime = TimeFormatter.now();
    }

    private static void recordAppTime() {
        addTaskIfAbsent(TASK_APP_TIME);
    }

    /**
     * The loop leaves i equal to the size only when nothing matched; matching compares event and
     * today's date key but not the uid.
     */
    private static void addTaskIfAbsent(String taskEventType) {
        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (TextUtils.equals(tasks.get(i).getEvent(), taskEventType)
                    && TextUtils.equals(todayKey(), dateKey(tasks.get(i).getEndTime()))) {
                break;
            }
        }
        if (i >= tasks.size()) {
            AnalyticsTask task = new AnalyticsTask();
            task.setEvent(taskEventType);
            long currentTime = TimeFormatter.now();
            task.setBeginTime(currentTime);
            task.setEndTime(currentTime + 1);
            tasks.add(task);
        }
    }

    public static boolean hasTasks() {
        return tasks != null && tasks.size() > 0;
    }

    /**
     * Wrapping in a one-element list means every post, single or batch, sends a JSON array.
     */
    private static String taskToJson(AnalyticsTask task) {
        List<AnalyticsTask> list = new ArrayList<>(1);
        list.add(task);
        return tasksToJson(list);
    }

    private static String tasksToJson(List<AnalyticsTask> taskList) {
        return new Gson().toJson(taskList);
    }

    /**
     * True only when some task's customTime is strictly above the threshold and the network is
     * reported available; with a threshold of 0 any accumulated time qualifies.
     */
    private static boolean hasTaskOverCustomTime(List<AnalyticsTask> cache, long customTime) {
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i).getCustomTime() > customTime) {
                return NetworkUtil.isNetworkAvailable();
            }
        }
        return false;
    }

    /**
     * Only app-time tasks count: the first whose save mark is older than saveGap has the mark
     * reset to now even if the network is down, and the network state is what decides the return.
     */
    private static boolean checkSaveStartTime(List<AnalyticsTask> cache, long saveGap) {
        for (int i = 0; i < cache.size(); i++) {
            AnalyticsTask task = cache.get(i);
            if (TimeFormatter.now() - task.getSaveStartTime() > saveGap
                    && TextUtils.equals(task.getEvent(), TASK_APP_TIME)) {
                task.setSaveStartTime(TimeFormatter.now());
                return NetworkUtil.isNetworkAvailable();
            }
        }
        return false;
    }

    private static void uploadIfDue(List<AnalyticsTask> cache, long customTime) {
        //用户停留在某一个page超过1分钟本地必须保存一次统计
        long saveGap = 60 * 1000;
        uploadOrDefer(cache, customTime, saveGap);
    }

    /**
     * The over-limit upload is tried first; when it runs, the list has been reset, so no local
     * save follows.
     */
    private static void uploadOrDefer(List<AnalyticsTask> cache, long customTime, long saveGap) {
        //单个任务时长超过一定值就直接上传
        if (uploadIfOverLimit(false, customTime, cache)) {
            return;
        }
        if (checkSaveStartTime(cache, saveGap)) {
            executeUpload(cache);
        }

    }

    /**
     * The copy gives the background writer a snapshot that later changes to tasks cannot alter.
     */
    static void executeUpload(List cache) {
        List cacheCopy = new ArrayList(cache);
        AppContext.getInstance().executeTask(new UploadTask(cacheCopy));
    }

    private static String todayKey() {
        long currentTime = TimeFormatter.now();
        return dateKey(currentTime);
    }

    /**
     * Calendar months are zero-based, so 1 is added; there is no padding, so month index 2, day 7
     * ends in "-3-7". The Calendar comes from AppContext and is reset here on each call.
     */
    static String dateKey(long millis) {
        Calendar cal = AppContext.getInstance().getCalendar();
        cal.setTimeInMillis(millis);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return String.format(Locale.getDefault(), "_%d-%d-%d", year, month, day);
    }

    @SuppressWarnings("unused")
    private static boolean uploadIfOverLimit(boolean force, long customTime, List<AnalyticsTask> cache) {
        if (hasTaskOverCustomTime(cache, customTime)) {
        } else {
            return false;
        }
        List list = new ArrayList(cache);
        resetTasks();
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "clear after eventType = " + list.toString());
        }
        uploadTasks(force, list);
        return true;
    }

    private static void uploadTasks(boolean force, List<AnalyticsTask> cache) {
        String json = tasksToJson(cache);
        if (!TextUtils.isEmpty(json)) {
            uploadTasksInner(cache, 0, json, false, force);
        }
    }

    /**
     * lastUploadTime is stamped before the request completes. result becomes the callback's
     * integrationType and force becomes postEvent; cache is non-null only for batch uploads, so
     * only those are merged back on failure.
     */
    private static void uploadTasksInner(List<AnalyticsTask> cache, int result, String json, boolean showToast, boolean force) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(TAG, "统计时长 uploadTasksInner gap = " + (TimeFormatter.now() - lastUploadTime) + " json = " + json);
        }
        lastUploadTime = TimeFormatter.now();

        ApiRequests.postEvents(json, new UploadCallback(cache, showToast, force, result));
    }

    /**
     * Empties the given list. Walking it from the end keeps each index valid while removing. An
     * entry is folded into a live task when uid, event and end-day key all match, with its time
     * passed through addCustomTime, which caps it at 12 hours; otherwise the entry object itself
     * is appended.
     */
    static void mergeCachedTasks(List<AnalyticsTask> cachedTasks) {
        if (cachedTasks == null) {
            return;
        }
        for (int i = cachedTasks.size() - 1; i >= 0; i--) {
            AnalyticsTask cached = cachedTasks.remove(i);
            int j = 0;
            for (; j < tasks.size(); j++) {
                AnalyticsTask current = tasks.get(j);
                if (cached.getUid() == current.getUid()
                        && TextUtils.equals(cached.getEvent(), current.getEvent())
                        &&
                        TextUtils.equals(dateKey(cached.getEndTime()), dateKey(current.getEndTime()))
                ) {
                    current.addCustomTime(cached.getCustomTime());
                    break;
                }
            }
            if (j >= tasks.size()) {
                tasks.add(cached);
            }
        }
    }

    /**
     * Only trackShare and the timed start and pause methods consult this; the other one-off
     * trackers post regardless.
     */
    private static boolean shouldSkipTracking() {
        return !AppConfig.isLoggedIn() || AppContext.getInstance().getAccount().isVisitor();
    }

    /**
     * The app-time entry is seeded before merging, so today's cached app-time entry for the same
     * uid adds into it: a cached 30000 ms becomes 30000 on the fresh entry.
     */
    public static void loadTasks() {
        List<AnalyticsTask> cacheTasks = AppCacheStore.getAnalyticsTasks();
        recordAppTime();
        mergeCachedTasks(cacheTasks);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "统计时长  initSTasks cache json = " + tasks);
        }
    }

    /**
     * force true makes the callback post a SignSuccessEvent when the upload succeeds.
     */
    public static void flushTasks(boolean force, long customTime) {
        uploadIfOverLimit(force, customTime, new ArrayList(tasks));
    }

    public static void trackRecommendApp(int appId) {
        AnalyticsTask task = new AnalyticsTask();
        AnalyticsTask.Ext ext = new AnalyticsTask.Ext();
        ext.setId(appId);
        task.setOther(ext);
        task.setEvent(TASK_RECOMMEND_APP);
        task.setBeginTime(TimeFormatter.now());
        task.setEndTime(TimeFormatter.now());
        task.setCount(1);
        // appId also becomes the SignSuccessEvent integration type, and force makes that event
        // post; a null cache means a failed post is not retried.
        uploadTasksInner(null, appId, taskToJson(task), true, true);
    }

    public static void trackShare(ShareMsg msg) {
        if (shouldSkipTracking()) {
            return;
        }
        AnalyticsTask task = new AnalyticsTask();
        task.setEvent(TASK_SHARE);
        // A new task's count is 0, so this sets it to 1.
        task.setCount(task.getCount() + 1);
        task.setBeginTime(TimeFormatter.now());
        task.setEndTime(TimeFormatter.now());
        if (msg != null) {
            task.setAction(msg.getShareActionStr());
            task.setUrl(msg.url);
        }
        uploadTasksInner(null, 0, taskToJson(task), true, false);
    }

    public static void trackVideoPlay(int videoId) {
        AnalyticsTask task = new AnalyticsTask();
        task.setEvent(EVENT_VIDEO_play);
        task.setCount(task.getCount() + 1);
        task.setBeginTime(TimeFormatter.now());
        task.setEndTime(TimeFormatter.now());

        AnalyticsTask.Ext ext = new AnalyticsTask.Ext();
        ext.setId(videoId);
        task.setOther(ext);

        String json = taskToJson(task);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("testVideoAnalytics", "analyticsEventPlayTask, count= " + task.getCount() + ", videoId= " + videoId);
        }

        uploadTasksInner(null, 0, json, true, false);
    }

    public static void startTask(String eventType) {
        startTaskWithId(eventType, 0);
    }

    /**
     * An existing match is reused: resetting begin and end makes getGapTime measure from now, and
     * end is begin plus 1.
     */
    public static void startTaskWithId(String eventType, int otherId) {
        if (shouldSkipTracking()) {
            return;
        }
        long currentTime = TimeFormatter.now();
        AnalyticsTask task = findTask(eventType,otherId,tasks);
        if (task == null) {
            task = new AnalyticsTask();
            task.setBeginTime(currentTime);
            task.setEndTime(currentTime + 1);
            task.setEvent(eventType);
            task.getOther().setId(otherId);
            tasks.add(task);
        } else {
            task.setBeginTime(currentTime);
            task.setEndTime(currentTime + 1);
        }

        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "统计时长 onResumeAnalyticsTask after  " + task.toString());
        }

    }

    public static void pauseTask(String eventType) {
        pauseTaskWithId(eventType, 0);
    }

    /**
     * No-op unless a matching task exists, which for non-video events means one ended today. The
     * elapsed device time since start is added, clamped, before end is moved to now; then the
     * upload-or-save decision runs on the live list.
     */
    public static void pauseTaskWithId(String eventType, int otherId) {
        if (shouldSkipTracking()) {
            return;
        }
        List<AnalyticsTask> source = tasks;
        AnalyticsTask task = findTask(eventType,otherId,source);

        if (task != null) {
            task.addCustomTime(task.getGapTime());
            task.setEndTime(TimeFormatter.now());
            if (LogUtil.isDebug()) {
                LogUtil.logDebug(TAG, "统计时长 onPauseAnalyticsTask after " + task.toString());
            }
            long custom = getUploadInterval(eventType);
            uploadIfDue(source, custom);
        }

    }

    /**
     * Video time uses 0, so pausing it uploads the whole list whenever any task holds positive
     * time and the network is up.
     */
    private static long getUploadInterval(String eventType) {
        return !TextUtils.equals(eventType, TASK_VIDEO_TIME) ?
                AppConfigManager.getInstance().getIntervalUploadEvents() : 0;

    }

    /**
     * Searches newest first and requires the current account uid. Video-time tasks skip the date
     * check, so one started before midnight is still found. task keeps the last entry examined
     * even on failure, so the match flag decides the result.
     */
    private static AnalyticsTask findTask(String eventType, int otherId, List<AnalyticsTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        boolean match = false;
        int i;
        AnalyticsTask task = null;
        String currentDate = todayKey();
        for (i = tasks.size() - 1; i >= 0; i--) {
            task = tasks.get(i);
            match = otherId == task.getOther().getId() &&
                    TextUtils.equals(task.getEvent(), eventType) &&
                    task.getUid() == AppContext.getInstance().getAccountUid() &&
                    (TextUtils.equals(eventType, TASK_VIDEO_TIME) || TextUtils.equals(dateKey(task.getEndTime()), currentDate));
            if (match) {
                break;
            }
        }
        return match ? task : null;
    }

    public static void trackCandy(int candyId, int type) {
        AnalyticsTask task = new AnalyticsTask();
        task.setEvent(EVENT_RECOMMENDPAGE_CANDY);
        task.setCount(1);
        AnalyticsTask.Ext ext = new AnalyticsTask.Ext();
        ext.setId(candyId);
        // The type is written into the same field that setAction uses, under the key "type".
        ext.setType(String.valueOf(type));
        task.setOther(ext);
        uploadTasksInner(null, 0, taskToJson(task), true, false);
    }

    public static void trackRecommendClick(int id, String url, int type) {
        AnalyticsTask task = new AnalyticsTask();
        task.setEvent(EVENT_RECOMMENDPAGE_CLICK);
        task.setCount(1);
        AnalyticsTask.RecommendExt ext = new AnalyticsTask.RecommendExt();
        ext.setTabId(id);
        ext.setUrl(url);
        ext.setType(String.valueOf(type));
        task.setOther(ext);
        uploadTasksInner(null, 0, taskToJson(task), true, false);
    }

    /**
     * A threshold of Integer.MAX_VALUE ms (about 24.8 days) all but rules out the batch upload. A
     * gap of 0 saves a snapshot for any app-time task whose save mark is earlier than now, when
     * the network is reported up.
     */
    public static void flushPendingTasks() {
        uploadOrDefer(tasks, Integer.MAX_VALUE, 0);
    }
}
