package com.zallarix.widget.exoplayer;

import android.view.View;

/**
 * The user agreed to watch over mobile data: the video is prepared and played.
 */
class MobileDataDialogListener implements View.OnClickListener {

    final YouXinPlayer player;

    MobileDataDialogListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.player != null && player.videoUri != null) {
            player.player.prepare(player.buildMediaSource(player.videoUri, "exoPlayer"), !player.isLive(), !player.isLive());
            player.player.setPlayWhenReady(true);
        }
    }
}
