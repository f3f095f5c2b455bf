/*
 * A video player view that wraps an ExoPlayer instance with a custom controller, a blurred cover,
 * loading and play overlays, and swipe gestures for seeking, volume and brightness. Playback
 * starts when the user taps play: startPlayback either fetches a link through requestVideoLink,
 * whose result comes back through onVideoLinkReceived into setVideo and initializePlayer, or it
 * toggles the existing player based on its playback state. setPlayer attaches the private
 * PlayerEventListener, which drives the overlays through hideLoadingState, setViewState and
 * updateControllerVisibility. releasePlayer stores the resume position under a key built from
 * videoId, and setVideo reads it back. The view's Context is cast to Activity and BaseActivity, so
 * it must be hosted directly in one.
 */
package com.zallarix.widget.exoplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.Logger2;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.image.blur.BlurParams;
import com.zallarix.util.image.blur.BlurProcessor;
import com.zallarix.widget.util.ToastUtil;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The view keeps a single player at a time. Gesture state (isSeeking, seekPosition, volume,
 * brightness) stays set until finishSeeking clears it, and fetchingLink blocks repeated link
 * requests until one of the callbacks resets it.
 */
@TargetApi(16)
public final class YouXinPlayer extends FrameLayout {
    /**
     * Static, so every instance shares one bandwidth estimate, which feeds both the metered data
     * sources and the adaptive track selection.
     */
    private static final com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter;
    PlaybackAnalyticsListener analyticsListener;
    com.google.android.exoplayer2.trackselection.TrackSelector trackSelector;
    private final PlayerEventListener componentListener;
    private final AspectRatioFrameLayout contentFrame;
    private final View shutterView;
    private final View videoSurface;
    private final SubtitleView subtitleView;
    private final MyControllerView controller;
    private final View blurView;
    private final ImageView initPlayImage;
    private final ImageView loadingImage;
    private final ImageView playImage;
    com.google.android.exoplayer2.SimpleExoPlayer player;
    protected Dialog progressDialog;
    protected ProgressBar durationProgressBar;
    protected TextView currentTimeText;
    protected TextView durationText;
    protected ImageView durationTipImage;
    private AudioManager audioManager;
    private PlaybackHelper playbackHelper;
    private int maxVolume;
    /**
     * -1 means no baseline brightness has been read for the current gesture yet; finishSeeking
     * resets it to -1.
     */
    private float brightness = -1f;
    /**
     * -1 means no baseline volume has been read for the current gesture yet; finishSeeking resets
     * it to -1.
     */
    private int volume = -1;
    /**
     * True while a link request is in flight; onVideoLinkReceived and getLinkFail clear it.
     */
    boolean fetchingLink = false;
    private int controllerShowTimeoutMs;
    private boolean isLive;
    /**
     * Holds the ExoPlayer unset-time value when no saved position applies; otherwise holds a
     * position in milliseconds.
     */
    private long resumePosition;
    private int resumeWindow;
    /**
     * Set only by startPlayback. Decides whether a prepared player starts playing and whether the
     * mobile-data prompt is shown.
     */
    private boolean userStarted = false;
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;
    Uri videoUri;
    Handler handler = new Handler();
    private boolean useController = true;
    /**
     * Reused as the output object for Timeline.getWindow calls so no new window is allocated on
     * each query.
     */
    private Timeline.Window window = new Timeline.Window();
    private boolean isSeeking;
    private BitmapDrawable blurDrawable;
    /**
     * Target position in milliseconds, computed during a horizontal swipe and applied by
     * finishSeeking.
     */
    private int seekPosition;
    int videoId;
    /**
     * Sent with the link request and later passed to setVideo as the video id, so it also selects
     * the saved-position key.
     */
    private int playIndex;

    static {
        bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
    }

    public YouXinPlayer(Context context) {
        this(context, null);
    }

