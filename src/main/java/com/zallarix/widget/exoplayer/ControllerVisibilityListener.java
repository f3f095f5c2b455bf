package com.zallarix.widget.exoplayer;

import android.view.View;

import com.google.android.exoplayer2.ui.PlaybackControlView;

/**
 * When the controls show over a paused video, the play button shows with them.
 */
class ControllerVisibilityListener implements PlaybackControlView.VisibilityListener {

    final YouXinPlayer player;

    ControllerVisibilityListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (visibility == View.VISIBLE && player.player != null && !player.player.getPlayWhenReady()) {
            player.setViewState(2);
        }
    }
}
