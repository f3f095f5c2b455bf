package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;
import android.widget.AdapterView;

import com.lzy.okserver.download.DownloadInfo;

/**
 * The long-press menu of a download row, whose one item deletes the file (finished downloads) or
 * the task: the task is removed with its file and the row collapses out of the list.
 */
class DownloadMenuListener implements AdapterView.OnItemClickListener {
    final MyDownloadActivity activity;
    final DownloadInfo info;
    final View view;
    final int position;

    DownloadMenuListener(MyDownloadActivity activity, DownloadInfo info, View view, int position) {
        this.activity = activity;
        this.info = info;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int which, long id) {
        activity.dismissDialog();
        activity.downloadManager.removeTask(info.getTaskKey(), true);
        activity.adapter.removeWithAnimation(view, position);
    }
}
