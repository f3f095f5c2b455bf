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
 * Stand-in for ExoPlayer r2's player (a video player, not served), under the shrunk names its one
 * caller uses. Nothing is decoded or drawn: a prepared source becomes ready once the load control
 * lets it load, and the position runs with the clock while it plays. The length is unknown.
 */
public class n implements c_2 {

    /** The length of media this player cannot measure. */
    public static final long TIME_UNSET = -9223372036854775807L;

    /** Video events. */
    public interface b {
        void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** The first frame was drawn. */
        void b();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<c_2.a> listeners = new CopyOnWriteArrayList<>();
    private final LoadControl loadControl;
    private com.google.android.exoplayer2.source.n source;
    private p timeline;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSinceMs = -1;
    private b videoListener;
    private com.google.android.exoplayer2.text.k.a textOutput;
    private Object surface;

    n(Context context, com.google.android.exoplayer2.b.i trackSelector, LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    /** Prepares source; the position goes back to 0 when resetPosition. */
    public void a(com.google.android.exoplayer2.source.n source, boolean resetPosition, boolean resetState) {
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
            timeline = new p(source.isSeekable(), source.isDynamic());
            for (c_2.a listener : listeners) {
                listener.a(timeline, null);
            }
            setState(STATE_READY);
        }
    };

    public void a(boolean playWhenReady) {
        positionMs = h();
        this.playWhenReady = playWhenReady;
        playingSinceMs = playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() : -1;
        for (c_2.a listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }

    /** The play request. */
    public boolean b() {
        return playWhenReady;
    }

    /** The state. */
    public int a() {
        return state;
    }

    /** The position in ms. */
    public long h() {
        return playingSinceMs < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSinceMs;
    }

    /** The length in ms: unknown. */
    public long g() {
        return TIME_UNSET;
    }

    /** Seeks to positionMs. */
    public void a(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        for (c_2.a listener : listeners) {
            listener.a();
        }
    }

    /** Seeks to the start of window windowIndex. */
    public void a(int windowIndex) {
        a(0L);
    }

    public void a(int windowIndex, long positionMs) {
        a(positionMs);
    }

    /** The window shown. */
    public int f() {
        return 0;
    }

    /** The timeline, or null before the media is ready. */
    public p e() {
        return timeline;
    }

    /** Releases the player. */
    public void d() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        surface = null;
        playingSinceMs = -1;
        state = STATE_IDLE;
    }

    public void a(c_2.a listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void b(c_2.a listener) {
        listeners.remove(listener);
    }

    public void a(b videoListener) {
        this.videoListener = videoListener;
    }

    public void a(com.google.android.exoplayer2.text.k.a textOutput) {
        this.textOutput = textOutput;
    }

    public void a(Surface surface) {
        this.surface = surface;
    }

    public void a(TextureView textureView) {
        this.surface = textureView;
    }

    public void a(SurfaceView surfaceView) {
        this.surface = surfaceView;
    }

    private void setState(int newState) {
        positionMs = h();
        state = newState;
        playingSinceMs = playWhenReady && state == STATE_READY ? SystemClock.elapsedRealtime() : -1;
        for (c_2.a listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }
}
