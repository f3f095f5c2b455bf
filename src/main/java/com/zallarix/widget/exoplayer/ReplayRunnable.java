package com.zallarix.widget.exoplayer;

/**
 * Plays an ended video again from the start it was rewound to.
 */
class ReplayRunnable implements Runnable {

    final YouXinPlayer player;

    ReplayRunnable(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.player != null) {
            player.player.setPlayWhenReady(true);
        }
    }
}
