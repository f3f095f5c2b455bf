/*
 * Backs the cached-video list: each row shows a cache entry's title, cover and download progress,
 * and attaches a download listener that redraws that row as the download changes. Taps on the
 * status button are routed by download state either to the shared download manager or to an
 * OnCacheActionListener set by the screen, using action codes 0, 1 and 2. Removing one entry or
 * clearing all of them updates the list at once, then hands task and record deletion to runnables
 * passed to AppContext.executeTask, which post a footer refresh back to the VideosCacheActivity
 * that owns the adapter.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;
import com.zallarix.ccplayer.servicemodules.videos.models.VideoCache;
import com.zallarix.lib.localalbum.SystemAlbumSelectedActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.StateDrawableUtil;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheAdapter extends BaseListAdapter<VideoCache> {

    /**
     * Download manager from DownloadService, shared with DeleteTaskRunnable and
     * DeleteAllTasksRunnable, which read this field directly.
     */
    final com.lzy.okserver.download.DownloadManager downloadManager = DownloadService.getDownloadManager();

    /**
     * Receives action codes from status taps, completed-item clicks and the delete dialog; it may
     * be null, and each caller checks it before calling.
     */
    OnCacheActionListener actionListener;

    public VideoCacheAdapter(Context context, List<VideoCache> list) {
        super(context, list);
    }


    /**
     * Called once for each new row holder; the stroke width is 5dp converted to pixels, the filled
     * part uses the configured theme colour and the empty part uses cl_e6.
     */
    private void styleProgressBar(ProgressBar progressBar) {
        int progressStrokeWidth = ScreenUtils.dp2px(5);
        int emptyColor = ContextCompat.getColor(context, R.color.cl_e6);
        StateDrawableUtil.setProgressColors(progressBar, progressStrokeWidth, AppConfigManager.getInstance().getThemeColor(), emptyColor);
    }

    /**
     * Shows a one-option delete dialog whose label depends on whether the download is in state 4;
     * choosing that option reports action 2 through DeleteChoiceClickListener.
     */
    public void showDeleteDialog(VideoCache videoCache, int position) {
        DownloadInfo downloadInfo = videoCache.getDownloadInfo();
        // An entry without a download URL gets no dialog at all.
        if (downloadInfo.getUrl() == null) {
            return;
        }
        String[] strings = new String[1];
        strings[0] = (downloadInfo.getState() == 4) ? AppInfoUtil.getStringSafe(R.string.delete_file)
                : AppInfoUtil.getStringSafe(R.string.delete_task);
        ((BaseActivity) context).showMiddleDialog(strings, new DeleteChoiceClickListener(this,videoCache,position));
    }

    /**
     * Maps the download state to a response: states 0, 3 and 5 report action 0, state 2 pauses the
     * task, state 4 reports action 1, and any other state, such as 1, is ignored.
     */
    private void handleStatusClick(VideoCache videoCache, int position) {
        DownloadInfo downloadInfo = videoCache.getDownloadInfo();
        switch (downloadInfo.getState()) {
            case 0:
            case 3:
            case 5:
                if (actionListener != null) {
                    actionListener.onCacheAction(videoCache, position, 0);
                }
                break;
            case 2:
                // No action is reported to the listener for this state; the manager is called
                // directly.
                this.downloadManager.pauseTask(downloadInfo.getTaskKey());
                break;
            case 4:
                if (actionListener != null) {
                    actionListener.onCacheAction(videoCache, position, 1);
                }
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheViewHolder viewHolder;
        // A new row inflates item_video_cache_list and stores its holder as the tag, while a
        // recycled row reuses that holder, and bind moves its listener to the new entry.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_video_cache_list, null);
            viewHolder = new CacheViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CacheViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position), position);
        return convertView;
    }

    /**
     * Reports action 1 only for entries in state 4, logging an analytics event first; other
     * states, or a missing listener, do nothing.
     */
    public void onCompletedClick(VideoCache videoCache, int position) {
        if (actionListener != null && videoCache.getDownloadInfo().getState() == 4) {
            AnalyticsUtil.onEvent(context, "sp_lx_bf");
            actionListener.onCacheAction(videoCache, position, 1);
        }
    }

    /**
     * Plays the file at the entry's target path through
     * SystemAlbumSelectedActivity.startVideoPlayer.
     */
    public void openCompletedFile(DownloadInfo downloadInfo) {
        SystemAlbumSelectedActivity.startVideoPlayer(context,downloadInfo.getTargetPath());
    }


    /**
     * 重新下载任务,如果临时文件已经不存在了,重新从头开始下载.
     */
    public void restartDownload(DownloadInfo downloadInfo) {
        com.lzy.okserver.download.DownloadManager downloadManager = this.downloadManager;
        if (!new File(downloadInfo.getTempPath()).exists()) {
            downloadManager.restartTask(downloadInfo.getTaskKey());
        } else {
            // When the temp file still exists, the task is added again with the same file name,
            // key, request, listener and download type, passing false.
            downloadManager.addTask(downloadInfo.getFileName(), downloadInfo.getTaskKey(),
                    downloadInfo.getRequest(), downloadInfo.getListener(), false, downloadInfo.getDownloadType());
        }
    }


    /**
     * Copies the entries before emptying the list so the deletion runnable still has them; the
     * list empties on screen at once, while tasks and stored records are removed afterwards
     * through AppContext.executeTask.
     */
    @Override
    public void clear(){
        List<VideoCache> cacheList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            cacheList.add(getItem(i));
        }
        list.clear();
        notifyDataSetChanged();
        AppContext.getInstance().executeTask(new DeleteAllTasksRunnable(this, cacheList));
    }

    /**
     * Removes the row first and then deletes its task and record; position must index the same
     * entry as videoCache, or a different row disappears from the screen.
     */
    public void removeItem(VideoCache videoCache, int position){
        list.remove(position);
        notifyDataSetChanged();
        deleteTaskInBackground(videoCache);
    }

    /**
     * Reads the download info and recommend data now, so the runnable gets them even though the
     * row is already gone from the list.
     */
    private void deleteTaskInBackground(VideoCache videoCache) {
        DownloadInfo downloadInfo = videoCache.getDownloadInfo();
        RecommendData recommendData = videoCache.getRecommendData();
        AppContext.getInstance().executeTask(new DeleteTaskRunnable(this, downloadInfo, recommendData));
    }

    /**
     * 清除每项缓存视频的下载监听.
     */
    public void clearListeners() {
        // After this, no CacheDownloadListener updates any holder until bind attaches new
        // listeners.
        for (int i = 0, size = list.size(); i < size; i++) {
            list.get(i).getDownloadInfo().setListener(null);
        }
    }

    /**
     * Row holder that also handles its status button, keeping the entry and position from the last
     * bind so that a tap acts on what the row currently shows.
     */
    private class CacheViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView speedView;
        private TextView statusView;
        private ProgressBar progressBar;
        private ImageView coverView;
        private ImageView statusButton;

        /**
         * Entry currently shown, used in bind to detach this holder's listener from the previous
         * entry when the row is recycled.
         */
        private VideoCache cache;
        private int position;

        CacheViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.titleTextView);
            this.speedView = (TextView) view.findViewById(R.id.speedTextView);
            this.statusView = (TextView) view.findViewById(R.id.statusTextView);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.coverView = (ImageView) view.findViewById(R.id.coverImageView);
            this.statusButton = (ImageView) view.findViewById(R.id.statusImageView);

            // Progress bar styling happens once per holder here instead of on every bind.
            styleProgressBar(progressBar);
        }


        void bind(VideoCache videoCache, int position) {
            // On recycling, the old entry's listener is cleared only when its user tag is still
            // this holder, so a listener that another holder has since attached is left alone.
            // Without this, the old download would keep redrawing a row that now shows another
            // entry.
            if (this.cache != null && this.cache != videoCache) {
                DownloadInfo previousInfo = this.cache.getDownloadInfo();
                if (previousInfo.getListener() instanceof CacheDownloadListener
                        && ((CacheDownloadListener) previousInfo.getListener()).getUserTag() == this) {
                    previousInfo.setListener(null);
                }
            }
            this.cache = videoCache;
            this.position = position;

            RecommendData recommendData = videoCache.getRecommendData();

            // Without recommend data the title is cleared and the lose_img placeholder is shown,
            // so a recycled row shows no stale title or cover.
            if (recommendData != null) {
                this.titleView.setText(recommendData.getTitle());
            } else {
                this.titleView.setText(null);
            }

            if (recommendData != null) {
                // The cover is requested at 100dp by 75dp converted to pixels, with lose_img as
                // the placeholder.
                ImageUrlBuilder.loadImage(this.coverView, recommendData.getPicUrl(),
                        recommendData.getPicUrl().getUrl(), R.drawable.lose_img,
                        ScreenUtils.dp2px(100f), ScreenUtils.dp2px(75f));
            } else {
                this.coverView.setImageResource(R.drawable.lose_img);
            }
            this.statusButton.setOnClickListener(this);

            // Entries in state 4 get no listener; every other state gets a fresh listener tagged
            // with this holder, replacing any listener the download info had.
            if (videoCache.getDownloadInfo().getState() == 4) {
                videoCache.getDownloadInfo().setListener(null);
            } else {
                CacheDownloadListener listener = new CacheDownloadListener();
                listener.setUserTag(this);
                videoCache.getDownloadInfo().setListener(listener);
            }

            // Draws the current state at once; later changes arrive through the listener.
            updateStatus(videoCache.getDownloadInfo());
        }

        /**
         * Redraws the status text, progress bar, speed text and button icon from the download
         * info; bind and every listener callback call this.
         */
        void updateStatus(DownloadInfo downloadInfo) {
            statusView.setText(downloadInfo.getStatusFormatString());
            switch (downloadInfo.getState()) {
                case 0:
                case 3:
                    progressBar.setVisibility(View.VISIBLE);
                    speedView.setVisibility(View.GONE);
                    progressBar.setProgress(downloadInfo.getProgressFormatString());
                    statusButton.setImageResource(R.drawable.icon_download);
                    break;
                // States 1 and 2 show both progress and speed with the pause icon, which is the
                // icon whose tap pauses the task in state 2.
                case 1:
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    speedView.setVisibility(View.VISIBLE);
                    progressBar.setProgress(downloadInfo.getProgressFormatString());
                    speedView.setText(downloadInfo.getSpeedFormatString());
                    statusButton.setImageResource(R.drawable.icon_pause_download);
                    break;
                case 4:
                    progressBar.setVisibility(View.GONE);
                    speedView.setVisibility(View.GONE);
                    statusButton.setImageResource(R.drawable.icon_video);
                    break;
                // State 5 hides progress as state 4 does but keeps the download icon, matching
                // handleStatusClick, which treats state 5 like state 0.
                case 5:
                    progressBar.setVisibility(View.GONE);
                    speedView.setVisibility(View.GONE);
                    statusButton.setImageResource(R.drawable.icon_download);
                    break;
                // Any state outside 0 to 5 shows progress and speed with the download icon.
                default:
                    progressBar.setVisibility(View.VISIBLE);
                    speedView.setVisibility(View.VISIBLE);
                    progressBar.setProgress(downloadInfo.getProgressFormatString());
                    speedView.setText(downloadInfo.getSpeedFormatString());
                    statusButton.setImageResource(R.drawable.icon_download);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Only the status button has this holder as its click listener, set in bind.
            switch (v.getId()) {
                case R.id.statusImageView:
                    handleStatusClick(cache, position);
                    break;
            }
        }
    }

    /**
     * Per-row download listener whose user tag is the CacheViewHolder that attached it; every
     * callback casts the tag and redraws that holder.
     */
    private class CacheDownloadListener extends com.lzy.okserver.listener.DownloadListener {

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            ((CacheViewHolder) getUserTag()).updateStatus(downloadInfo);
        }

        /**
         * Finishing also refreshes the footer, so the context must be a VideosCacheActivity.
         */
        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            ((CacheViewHolder) getUserTag()).updateStatus(downloadInfo);
            ((VideosCacheActivity) context).refreshFooter();
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            ((CacheViewHolder) getUserTag()).updateStatus(downloadInfo);
        }
    }

    /**
     * Implemented by the owning screen; action is 0 for status taps in states 0, 3 or 5, 1 for
     * state 4 status taps and completed-item clicks, and 2 when the delete option is chosen.
     */
    public interface OnCacheActionListener {
        void onCacheAction(VideoCache cache, int position, int action);
    }

    public void setActionListener(OnCacheActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
