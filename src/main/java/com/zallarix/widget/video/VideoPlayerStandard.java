package com.zallarix.widget.video;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.Logger;
import com.cyrovel.youxin.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 封装jiecao视频播放控件
 */

public class VideoPlayerStandard extends JCVideoPlayerStandard {
    private MediaPlayer.OnErrorListener errorListener;

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    /**
     * 初始化view
     * @param context
     */
    @Override
    public void a(Context context) {
        super.a(context);
        ac.setImageResource(R.drawable.btn_play);
        startButton = p;
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The start button's click goes to this listener instead of starting the player itself.
     */
    public void setStartClickListener(OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }

    /**
     * Told of each failed play, with what and extra as the player reports them.
     */
    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 界面ui改变
     */
    @Override
    public void a(){
        currentState = i;
        // super.a() is not called here; only the images on ac and p are set, chosen by i being 2,
        // 7 or any other value.
        if (i == 2) {
            ac.setImageResource(R.drawable.btn_suspend);
            p.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (i == 7) {
            p.setImageResource(R.drawable.jc_click_error_selector);
            ac.setImageResource(R.drawable.btn_play);
        } else {
            p.setImageResource(R.drawable.jc_click_play_selector);
            ac.setImageResource(R.drawable.btn_play);
        }
    }

    @Override
    public void b() {
        super.b();
        thumbImageView.setVisibility(VISIBLE);
    }

    @Override
    public void c() {
        ((BaseActivity)getContext()).showCommonDialog("是否需要使用手机流量继续观看？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                z();
            }
        });
    }

    @Override
    public void a(int what, int extra) {
        // what and extra reach super unchanged; m is logged only in debug mode.
        if (Logger.isDebugMode()) {
            Logger.d("JieCaoVideoPlayer", "video play fail : " + m);
        }
        if (errorListener != null) {
            errorListener.onError(null, what, extra);
        }
        super.a(what, extra);
    }


    @Override
    public void a(float oldF, String s, int downPosition, String totalTimeStr, int totalTime){
        // The dialog is built on the first call and reused afterwards. Its flags keep it from
        // taking focus or touches, so input goes to the window behind it.
        if (ae == null) {
            View localView = LayoutInflater.from(this.getContext()).inflate(R.layout.ff_progress_dialog, null);
            af = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            ag = (TextView) localView.findViewById(R.id.tv_current);
            ah = (TextView) localView.findViewById(R.id.tv_duration);
            ai = (ImageView) localView.findViewById(R.id.duration_image_tip);
            ae = new Dialog(this.getContext(), R.style.video_style_dialog_progress);
            ae.setContentView(localView);
            if(ae.getWindow()!=null){
                ae.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ae.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                ae.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ae.getWindow().setLayout(-2, -2);
                WindowManager.LayoutParams localLayoutParams = ae.getWindow().getAttributes();
                localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                localLayoutParams.y = this.getResources().getDimensionPixelOffset(R.dimen.video_dialog);
                ae.getWindow().setAttributes(localLayoutParams);
            }
        }
        if (!ae.isShowing()) {
            ae.show();
        }
        ag.setText(s);
        String str = totalTimeStr;
        // ah shows the total after a " / " separator.
        str = " / "+str;
        ah.setText(str);
        int i = 0;
        // Zero or negative totalTime gives 0 instead of dividing by zero. Integer math truncates:
        // 30000 of 120000 gives 25. downPosition * 100 must fit in an int, so downPosition must
        // stay below about 21.4 million.
        if (totalTime <= 0) {
            i = 0;
        } else {
            i = downPosition * 100 / totalTime;
        }
        af.setProgress(i);
        // Negative oldF shows the backward icon; zero or more shows forward.
        if (oldF < 0.0F)
            ai.setBackgroundResource(R.drawable.backward_icon);
        else {
            ai.setBackgroundResource(R.drawable.forward_icon);
        }
    }

