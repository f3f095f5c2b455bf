/*
 * Lists download tasks in two groups, unfinished then finished, each headed by a label row.
 * rebuildList regroups the shared list in place on construction, after a removal and after a
 * finish. It creates new label entries without setting a URL, and getItemViewType treats any entry
 * without a URL as a label. The view type picks both the layout and the holder. Downloading rows
 * subscribe to progress callbacks on their entry and forward action-button taps to the listener
 * set with setActionListener.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostBarPluginDeleted;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.lib.file.FileSizeFormatter;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.TimeFormatter;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据适配器
 */

public class DownloadAdapter extends BaseListAdapter {

    /**
     * Package-visible so DownloadButtonClickListener can read it through the holder; null means
     * action taps are ignored.
     */
    DownloadActionListener actionListener;
    private final int noPosition = -1;
    /**
     * Set by rebuildList to -1 when there are no finished entries, otherwise to the count of
     * unfinished entries. onFinish uses it to choose where to reinsert a finished download.
     */
    private int labelPosition = -1;

    public DownloadAdapter(Context context, List list) {
        super(context, list);
        // Regrouping here rewrites the passed list in place, so the caller's list object ends up
        // holding labels and only the kept entries.
        rebuildList();
    }

    private void rebuildList() {
        // A null or empty list is left as it is, and labelPosition keeps its previous value.
        if (list == null || list.isEmpty()) return;
        List<DownloadInfo> finishedList = new ArrayList<>();
        List<DownloadInfo> unfinishedList = new ArrayList<>();
        for (Object obj : list) {
            DownloadInfo info = (DownloadInfo) obj;
            // Entries of download type 1, 2 or 3, and URLs containing /patchs/, are dropped from
            // this list. So are entries without a URL, which includes earlier label rows.
            if (info.getDownloadType() == 1 || info.getDownloadType() == 2 || info.getDownloadType() == 3
                    || (info.getUrl() != null && info.getUrl().contains("/patchs/"))) {
                continue;
            }
            if (info.getUrl() != null && isFinished(info)) {
                finishedList.add(info);
            } else {
                if (info.getUrl() != null && !isFinished(info)) {
                    unfinishedList.add(info);
                }
            }
        }

        // The result is an unfinished label if any unfinished entries exist, then those entries in
        // their original order, then a finished label if any finished entries exist, then the
        // finished entries. For example, two running downloads and one done give label, run, run,
        // label, done.
        list.clear();
        if (!unfinishedList.isEmpty()) {
            //未完成标签
            DownloadInfo info = new DownloadInfo();
            // State 2 makes this label show the downloading heading in LabelViewHolder.
            info.setState(2);
            list.add(info);
        }
        list.addAll(unfinishedList);

        if (!finishedList.isEmpty()) {
            DownloadInfo finishedLabel = new DownloadInfo();
            finishedLabel.setState(4);
            list.add(finishedLabel);
            labelPosition = unfinishedList.size();
        } else {
            labelPosition = -1;
        }
        list.addAll(finishedList);
    }

    private boolean isFinished(DownloadInfo info) {
        // State 4 is the only state counted as finished; it drives grouping, view type and label
        // text.
        return info.getState() == 4;
    }

    @Override
    public Object getItem(int i) {
        return getInfo(i);
    }

    public void removeWithAnimation(View view, int position) {
        // The position indexes the regrouped list directly, labels included, and is used only once
        // the animation ends.
        startCollapse(view, new RemoveAfterAnimationListener(position));
    }


