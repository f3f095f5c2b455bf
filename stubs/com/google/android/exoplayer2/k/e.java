package com.google.android.exoplayer2.k;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served), under the shrunk names its one caller uses: the styleable of the player view's attributes (fastforward_increment, resize_mode,
 * rewind_increment, show_timeout, use_controller, use_texture_view).
 */
public final class e {

    public static final int[] SimpleExoPlayerView = com.cyrovel.youxin.R.styleable.SimpleExoPlayerView;

    private e() {
    }
}
