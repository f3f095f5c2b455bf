package com.zallarix.ccplayer.servicemodules;

import android.Manifest;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.AdProgressBar;
import com.cyrovel.youxin.R;

/**
 * The launcher. It shows the launch video when the config names one, asks for the permissions
 * the app needs (a denial ends the app), shows the last launch tip (and asks the server for the
 * next one), and then hands over to
 * SplashSwitchControlHelper, which opens the guide, the login or the home screen. The progress
 * bar runs only while a splash ad is pending; this build has no ad service, so none is.
 */
public class SplashActivity extends BaseActivity implements SplashSwitchControlHelper.Finishable {

    private static final String TAG = "SplashActivity";

    /**
     * Posts the progress and jump tasks; a Handler of its own, so the splash steps run even
     * before the base handler exists.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    AdProgressBar timeProgressBar;

    TextView tipTextView;

    private SurfaceView surfaceView;

    private MediaPlayer mediaPlayer;

    /** A splash ad waits to be shown when the progress bar is full. */
    boolean adsPending;

    /** The launch video is prepared and may play. */
    boolean videoPrepared;

    /** The launch video is showing; its end goes on to the permission check. */
    boolean showSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashSwitchControlHelper.sStartTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!playLaunchVideo()) {
            checkPermissions2();
        }
    }

    @Override
    protected void findView() {
        super.findView();
        timeProgressBar = (AdProgressBar) findViewById(R.id.timeProgressBar);
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        surfaceView = (SurfaceView) findViewById(R.id.splashSurfaceView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        timeProgressBar.setVisibility(View.GONE);
        tipTextView.setText(AppSettings.getLaunchTips());
        // A fresh launch tip (kept for the next start) and the extend config; not tied to this
        // screen, which usually hands over before the reply comes.
        ApiRequests.requestPopInfo(null, new PopInfoCallback(this));
    }

    /**
     * Plays the configured launch video from the assets; false when there is none to play.
     */
    private boolean playLaunchVideo() {
        String video = AppConfigManager.getInstance().getLaunchVideo();
        if (TextUtils.isEmpty(video)) {
            return false;
        }
        try {
            AssetFileDescriptor descriptor = getAssets().openFd(video);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            descriptor.close();
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logInfo(TAG, "no launch video " + video);
            }
            releaseSurface();
            return false;
        }
        showSplash = true;
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            /** The surface went away before the video reached its end. */
            private boolean videoCut;

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.prepareAsync();
                } else if (videoCut) {
                    videoCut = false;
                    checkPermissions2();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                videoCut = mediaPlayer != null && (!videoPrepared || mediaPlayer.isPlaying());
                releaseSurface();
            }
        });
        return true;
    }

    void startVideo() {
        if (mediaPlayer != null && videoPrepared) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops the launch video and lets go of its player.
     */
    void releaseSurface() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        videoPrepared = false;
    }

    /**
     * Asks for the phone state and storage permissions; the answer goes to
     * SplashPermissionListener.
     */
    void checkPermissions2() {
        PermissionChecker checker = new PermissionChecker(this)
                .setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationaleIds(R.string.rationale_msg_of_phone_state, R.string.rationale_msg_of_storage)
                .setPermissionListener(new SplashPermissionListener(this));
        setPermissionHelper(checker);
        checker.start();
    }

    /**
     * The permissions are granted: the progress bar runs for a pending ad, else the splash hands
     * over at once.
     */
    void doNext2() {
        if (adsPending) {
            timeProgressBar.setVisibility(View.VISIBLE);
            mHandler.post(new SplashProgressTask(this, 2.0D));
        } else {
            mHandler.post(new SplashJumpTask(this));
        }
    }

    @Override
    public void finish(boolean slide) {
        finish();
        if (!slide) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void openAnim() {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        releaseSurface();
        super.onDestroy();
    }
}