    private void startCollapse(final View view, Animation.AnimationListener animationListener) {
        int origHeight = view.getMeasuredHeight();
        Animation animation = new DownloadCollapseAnimation(this, view, origHeight);
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        // The row collapses over 500 ms, and fill-after holds the zero height until the removal
        // rebinds the list.
        animation.setDuration(500);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public DownloadInfo getInfo(int position) {
        // A null list or a position at or past the size gives null, which getItemViewType treats
        // as a label.
        return list != null && position < list.size() ? (DownloadInfo) list.get(position) : null;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DownloadInfo info = getInfo(position);
        // Type 2 is a downloaded row with state 4, type 1 is a downloading row, and no entry or no
        // URL gives type 0, a label; getViewTypeCount's 3 covers these.
        if (info != null && info.getUrl() != null) {
            return isFinished(info) ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int layout = layoutForType(type);

        DownloadViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            holder = createHolder(type, convertView);
            convertView.setTag(R.id.my_download_key_view_type, type);
            convertView.setTag(R.id.my_download_key_view_holder, holder);
        } else {
            // Each row stores its view type under its own tag key. A recycled row of another type
            // is discarded and a new one inflated, because each holder expects its own layout.
            int t = (int) convertView.getTag(R.id.my_download_key_view_type);
            if (type != t) {
                convertView = LayoutInflater.from(context).inflate(layout, parent, false);
                holder = createHolder(type, convertView);
                convertView.setTag(R.id.my_download_key_view_type, type);
                convertView.setTag(R.id.my_download_key_view_holder, holder);
            } else {
                holder = (DownloadViewHolder) convertView.getTag(R.id.my_download_key_view_holder);
            }
        }
        DownloadInfo info = getInfo(position);
        // Listeners are rebound on every call, so a recycled downloading holder moves its progress
        // callbacks and button target to the entry now shown. Label and downloaded holders keep
        // the empty default.
        holder.bindListeners(info);
        holder.bind(info);
        return convertView;
    }

    private DownloadViewHolder createHolder(int type, View convertView) {
        DownloadViewHolder holder;
        switch (type) {
            case 1:
                holder = new DownloadingViewHolder(convertView);
                break;
            case 2:
                holder = new DownloadedViewHolder(convertView);
                break;
            default:
                holder = new LabelViewHolder(convertView);
                break;
        }
        return holder;
    }

    private int layoutForType(int type) {
        int layout;
        switch (type) {
            case 1:
                layout = R.layout.item_my_downloading;
                break;
            case 2:
                layout = R.layout.item_my_downloaded;
                break;
            default:
                layout = R.layout.item_my_download_label;
                break;
        }
        return layout;
    }


    public void setActionListener(DownloadActionListener listener) {
        this.actionListener = listener;
    }

    public void clearListeners() {
        // Clears the progress listener on every entry, labels included, detaching holders from the
        // entries. list must not be null here.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((DownloadInfo) list.get(i)).setListener(null);
        }
    }

    private class RemoveAfterAnimationListener implements Animation.AnimationListener {

        private int position;

