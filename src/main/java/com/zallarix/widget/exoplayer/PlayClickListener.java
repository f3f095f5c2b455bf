package com.zallarix.widget.exoplayer;

import android.view.View;

/**
 * Starts the video, or pauses and resumes it once started.
 */
class PlayClickListener implements View.OnClickListener {

    final YouXinPlayer player;

    PlayClickListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.startPlayback();
    }
}
