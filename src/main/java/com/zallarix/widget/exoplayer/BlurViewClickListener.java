package com.zallarix.widget.exoplayer;

import android.view.View;

/**
 * Starts the video, or pauses and resumes it once started.
 */
class BlurViewClickListener implements View.OnClickListener {

    final YouXinPlayer player;

    BlurViewClickListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.startPlayback();
    }
}