        RemoveAfterAnimationListener(int position) {
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removes by index and rebuilds the groups, so labels are recreated or dropped as
            // needed, then refreshes. It then posts an EBPostBarPluginDeleted event with the
            // removed URL and 1 for a finished entry or 2 otherwise.
            DownloadInfo info = (DownloadInfo) list.remove(position);
            rebuildList();
            notifyDataSetChanged();

            EBPostBarPluginDeleted deleted = EBPostBarPluginDeleted.getInstance(
                    info.getUrl(),
                    info.getState() == 4 ? 1 : 2);
            org.greenrobot.eventbus.EventBus.getDefault().post(deleted);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public interface DownloadActionListener {
        void onAction(View view, DownloadInfo info);
    }

    private abstract class DownloadViewHolder {
        protected View itemView;

        /**
         * bindViews runs inside this constructor, before subclass field initializers. View fields
         * filled in bindViews must therefore stay without an initializer, or it would overwrite
         * them afterwards.
         */
        DownloadViewHolder(View view) {
            this.itemView = view;
            bindViews();
        }

        abstract void bindViews();

        abstract void bind(DownloadInfo info);

        void bindListeners(DownloadInfo info) {
            //需要单独绑定的可以自己实现
        }
    }

    class DownloadingViewHolder extends DownloadViewHolder {

        /**
         * adapter and actionButton are package-visible because DownloadButtonClickListener reads
         * the listener and passes the button.
         */
        final DownloadAdapter adapter = DownloadAdapter.this;
        private TextView title;
        private ProgressBar progressBar;
        private TextView downloadedSize;
        private TextView totalSize;
        private TextView speed;
        ImageView actionButton;
        private DownloadInfo boundInfo;

        DownloadingViewHolder(View view) {
            super(view);
        }

        @Override
        void bindViews() {
            title = (TextView) itemView.findViewById(R.id.downloading_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.downloading_pb);
            downloadedSize = (TextView) itemView.findViewById(R.id.downloaded_size);
            totalSize = (TextView) itemView.findViewById(R.id.total_size);
            speed = (TextView) itemView.findViewById(R.id.download_speed);
            actionButton = (ImageView) itemView.findViewById(R.id.download_button);
            styleProgressBar(progressBar);
        }

        private void styleProgressBar(ProgressBar progressBar) {
            // The bar is drawn with a 5 dp stroke, using the cl_e6 color resource and the app's
            // theme color.
            int strokeWidth = ScreenUtils.dp2px(5.0f);
            int startColor = ContextCompat.getColor(context, R.color.cl_e6);
            int endColor = AppConfigManager.getInstance().getThemeColor();
            StateDrawableUtil.setProgressColors(progressBar, strokeWidth, endColor, startColor);
        }

        @Override
        void bind(DownloadInfo info) {
            updateViews(info);
        }

        private void updateViews(DownloadInfo info) {
            title.setText(info.getFileName());
            // Progress is multiplied by 100 and truncated, so 0.427 sets 42.
            progressBar.setProgress((int) (info.getProgress() * 100f));
            downloadedSize.setText(FileSizeFormatter.format(info.getDownloadLength()));
            // The total gets a leading slash so the two size views read as downloaded/total.
            String fileSize = "/" + FileSizeFormatter.format(info.getTotalLength());
            totalSize.setText(fileSize);
            // State 2 shows the speed and the pause button. States 0 and 3 show the paused text
            // with the continue button. State 1 shows the waiting text and no button, and any
            // other state shows the error text with the failure button. Each branch sets
            // visibility because state 1 hides the shared button.
            switch (info.getState()) {
                default:
                    speed.setText(R.string.my_download_error);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.btn_download_failure);
                    break;
                case 2:
                    String speedText = FileSizeFormatter.format(info.getNetworkSpeed()) + "/S";
                    speed.setText(speedText);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.btn_download_pause);
                    break;
                case 0:
                case 3:
                    speed.setText(R.string.my_download_paused);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.btn_download_continue);
                    break;
                case 1:
                    speed.setText(R.string.my_download_waiting);
                    actionButton.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        void bindListeners(DownloadInfo info) {
            boundInfo = info;
            actionButton.setOnClickListener(new DownloadButtonClickListener(this, info));
            // Each bind replaces the entry's listener with one tied to this holder.
            info.setListener(new DownloadProgressListener(this));
        }

        private class DownloadProgressListener extends com.lzy.okserver.listener.DownloadListener {
            private DownloadingViewHolder holder;

            DownloadProgressListener(DownloadingViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // Redraws this holder's row only while it still shows the reported info.
                if (holder.boundInfo == downloadInfo) {
                    holder.updateViews(downloadInfo);
                }
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                // The finished entry leaves its old place and is reinserted, at the end when there
                // is no finished group or at labelPosition + 1 otherwise. rebuildList keeps the
                // relative order of what it regroups, so this position decides where the entry
                // lands among finished ones.
                list.remove(downloadInfo);
                if (labelPosition == -1) {
                    list.add(downloadInfo);
                } else {
                    list.add(labelPosition + 1, downloadInfo);
                }
                rebuildList();
                notifyDataSetChanged();
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String s, Exception e) {
                //do nothing
            }
        }
    }

    private class LabelViewHolder extends DownloadViewHolder {
        private TextView label;

        LabelViewHolder(View view) {
            super(view);
        }

        @Override
        void bindViews() {
            label = (TextView) itemView.findViewById(R.id.label_text);
        }

        @Override
        void bind(DownloadInfo info) {
            // The label's own state picks its text: 4 gives the finished heading, and any other
            // state gives the downloading heading.
            label.setText(isFinished(info)? R.string.my_download_finished : R.string.my_download_downloading);
        }
    }

    private class DownloadedViewHolder extends DownloadViewHolder {
        private TextView title;
        private TextView time;
        private TextView size;

        DownloadedViewHolder(View view) {
            super(view);
        }

        @Override
        void bindViews() {
            title = (TextView) itemView.findViewById(R.id.downloaded_title);
            time = (TextView) itemView.findViewById(R.id.downloaded_time);
            size = (TextView) itemView.findViewById(R.id.downloaded_size);
        }

        @Override
        void bind(DownloadInfo info) {
            title.setText(info.getFileName());
            time.setText(TimeFormatter.format(info.getDownloadFinishTime()));
            size.setText(FileSizeFormatter.format(info.getTotalLength()));
        }
    }

}
