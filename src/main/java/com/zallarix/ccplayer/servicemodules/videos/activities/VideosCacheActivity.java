/*
 * Offline video list built from the download manager's tasks. bindData runs LoadCacheMapTask
 * through AppContext.executeTask, and the saved id-to-RecommendData map arrives in handleMessage
 * with what 1. There it is merged into the static recommendCache, and each download task of type 3
 * is paired with its RecommendData by the id in its task key. Row actions from VideoCacheAdapter
 * go through CacheOperationListener and requestPermission, and CachePermissionCallback carries
 * them out once write-external-storage access is granted. The static requestAddToCache lets other
 * screens start the add flow handled by AddCacheCallback and CacheDownloadRunnable.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.EventHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.videos.cache.VideoCacheAdapter;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.lib.storage.StorageUtil;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 离线视频列表
 */
public class VideosCacheActivity extends BaseTitleBarActivity implements BaseActivity.HandlerProvider {

    /**
     * Static, so it outlives this activity and is shared with AddCacheCallback, which adds entries
     * under the video id; handleMessage merges the loaded map into it rather than replacing it.
     */
    public static final HashMap<Integer, RecommendData> recommendCache = new HashMap<>(); //推荐数据缓存
    private ListView listView;
    private TextView emptyView;
    private TextView footerText;
    /**
     * Created only in handleMessage, so it stays null until the load finishes; refreshFooter and
     * onDestroy check for that.
     */
    private VideoCacheAdapter cacheAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideosCacheActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);
    }

    @Override
    public void findView() {
        super.findView();
        listView = (ListView) findViewById(R.id.refreshListView);
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setText(EmptyTipsHelper.getEmptyTips(this));
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_clear);
        setTitleBarTitle(getString(R.string.offline_video));
        setupFooter();
        listView.setEmptyView(emptyView);
        listView.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_line));
        listView.setDividerHeight(ScreenUtils.dp2px(0.5f));
        // The 1 is the task type that handleMessage matches in msg.what.
        AppContext.getInstance().executeTask(new LoadCacheMapTask(1, this));
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemLongClickListener(new VideosCacheLongClickListener(this));
        listView.setOnItemClickListener(new VideosCacheItemClickListener(this));
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);

        VideoCache cache = cacheAdapter.getItem(position);
        if (cache != null) {
            cacheAdapter.onCompletedClick(cache, position);
        }
    }

    /**
     * Called for long presses; returning true marks the press as handled even when no item is
     * found at the position.
     */
    protected boolean handleItemLongClick(AdapterView parent, View view, int position, long id) {
        VideoCache cache = cacheAdapter.getItem(position);
        if (cache != null) {
            cacheAdapter.showDeleteDialog(cache, position);
        }
        return true;
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        showCommonDialog(getString(R.string.msg_clear_all_videos), new VideosCacheAddClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppContext.getInstance().executeTask(new CacheClearRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cacheAdapter != null) {
            cacheAdapter.clearListeners();
        }
    }

    // 添加ListView Footer
    private void setupFooter() {
        listView.setFooterDividersEnabled(false);
        footerText = new TextView(this);
        // Shows the free space reported by StorageUtil; refreshFooter recomputes the same text.
        footerText.setText("剩余" + StorageUtil.formatSize(StorageUtil.getAvailableSize()));
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setTextColor(Color.parseColor("#ffb1b1b1"));

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(60));
        footerText.setLayoutParams(params);

        // Disabled and not clickable, so the footer row does not act as a list item.
        footerText.setEnabled(false);
        footerText.setClickable(false);

        listView.addFooterView(footerText);
    }

    // 刷新Footer
    public void refreshFooter() {
        footerText.setText("剩余" + StorageUtil.formatSize(StorageUtil.getAvailableSize()));
        // The clear-all button reacts only while the adapter holds at least one item; with none
        // its listener is removed.
        if (cacheAdapter != null && cacheAdapter.getCount() > 0) {
            mTitleBar.setRightImageView1OnClickListener(this);
        } else {
            mTitleBar.setRightImageView1OnClickListener(null);
        }

        // An empty list, once the adapter exists, posts an EventHelper event on the default
        // EventBus; while the adapter is null nothing is posted.
        if (cacheAdapter != null && cacheAdapter.getCount() == 0) {
            EventBus.getDefault().post(EventHelper.create());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerStandard.releaseAllVideos(); //每次不用就都要释放掉
    }

    @Override
    public void onBackPressed() {
        if (VideoPlayerStandard.backPress()) {
            // When the player consumes the back press, the status bar setup is applied again
            // instead of closing.
            setStatusBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // msg.obj holds the map LoadCacheMapTask returned; a null result only skips the merge.
            HashMap<Integer, RecommendData> temp = (HashMap<Integer, RecommendData>) msg.obj;
            if (temp != null) {
                recommendCache.putAll(temp);
            }

            List<DownloadInfo> downloadInfos = DownloadService.getDownloadManager().getAllTask();
            List<VideoCache> videoCaches = new ArrayList<>();
            for (int i = 0; i < downloadInfos.size(); i++) {
                DownloadInfo info = downloadInfos.get(i);
                // Only downloads of type 3, the type CacheDownloadRunnable queues, are listed.
                if (info.getDownloadType() == 3) {
                    VideoCache cache = new VideoCache();
                    cache.setDownloadInfo(info);
                    // The task key is id_playlink, so keys[0] is the id; e.g. 42_p gives 42. An id
                    // with no saved RecommendData leaves that cache's data null.
                    String[] keys = info.getTaskKey().split("_");
                    cache.setRecommendData(recommendCache.get(Integer.valueOf(keys[0])));
                    videoCaches.add(cache);
                }
            }

            AnalyticsUtil.onEventWithValue(this, "sp_lx_num", videoCaches.size(), new String[]{"离线视频列表", "离线视频数量"});
            // Each arrival of this message replaces any earlier adapter. The footer and clear
            // button are refreshed to its count before the action listener is set.
            cacheAdapter = new VideoCacheAdapter(this, videoCaches);
            listView.setAdapter(cacheAdapter);
            refreshFooter();
            cacheAdapter.setActionListener(new CacheOperationListener(this));
        }
    }


    // 获取所有缓存数据
    private static class LoadCacheMapTask extends BaseActivity.TaskRunnable {

        LoadCacheMapTask(int taskType, VideosCacheActivity activity) {
            super(taskType, activity);
        }

        @Override
        protected Object executeTask() {
            return loadCache();
        }

        protected HashMap<Integer, RecommendData> loadCache() {
            return AppCacheStore.getCommonVideoCache();
        }
    }


    // 权限请求回调
    class CachePermissionCallback implements PermissionCallback {

        private VideoCache cache;
        private int position;
        private int actionType;

        /**
         * Inner non-static class, so its callbacks use the activity's cacheAdapter and getString;
         * CacheOperationListener creates it with activity.new.
         */
        CachePermissionCallback(VideoCache cache, int position, int actionType) {
            this.cache = cache;
            this.position = position;
            this.actionType = actionType;
        }

        @Override
        public void onPermissionGranted() {
            // Action codes: 0 restarts the download, 1 opens the finished file, 2 removes the row
            // at position, 3 clears the whole list; any other code does nothing.
            switch (actionType) {
                case 0:
                    cacheAdapter.restartDownload(cache.getDownloadInfo());
                    break;
                case 1:
                    cacheAdapter.openCompletedFile(cache.getDownloadInfo());
                    break;
                case 2:
                    cacheAdapter.removeItem(cache, position);
                    break;
                case 3:
                    cacheAdapter.clear();
                    break;
            }
        }

        @Override
        public void onPermissionDenied() {
            // Each code gets its own failure toast; unknown codes show nothing.
            switch (actionType) {
                case 0:
                    ToastUtil.show(getString(R.string.msg_download_video_fail));
                    break;
                case 1:
                    ToastUtil.show(getString(R.string.msg_play_video_fail));
                    break;
                case 2:
                    ToastUtil.show(getString(R.string.msg_delete_video_fail));
                    break;
                case 3:
                    ToastUtil.show(getString(R.string.msg_clear_all_videos_fail));
                    break;
            }

        }

    }

    // 授权操作
    void requestPermission(CachePermissionCallback cachePermissionCallback) {
        // One PermissionChecker is created lazily and reused; each call replaces its listener, so
        // a result goes to the callback set most recently.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionChecker(this)
                    .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .setRationaleIds(new int[]{R.string.rationale_msg_of_storage});
        }
        mPermissionHelper.setPermissionListener(cachePermissionCallback);
        mPermissionHelper.start();
    }

    // 添加缓存
    public static void requestAddToCache(final BaseActivity activity, final RecommendData data, int source) {
        // Each call builds a new checker with an AddCacheCallback as listener and stores it on the
        // caller through setPermissionHelper before start. source selects the analytics event in
        // CacheDownloadRunnable.
        PermissionChecker permissionChecker = new PermissionChecker(activity)
                .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setRationaleIds(new int[]{R.string.rationale_msg_of_storage})
                .setPermissionListener(new AddCacheCallback(data, activity, source));
        activity.setPermissionHelper(permissionChecker);
        permissionChecker.start();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Every service lookup through this activity passes through AudioContextWrapper, which
        // answers audio requests from AppContext.
        super.attachBaseContext(new AudioContextWrapper(this, context));
    }

}
