/*
 * prepare posts loader on the main looper, which polls the load control every 500 ms, then
 * publishes a one-window timeline and turns READY. While playing, the position is positionMs plus
 * the clock time since playingSinceMs, and it is banked on each state change.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer r2's player (a video player, not served). Nothing is decoded or drawn: a
 * prepared source becomes ready once the load control lets it load, and the position runs with the
 * clock while it plays. The length is unknown.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** The length of media this player cannot measure. */
    public static final long TIME_UNSET = -9223372036854775807L;

    /** Video events. */
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame was drawn. */
        void onRenderedFirstFrame();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<ExoPlayer.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final LoadControl loadControl;
    private com.google.android.exoplayer2.source.MediaSource source;
    private Timeline timeline;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSinceMs = -1;
    private VideoListener videoListener;
    private com.google.android.exoplayer2.text.TextRenderer.Output textOutput;
    private Object surface;

    SimpleExoPlayer(Context context, com.google.android.exoplayer2.trackselection.TrackSelector trackSelector, LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    /** Prepares source; the position goes back to 0 when resetPosition. */
    public void prepare(com.google.android.exoplayer2.source.MediaSource source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            positionMs = 0;
            playingSinceMs = -1;
        }
        setState(STATE_BUFFERING);
        handler.removeCallbacks(loader);
        handler.post(loader);
    }

    private final Runnable loader = new Runnable() {
        @Override
        public void run() {
            if (source == null) {
                return;
            }
            if (loadControl != null && !loadControl.shouldContinueLoading(0)) {
                handler.postDelayed(this, 500);
                return;
            }
            timeline = new Timeline(source.isSeekable(), source.isDynamic());
            for (ExoPlayer.EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null);
            }
            // Unlike ExoPlayer, nothing here ever moves the state on to STATE_ENDED.
            setState(STATE_READY);
        }
    };

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        playingSinceMs = playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() : -1;
        for (ExoPlayer.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** The play request. */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** The state. */
    public int getPlaybackState() {
        return state;
    }

    /** The position in ms. */
    public long getCurrentPosition() {
        return playingSinceMs < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSinceMs;
    }

    /** The length in ms: unknown. */
    public long getDuration() {
        return TIME_UNSET;
    }

    /** Seeks to positionMs. */
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        for (ExoPlayer.EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    /** Seeks to the start of window windowIndex. */
    public void seekToDefaultPosition(int windowIndex) {
        // ExoPlayer seeks to the window's default position, which for a live window need not be 0;
        // this stub always seeks to 0.
        seekTo(0L);
    }

    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    /** The window shown. */
    public int getCurrentWindowIndex() {
        return 0;
    }

    /** The timeline, or null before the media is ready. */
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    /** Releases the player. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        surface = null;
        playingSinceMs = -1;
        state = STATE_IDLE;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The video listener and text output are only stored and never called, whereas ExoPlayer
     * reports the video size, the first frame and the cues to them.
     */
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setTextOutput(com.google.android.exoplayer2.text.TextRenderer.Output textOutput) {
        this.textOutput = textOutput;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoTextureView(TextureView textureView) {
        this.surface = textureView;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surface = surfaceView;
    }

    private void setState(int newState) {
        positionMs = getCurrentPosition();
        state = newState;
        playingSinceMs = playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() : -1;
        for (ExoPlayer.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
