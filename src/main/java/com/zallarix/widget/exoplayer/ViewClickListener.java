package com.zallarix.widget.exoplayer;

import android.view.View;

/**
 * The controller's play button: starts the video, or pauses and resumes it once started.
 */
class ViewClickListener implements MyControllerView.OnClickViewListener {

    final YouXinPlayer player;

    ViewClickListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onClickView(View view) {
        player.startPlayback();
    }
}