    /**
     * 音量进度
     * @param paramFloat
     * @param volume
     */
    @Override
    public void a(float paramFloat, int volume) {
        // Built once, like the seek dialog, with the same flags and top offset.
        if (aj == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_volume, null);
            am = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            al = ((TextView) localView.findViewById(R.id.tv_volume));
            ak = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            aj = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            aj.setContentView(localView);
            aj.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            aj.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            aj.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            aj.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = aj.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.video_dialog);
            aj.getWindow().setAttributes(localLayoutParams);
        }
        if (!aj.isShowing()) {
            aj.show();
        }
        // The icon is chosen before clamping, so any value at or below 0 shows the closed icon;
        // the text and bar then use 0 to 100, e.g. 130 shows 100%.
        if (volume <= 0) {
            am.setBackgroundResource(R.drawable.jc_close_volume);
        } else {
            am.setBackgroundResource(R.drawable.jc_add_volume);
        }
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        al.setText(volume + "%");
        ak.setProgress(volume);
        B();
    }

    /**
     * 屏幕亮度
     * @param paramInt
     */
    @Override
    public void a(int paramInt) {
        if (an == null) {
            View localView = LayoutInflater.from(getContext()).inflate(
                    R.layout.jc_dialog_brightness, null);
            ap = (TextView) localView
                    .findViewById(R.id.tv_brightness);
            ao = (ProgressBar) localView
                    .findViewById(R.id.brightness_progressbar);
            an = new Dialog(getContext(),
                    R.style.jc_style_dialog_progress);
            an.setContentView(localView);
            an.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            an.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            an.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            an.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = an.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.video_dialog);
            an.getWindow().setAttributes(localLayoutParams);
        }
        if (!an.isShowing()) {
            an.show();
        }
        // Clamped to 0 to 100 for the text and bar; e.g. -5 shows 0%.
        if (paramInt > 100) {
            paramInt = 100;
        } else if (paramInt < 0) {
            paramInt = 0;
        }
        ap.setText(paramInt + "%");
        ao.setProgress(paramInt);
        B();
    }

    // ---- the player's controls as the screens use them ----

    /**
     * The screen orientation (an ActivityInfo.SCREEN_ORIENTATION_ value, e.g. 4 for SENSOR) the
     * screen takes while startPlayer's full-screen player shows; the one it had comes back when
     * the player closes. UNSPECIFIED leaves the orientation alone.
     */
    public static int startMode = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /** The player that played last; the static calls act on it. */
    private static VideoPlayerStandard currentPlayer;

    /** Mirrors the play state: 0 normal, 2 playing, 7 error (the states of the player base). */
    public int currentState;
    /** The cover shown while the video is not playing. */
    public ImageView thumbImageView;
    public ImageView startButton;
    /** Whether the video is a clip of a longer one. */
    public boolean isClips;

    /**
     * Sets the video's address; screen and the objects (a title) as the callers pass them. A video
     * that plays keeps playing when its address is set again (a list row bound anew).
     */
    public void setUp(String url, int screen, Object... objects) {
        if (i == STATE_PLAYING && TextUtils.equals(m, url)) {
            return;
        }
        m = url;
        i = STATE_NORMAL;
        a();
    }

    public void setUp(String url, long id, int screen, Object[] objects) {
        setUp(url, screen, objects);
    }

    /** Starts playing, asking first on a mobile network. */
    public void startVideo() {
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.b();
        }
        currentPlayer = this;
        if (NetworkUtil.isWifiConnected()) {
            z();
        } else {
            c();
        }
    }

    @Override
    public void z() {
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.b();
        }
        currentPlayer = this;
        super.z();
        thumbImageView.setVisibility(GONE);
    }

    /** Sets the play state and the controls that go with it. */
    public void setState(int state) {
        i = state;
        a();
    }

    public void refreshUi() {
        a();
    }

    /** Shows or hides the cover, the start button and the bottom controls; the rest stay as they are. */
    public void setAllControlsVisible(int topContainer, int bottomContainer, int startButtonVisibility, int loadingProgressBar,
                                      int thumbImageVisibility, int coverImageView, int bottomProgressBar) {
        p.setVisibility(startButtonVisibility);
        ac.setVisibility(bottomContainer);
        thumbImageView.setVisibility(thumbImageVisibility);
    }

    public void dismissProgressDialog() {
        if (ae != null) {
            ae.dismiss();
        }
    }

    public void dismissVolumeDialog() {
        if (aj != null) {
            aj.dismiss();
        }
    }

    public void dismissBrightnessDialog() {
        if (an != null) {
            an.dismiss();
        }
    }

    static VideoPlayerStandard getCurrentPlayer() {
        return currentPlayer;
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.b();
            currentPlayer = null;
        }
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    public static void release() {
        releaseAllVideos();
    }

    /**
     * Back was pressed: true when the player used it. This player has no full-screen mode, so
     * Back is always left to the screen.
     */
    public static boolean backPress() {
        return isFullScreen();
    }

    public static boolean handleBack() {
        return backPress();
    }

    public static boolean handleBackPress() {
        return backPress();
    }

    public static boolean handleBackPressed() {
        return backPress();
    }

    /** This player plays in its place only; it has no full-screen mode. */
    public static boolean isFullScreen() {
        return false;
    }

    public static boolean isFullScreenPlaying() {
        return isFullScreen() && currentPlayer != null && currentPlayer.currentState == STATE_PLAYING;
    }

    /** Plays url in a new player of the given class, in a dialog over the current screen. */
    public static void startPlayer(Context context, Class<? extends VideoPlayerStandard> playerClass, String url, Object... objects) {
        try {
            final VideoPlayerStandard player = playerClass.getConstructor(Context.class).newInstance(context);
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(player);
            final android.app.Activity activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
            final int orientation = activity != null ? activity.getRequestedOrientation() : startMode;
            if (activity != null && startMode != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                activity.setRequestedOrientation(startMode);
            }
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    if (currentPlayer == player) {
                        releaseAllVideos();
                    }
                    if (activity != null) {
                        activity.setRequestedOrientation(orientation);
                    }
                }
            });
            player.setUp(url, 2, objects);
            dialog.show();
            player.startVideo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no player " + playerClass, e);
        }
    }

    /** A list scrolled: the playing video is stopped once its row has left the screen. */
    public static void onScrollReleaseAllVideos(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (currentPlayer != null && !currentPlayer.isShown()) {
            releaseAllVideos();
        }
    }
}
