package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2 (a video player, not served): the library's resources, of which the one
 * caller reads the styleable of the player view's attributes (fastforward_increment, resize_mode,
 * rewind_increment, show_timeout, use_controller, use_texture_view).
 */
public final class R {

    private R() {
    }

    public static final class styleable {

        public static final int[] SimpleExoPlayerView = com.cyrovel.youxin.R.styleable.SimpleExoPlayerView;

        private styleable() {
        }
    }
}