    public YouXinPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults: 5 s rewind, 15 s fast forward, 5 s controller timeout, resize mode 0 and a
     * SurfaceView. XML attributes override these by styleable index, and the TypedArray is
     * recycled in finally even if a read throws.
     */
    public YouXinPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean useTextureView = false;
        int fastForwardMs = 15000;
        int resizeMode = 0;
        int rewindMs = 5000;
        int timeoutMs = 5000;
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, com.google.android.exoplayer2.R.styleable.SimpleExoPlayerView, 0, 0);
            try {
                this.useController = attributes.getBoolean(4, useController);
                useTextureView = attributes.getBoolean(5, false);
                resizeMode = attributes.getInt(1, 0);
                rewindMs = attributes.getInt(2, 5000);
                fastForwardMs = attributes.getInt(0, 15000);
                timeoutMs = attributes.getInt(3, 5000);
            } finally {
                attributes.recycle();
            }
        }
        LayoutInflater.from(context).inflate(R.layout.view_video, this);
        this.componentListener = new PlayerEventListener();
        this.contentFrame = (AspectRatioFrameLayout) findViewById(R.id.video_frame);
        this.contentFrame.setResizeMode(resizeMode);
        this.shutterView = findViewById(R.id.shutter);
        this.subtitleView = (SubtitleView) findViewById(R.id.subtitles);
        this.subtitleView.setUserDefaultTextSize();
        this.subtitleView.setUserDefaultStyle();
        this.controller = (MyControllerView) findViewById(R.id.control);
        // The controller starts hidden and is shown only through updateControllerVisibility once a
        // player and a video URI exist.
        this.controller.hide();
        this.controller.setRewindIncrementMs(rewindMs);
        this.controller.setFastForwardIncrementMs(fastForwardMs);
        this.controllerShowTimeoutMs = timeoutMs;
        this.blurView = findViewById(R.id.blur_view);
        this.initPlayImage = (ImageView) findViewById(R.id.init_play);
        View view = useTextureView ? new TextureView(context) : new SurfaceView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        this.videoSurface = view;
        // Inserted at index 0 so the video surface draws beneath the frame's other children.
        this.contentFrame.addView(this.videoSurface, 0);
        this.loadingImage = (ImageView) findViewById(R.id.loading_iv);
        this.playImage = (ImageView) findViewById(R.id.play_iv);
        this.playImage.setOnClickListener(new PlayClickListener(this));
        this.blurView.setOnClickListener(new BlurViewClickListener(this));
        this.controller.setVisibilityListener(new ControllerVisibilityListener(this));
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Cached so adjustVolume can turn a swipe fraction into a stream volume index.
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        GestureDetector gestureDetector = new GestureDetector(context, new GestureListener());
        this.setOnTouchListener(new VideoTouchListener(this, gestureDetector));
        setOnClickViewListener(new ViewClickListener(this));
        setFullBtnListener(new FullScreenButtonListener(this, context));
    }

    /**
     * Entry point for the play button. With no URI or player yet it fetches the link, and the rest
     * of startup runs in onVideoLinkReceived. Otherwise it branches on the ExoPlayer state: 1 is
     * idle, 4 is ended, and the others are buffering and ready.
     */
    final void startPlayback() {
        this.userStarted = true;
        this.blurView.setVisibility(GONE);
        if (this.videoUri == null || this.player == null) {
            this.requestVideoLink();
        } else {
            switch (this.player.getPlaybackState()) {
                case 1:
                    // In idle with playWhenReady already true, the flag is flipped to false. In
                    // idle with it false, the source is prepared again and playback starts.
                    if (this.player.getPlayWhenReady()) {
                        this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
                    } else {
                        this.player.prepare(this.buildMediaSource(this.videoUri, "exoPlayer"), !isLive(), !isLive());
                        this.playbackHelper.setPaused(false);
                        this.player.setPlayWhenReady(true);
                    }
                    break;
                case 4:
                    // At the end of the media the resume position is cleared and the player seeks
                    // to 0. ReplayRunnable then runs 100 ms later on the controller's handler.
                    if (this.player.getCurrentPosition() >= this.player.getDuration()) {
                        this.controller.postDelayed(new ReplayRunnable(this), 100);
                        this.resumePosition = -9223372036854775807L;
                        this.player.seekTo(0L);
                    } else {
                        this.player.setPlayWhenReady(true);
                    }
                    break;
                // Buffering or ready: toggles between play and pause, and clears the helper's
                // paused flag in either direction.
                default:
                    this.playbackHelper.setPaused(false);
                    this.player.setPlayWhenReady(!this.player.getPlayWhenReady());
            }
        }

    }

    /**
     * Records the URI and id, loads the saved position for this id, and then positions the player.
     * initializePlayer seeks too when it creates a player, so the second seek here also covers a
     * player that already existed.
     */
    public void setVideo(String url, int videoId) {
        this.videoUri = Uri.parse(url);
        this.videoId = videoId;
        // -9223372036854775807L marks an unset position
        this.resumePosition = PlayerPreferences.getLong("video_" + videoId, -9223372036854775807L);
        this.initializePlayer();
        if (this.resumePosition == -9223372036854775807L) {
            this.player.seekToDefaultPosition(this.resumeWindow);
        } else {
            this.player.seekTo(this.resumeWindow, this.resumePosition);
        }

    }

    /**
     * Streaming factories pass the shared bandwidth meter so transfers update the estimate.
     * Manifest loads pass null and are not measured.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory(boolean forStreaming) {
        return this.createDefaultDataSourceFactory(forStreaming ? bandwidthMeter : null);
    }

    com.google.android.exoplayer2.upstream.DataSource.Factory createDefaultDataSourceFactory(com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter) {
        return new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this.getContext(), bandwidthMeter, this.createHttpDataSourceFactory(bandwidthMeter));
    }

    HttpDataSource.Factory createHttpDataSourceFactory(com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter) {
        // Connect and read timeouts are both 8000 ms, and the final true allows redirects between
        // http and https.
        return new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(Util.getUserAgent(AppContext.getInstance(), "exoplayer"), bandwidthMeter, 8000, 8000, true);
    }

    /**
     * The content type comes from the override extension when one is given, otherwise from the
     * URI's last path segment. Both callers in this file pass "exoPlayer", giving the name
     * ".exoPlayer", which matches none of the DASH, SmoothStreaming or HLS suffixes, so
     * inferContentType returns 3 and an extractor source is built.
     */
    com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        Object mediaSource;
        switch (type) {
            case 0:
                // DASH and SmoothStreaming load their manifests through an unmetered factory and
                // their media chunks through the shared metered dataSourceFactory.
                mediaSource = new com.google.android.exoplayer2.source.dash.DashMediaSource(uri, this.createDataSourceFactory(false), new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(this.dataSourceFactory), this.handler, null);
                break;
            case 1:
                mediaSource = new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource(uri, this.createDataSourceFactory(false), new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(this.dataSourceFactory), this.handler, null);
                break;
            case 2:
                mediaSource = new com.google.android.exoplayer2.source.hls.HlsMediaSource(uri, this.dataSourceFactory, this.handler, null);
                break;
            case 3:
                mediaSource = new ExtractorMediaSource(uri, this.dataSourceFactory, new DefaultExtractorsFactory(), this.handler, null);
                break;
            // Any other content type constant has no matching source and throws.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }

        return (com.google.android.exoplayer2.source.MediaSource) mediaSource;
    }

    /**
     * Ends a swipe gesture. A pending seek is applied only if the gesture was horizontal and a
     * player still exists. The resets then let the next gesture decide its direction anew and read
     * fresh volume and brightness baselines.
     */
    final void finishSeeking() {
        this.dismissProgressDialog();
        if (this.isSeeking && this.player != null) {
            this.player.seekTo((long) this.seekPosition);
            Logger2.debug("video", "newPosition : " + this.seekPosition);
        }

        this.isSeeking = false;
        this.controller.onSeekEnd();
        this.seekPosition = 0;
        this.volume = -1;
        this.brightness = -1.0F;
    }

    /**
     * Builds the player only once, reusing resumeWindow and resumePosition from the last release.
     * It then decides what to do with the media based on whether a URI is known and on the network
     * state.
     */
    public void initializePlayer() {
        if (this.player == null) {
            // Must be created before buildMediaSource runs, because the HLS, extractor and chunk
            // sources read this field.
            this.dataSourceFactory = createDataSourceFactory(true);
            this.analyticsListener = new PlaybackAnalyticsListener();
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
            this.trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this.handler, videoTrackSelectionFactory);
            this.playbackHelper = new PlaybackHelper();
            // playbackHelper is passed as the player's load control, and pausePlayer and
            // resumePlayer update its paused flag along with playWhenReady.
            this.setPlayer(com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this.getContext(), this.trackSelector, this.playbackHelper));
            this.player.addListener(this.analyticsListener);
            if (this.resumePosition == -9223372036854775807L) {
                this.player.seekToDefaultPosition(this.resumeWindow);
            } else {
                this.player.seekTo(this.resumeWindow, this.resumePosition);
            }
        }

        // Without a URI, a link is fetched only when NetworkState allows automatic loading.
        // Otherwise nothing loads until the user taps play.
        if (this.videoUri == null) {
            if (NetworkState.canAutoLoad()) {
                this.requestVideoLink();
            }
        } else if (NetworkState.isConnected()) {
            // On Wi-Fi the source is prepared right away, but playback starts only after the user
            // has pressed play. On other networks nothing is prepared; only a user-started session
            // gets a dialog asking whether to continue over mobile data.
            if ("WIFI".equals(NetworkState.getNetworkType())) {
                Logger2.debug("video", this.videoUri.getPath());
                // While isLive is false, both prepare flags are true and the player resets its
                // position and state.
                this.player.prepare(this.buildMediaSource(this.videoUri, "exoPlayer"), !isLive(), !isLive());
                if (userStarted) {
                    this.player.setPlayWhenReady(true);
                }
            } else if (userStarted) {
                ((BaseActivity) getContext()).showCommonDialog("是否需要使用手机流量继续观看？", new MobileDataDialogListener(this));
            }
        } else {
            ToastUtil.show(this.getContext(), this.getContext().getString(R.string.net_error_tips));
        }

    }

    /**
     * deltaY is measured from where the gesture started, so it is added to a baseline read once
     * per gesture, not to the last applied value. An unset or non-positive window brightness
     * starts from 0.5. Example: baseline 0.5 and delta 0.3 give 0.8; a delta of 0.7 gives 1.2,
     * which is clamped to 1.0. The lower bound is 0.01, so the screen never goes fully dark.
     */
    private void adjustBrightness(float deltaY) {
        if (this.brightness < 0.0F) {
            this.brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            if (this.brightness <= 0.0F) {
                this.brightness = 0.5F;
            } else if (this.brightness < 0.01F) {
                this.brightness = 0.01F;
            }
        }
        Log.d(this.getClass().getSimpleName(), "brightness:" + this.brightness + ",percent:" + deltaY);
        WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
        lpa.screenBrightness = this.brightness + deltaY;
        if (lpa.screenBrightness > 1.0F) {
            lpa.screenBrightness = 1.0F;
        } else if (lpa.screenBrightness < 0.01F) {
            lpa.screenBrightness = 0.01F;
        }
        ((Activity) getContext()).getWindow().setAttributes(lpa);
    }

    /**
     * Like brightness, this works from a baseline read once per gesture. Example: maxVolume 15,
     * baseline 7 and percent 0.2 give (int) 3.0 + 7 = 10; percent -0.6 gives -9 + 7 = -2, which is
     * clamped to 0. The final 0 flag means no system volume UI is shown.
     */
    private void adjustVolume(float percent) {
        if (this.volume == -1) {
            this.volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (this.volume < 0) {
                this.volume = 0;
            }
        }
        int index = (int) (percent * (float) this.maxVolume) + this.volume;
        if (index > this.maxVolume) {
            index = this.maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    public void releasePlayer() {
        // The saved value is keyed by videoId. A player in state 4 stores 0, so the next setVideo
        // starts from the beginning. Otherwise the current position is stored when the window
        // check passes, and the unset value when it does not.
        if (this.player != null) {
            // resumeWindow outlives the player, and initializePlayer uses it when it builds the
            // next one.
            this.resumeWindow = this.player.getCurrentWindowIndex();
            this.resumePosition = -9223372036854775807L;
            Timeline timeline = this.player.getCurrentTimeline();
            // Only a seekable window yields a position worth restoring.
            if (timeline != null && timeline.getWindow(resumeWindow, this.getTLWindow()).isSeekable) {
                this.resumePosition = this.player.getCurrentPosition();
            }
            int currentState = this.player.getPlaybackState();
            if (currentState == 4) {
                PlayerPreferences.put("video_" + this.videoId, 0L);
            } else {
                PlayerPreferences.put("video_" + this.videoId, this.resumePosition);
            }
            // After release the fields are cleared so initializePlayer builds a new player on the
            // next call.
            this.player.release();
            this.player = null;
            this.trackSelector = null;
            this.analyticsListener = null;
        }

    }

    public com.google.android.exoplayer2.SimpleExoPlayer getPlayer() {
        return this.player;
    }

    /**
     * Does nothing when the same player is passed again. The old player's outputs and listeners
     * are detached before the swap, so callbacks from a released player cannot reach this view.
     */
    public void setPlayer(com.google.android.exoplayer2.SimpleExoPlayer player) {
        if (this.player != player) {
            if (this.player != null) {
                this.player.setTextOutput(null);
                this.player.setVideoListener(null);
                this.player.removeListener(this.componentListener);
                this.player.setVideoSurface((Surface) null);
            }

            this.player = player;
            // The controller is bound only while useController is true; setUseController binds or
            // unbinds it later.
            if (this.useController) {
                this.controller.setPlayer(player);
            }

            if (player != null) {
                // The player renders into whichever surface type the constructor chose.
                if (this.videoSurface instanceof TextureView) {
                    player.setVideoTextureView((TextureView) this.videoSurface);
                } else if (this.videoSurface instanceof SurfaceView) {
                    player.setVideoSurfaceView((SurfaceView) this.videoSurface);
                }

                player.setVideoListener(this.componentListener);
                player.addListener(this.componentListener);
                player.setTextOutput(this.componentListener);
                if (this.videoUri != null) {
                    this.updateControllerVisibility(false);
                }
            } else {
                // With no player the view shows the loading overlay and hides the controller.
                this.setViewState(1);
                this.controller.hide();
            }
        }

    }

    public void setResizeMode(int resizeMode) {
        this.contentFrame.setResizeMode(resizeMode);
    }

    public boolean getUseController() {
        return this.useController;
    }

    /**
     * Turning the controller off hides it and detaches it from the player, so it stops reacting to
     * player events.
     */
    public void setUseController(boolean useController) {
        if (this.useController != useController) {
            this.useController = useController;
            if (useController) {
                this.controller.setPlayer(this.player);
            } else {
                this.controller.hide();
                this.controller.setPlayer(null);
            }
        }

    }

    public int getControllerShowTimeoutMs() {
        return this.controllerShowTimeoutMs;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.controller.setVisibilityListener(listener);
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.controller.setRewindIncrementMs(rewindMs);
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.controller.setFastForwardIncrementMs(fastForwardMs);
    }

    public View getVideoSurfaceView() {
        return this.videoSurface;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (this.useController && this.player != null) {
            this.updateControllerVisibility(true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With the controller enabled, every key event goes to it, and the base FrameLayout
        // dispatch is skipped.
        return this.useController ? this.controller.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    /**
     * The controller stays up with no timeout when the player is idle (1), ended (4) or paused. A
     * timeout of 0 or less means no auto-hide, which is why wasShowingIndefinitely tests for it.
     * It is shown if the caller asks, if that condition holds now, or if it was already showing
     * without a timeout. Whenever it is shown while paused, the center play button appears as
     * well.
     */
    private void updateControllerVisibility(boolean showIndefinitely) {
        if (this.useController && this.player != null) {
            int playbackState = this.player.getPlaybackState();
            boolean showIndefinitelyNow = playbackState == 1 || playbackState == 4 || !this.player.getPlayWhenReady();
            boolean wasShowingIndefinitely = this.controller.isVisible() && this.controller.getShowTimeoutMs() <= 0;
            this.controller.setShowTimeoutMs(showIndefinitelyNow ? 0 : this.controllerShowTimeoutMs);
            if (showIndefinitely || showIndefinitelyNow || wasShowingIndefinitely) {
                if (!this.player.getPlayWhenReady()) {
                    this.setViewState(2);
                }

                this.controller.show();
            }
        }

    }

    public void setFullBtnListener(MyControllerView.FullBtnListener fullBtnListener) {
        this.controller.setFullBtnListener(fullBtnListener);
    }

    public void setOnClickViewListener(MyControllerView.OnClickViewListener onClickViewListener) {
        this.controller.setOnClickViewListener(onClickViewListener);
    }

    public Timeline.Window getTLWindow() {
        return this.window;
    }

    public boolean isLive() {
        return this.isLive;
    }

    /**
     * Hiding the shutter reveals the video surface underneath.
     */
    public void hideLoadingState() {
        this.controller.hideLoading();
        this.loadingImage.setVisibility(GONE);
        this.shutterView.setVisibility(GONE);
    }

    /**
     * State 1 shows the loading spinners and hides the play button. State 2 shows the play button
     * unless a loading spinner is visible. Every call, any state included, leaves the shutter
     * visible.
     */
    public void setViewState(int state) {
        switch (state) {
            case 1:
                this.controller.showLoading();
                this.loadingImage.setVisibility(VISIBLE);
                this.playImage.setVisibility(GONE);
                break;
            case 2:
                if (this.loadingImage.getVisibility() != VISIBLE) {
                    this.loadingImage.setVisibility(GONE);
                    this.playImage.setVisibility(VISIBLE);
                }
                break;
        }

        this.shutterView.setVisibility(VISIBLE);
    }

    /**
     * The dialog is built once and reused for later swipes. Its window is non-focusable and
     * non-touchable, so touches keep reaching the player view and the gesture can continue. It
     * sits at the top center, offset by the video_dialog dimension. Progress is a percentage:
     * 30000 of 120000 ms gives 25, and a non-positive total gives 0.
     */
    public void showSeekProgress(float changingY, String seekTime, int newPosition, String totalDuration, int total) {
        if (this.progressDialog == null) {
            View localView = LayoutInflater.from(this.getContext()).inflate(R.layout.ff_progress_dialog, null);
            this.durationProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            this.currentTimeText = (TextView) localView.findViewById(R.id.tv_current);
            this.durationText = (TextView) localView.findViewById(R.id.tv_duration);
            this.durationTipImage = (ImageView) localView.findViewById(R.id.duration_image_tip);
            this.progressDialog = new Dialog(this.getContext(), R.style.video_style_dialog_progress);
            this.progressDialog.setContentView(localView);
            if (this.progressDialog.getWindow() != null) {
                this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                this.progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.progressDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams localLayoutParams = this.progressDialog.getWindow().getAttributes();
                localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                localLayoutParams.y = this.getResources().getDimensionPixelOffset(R.dimen.video_dialog);
                this.progressDialog.getWindow().setAttributes(localLayoutParams);
            }
        }

        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        this.currentTimeText.setText(seekTime);
        this.durationText.setText(" / " + totalDuration);
        this.durationProgressBar.setProgress(total <= 0 ? 0 : newPosition * 100 / total);
        // onScroll passes deltaX here, which is negative when the finger moves right, and that
        // direction shows the forward icon.
        if (changingY < 0.0F) {
            this.durationTipImage.setBackgroundResource(R.drawable.forward_icon);
        } else {
            this.durationTipImage.setBackgroundResource(R.drawable.backward_icon);
        }

    }

    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    public void pausePlayer() {
        if (this.player != null) {
            this.playbackHelper.setPaused(true);
            this.player.setPlayWhenReady(false);
        }

    }

    public void resumePlayer() {
        if (this.player != null) {
            this.playbackHelper.setPaused(false);
            this.player.setPlayWhenReady(true);
        }
    }

    /**
     * A non-empty cacheKey uses a cached frame if one exists, or loads the cover from url; in
     * either case setBlurBackground paints it. An empty key leaves a plain black background. The
     * play button is shown in every case.
     */
    public void showCover(String url, String cacheKey, int playIndex) {
        this.playIndex = playIndex;
        if (!TextUtils.isEmpty(cacheKey)) {
            Bitmap frame = NetworkManager.getInstance().getBitmap(cacheKey);
            if (frame != null) {
                this.setBlurBackground(frame);
            } else {
                ImageLoader.getInstance().loadImage(url, new CoverLoadingListener(this));
            }
        } else {
            this.blurView.setBackgroundResource(R.color.black);
        }

        this.loadingImage.setVisibility(GONE);
        this.playImage.setVisibility(VISIBLE);
        this.playImage.setImageResource(R.drawable.video_btn_play_center);
    }

    /**
     * The guard keeps a tap during an in-flight request from sending a second one. The loading
     * overlay stays up until a player callback hides it.
     */
    final void requestVideoLink() {
        if (!this.fetchingLink) {
            this.fetchingLink = true;
            this.setViewState(1);
            HttpRequests.requestVideoLink(this, this.playIndex, new VideoLinkCallback(this));
        }

    }

    /**
     * The blurred copy keeps the source size and gets a half-transparent dark overlay (alpha 127).
     */
    void setBlurBackground(Bitmap origin) {
        BlurParams params = new BlurParams();
        params.overlayColor = Color.argb(127, 3, 3, 3);
        params.width = origin.getWidth();
        params.height = origin.getHeight();
        Bitmap blurCandidate = BlurProcessor.blur(this.getContext(), origin, params);
        this.blurDrawable = new BitmapDrawable(this.getResources(), blurCandidate);
        this.blurView.setBackground(this.blurDrawable);
    }

    /**
     * Ignored if the view no longer has a Context. An empty link counts as a failure. Otherwise
     * the shutter is made transparent, and setVideo runs with playIndex standing as the video id.
     */
    void onVideoLinkReceived(String videoLink) {
        if (this.getContext() != null) {
            this.fetchingLink = false;
            if (!TextUtils.isEmpty(videoLink)) {
                this.shutterView.setBackgroundResource(R.color.transparent);
                if (this.userStarted) {
                    this.blurView.setVisibility(GONE);
                }

                this.setVideo(videoLink, this.playIndex);
            } else {
                this.getLinkFail();
            }
        }

    }

    /**
     * Clears the in-flight flag so the user can try again, shows a toast that the link could not
     * be fetched, and shows the blurred cover again.
     */
    final void getLinkFail() {
        if (this.getContext() != null) {
            this.fetchingLink = false;
            ToastUtil.show(this.getContext(), "获取视频地址失败");
            this.blurView.setVisibility(VISIBLE);
        }

    }

    /**
     * Turns scrolls into one of three actions, chosen on the first scroll of a gesture. A mostly
     * horizontal swipe seeks; a vertical one adjusts the volume on the right half of the screen or
     * the brightness on the left half.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean controllerShownOnDown;
        private boolean isFirstScroll;
        private boolean isRightSideScroll;
        private float lastX;
        private float lastY;

        public GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            this.isFirstScroll = true;
            // Recorded at touch-down so a later single tap toggles the controller based on its
            // state before the touch.
            this.controllerShownOnDown = YouXinPlayer.this.controller.isVisible();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent ev, MotionEvent ev2, float distanceX, float distanceY) {
            if (YouXinPlayer.this.player == null) {
                return super.onScroll(ev, ev2, distanceX, distanceY);
            } else {
                // ev is the gesture's down event, so deltaX and deltaY are totals from the start
                // of the gesture, not per-event steps.
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                float deltaY = this.lastY - ev2.getY();
                float deltaX = this.lastX - ev2.getX();
                boolean isHorizontalSwipe;
                if (this.isFirstScroll) {
                    // The direction is fixed by the first scroll step and kept for the rest of the
                    // gesture. A tie counts as seeking.
                    YouXinPlayer.this.isSeeking = Math.abs(distanceX) >= Math.abs(distanceY);
                    isHorizontalSwipe = this.lastX > DisplayUtil.getScreenWidth() * 0.5F;
                    this.isRightSideScroll = isHorizontalSwipe;
                    this.isFirstScroll = false;
                }

                if (YouXinPlayer.this.isSeeking) {
                    int currentPosition = (int) YouXinPlayer.this.player.getCurrentPosition();
                    int totalDuration = (int) YouXinPlayer.this.player.getDuration();
                    // a swipe across the full view width seeks by 100 seconds
                    int maxSeekDuration = 100000;
                    // Example: a 1080 px wide view and a finger moved 540 px right give deltaX
                    // -540 and an offset of 540 * 100000 / 1080 = 50000 ms. The target is then
                    // clamped to the range from 0 to the duration.
                    int newPosition = (int) (-deltaX * maxSeekDuration / getWidth());
                    YouXinPlayer.this.seekPosition = currentPosition + newPosition;
                    if (YouXinPlayer.this.seekPosition > totalDuration) {
                        YouXinPlayer.this.seekPosition = totalDuration;
                    } else if (YouXinPlayer.this.seekPosition <= 0) {
                        YouXinPlayer.this.seekPosition = 0;
                    }

                    YouXinPlayer.this.showSeekProgress(deltaX,
                            TimeFormatter.formatTime(YouXinPlayer.this.seekPosition),
                            YouXinPlayer.this.seekPosition,
                            TimeFormatter.formatTime(totalDuration),
                            totalDuration);
                } else {
                    // deltaY is positive when the finger moves up, so an upward swipe raises the
                    // value. It is scaled by the view's height, so a full-height swipe changes it
                    // by 1.0.
                    float changingY = deltaY / YouXinPlayer.this.getHeight();
                    // right half adjusts the volume, left half the brightness
                    if (this.isRightSideScroll) {
                        YouXinPlayer.this.adjustVolume(changingY);
                    } else {
                        YouXinPlayer.this.adjustBrightness(changingY);
                    }
                }

                return super.onScroll(ev, ev2, distanceX, distanceY);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap ends any visible seek preview. The controller toggles only once a video URI
            // has been set.
            YouXinPlayer.this.dismissProgressDialog();
            if (YouXinPlayer.this.videoUri != null) {
                if (this.controllerShownOnDown) {
                    YouXinPlayer.this.controller.hide();
                } else {
                    YouXinPlayer.this.updateControllerVisibility(true);
                }
            }

            this.lastX = this.lastY = 0;
            return true;
        }
    }

    private final class PlayerEventListener implements com.google.android.exoplayer2.ExoPlayer.EventListener, com.google.android.exoplayer2.SimpleExoPlayer.VideoListener, com.google.android.exoplayer2.text.TextRenderer.Output {
        private PlayerEventListener() {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        /**
         * Each state change hides the loading overlay and refreshes the controller. Then, only
         * while playWhenReady is true, buffering (2) shows loading again, and ended (4) clears
         * playWhenReady so the end of media behaves like a pause.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger2.debug("ExoPlayer", "onPlayerStateChanged: playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
            YouXinPlayer.this.hideLoadingState();
            YouXinPlayer.this.updateControllerVisibility(false);
            if (playWhenReady) {
                switch (playbackState) {
                    case 2:
                        YouXinPlayer.this.setViewState(1);
                        break;
                    case 4:
                        YouXinPlayer.this.player.setPlayWhenReady(false);
                        YouXinPlayer.this.hideLoadingState();
                        break;
                    default:
                        YouXinPlayer.this.hideLoadingState();
                }
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        /**
         * Shows a playback failure toast and stops further attempts to play. The player itself is
         * not released here.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            ToastUtil.show(YouXinPlayer.this.getContext(), "播放失败");
            YouXinPlayer.this.hideLoadingState();
            YouXinPlayer.this.player.setPlayWhenReady(false);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            // isLive becomes true only when the timeline has at least one window and its last
            // window is not dynamic. This value controls the reset flags passed to prepare.
            YouXinPlayer.this.isLive = timeline != null && timeline.getWindowCount() > 0 && !timeline.getWindow(timeline.getWindowCount() - 1, YouXinPlayer.this.window).isDynamic;
        }

        @Override
        public void onCues(List<Cue> value) {
            YouXinPlayer.this.subtitleView.setCues(value);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Any non-zero height sets a fixed ratio of about 1.78 (16:9), whatever the reported
            // size. A zero height gives a square frame.
            YouXinPlayer.this.contentFrame.setAspectRatio(height == 0 ? 1.0F : 1.7777778F);
        }

        @Override
        public void onRenderedFirstFrame() {
            // The first rendered frame removes the shutter even if no state change has done so
            // yet.
            YouXinPlayer.this.hideLoadingState();
        }

        @Override
        public void onTracksChanged() {
        }
    }
}
