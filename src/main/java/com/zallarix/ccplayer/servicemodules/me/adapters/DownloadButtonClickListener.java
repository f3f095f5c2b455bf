/*
 * Forwards a tap on a downloading row's action button to the adapter's DownloadActionListener,
 * passing the button and the row's download info. With no listener set, the tap does nothing.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.view.View;

import com.lzy.okserver.download.DownloadInfo;

class DownloadButtonClickListener implements View.OnClickListener {
    final DownloadAdapter.DownloadingViewHolder holder;
    final DownloadInfo info;

    DownloadButtonClickListener(DownloadAdapter.DownloadingViewHolder holder, DownloadInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.actionListener != null) {
            holder.adapter.actionListener.onAction(holder.actionButton, info);
        }
    }
}
