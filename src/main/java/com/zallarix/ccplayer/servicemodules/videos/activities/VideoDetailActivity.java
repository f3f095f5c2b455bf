/*
 * Shows one video above a web article with comments, built on GameStrategyDetailActivity2. The
 * launchers put the ids, title, image, url, cache key and an optional play link into the intent.
 * After getIntentData and findView, bindData sizes the player at 16:9 of the screen's shorter side
 * and gives the web view the remaining height. It also loads a blurred thumbnail and posts title
 * bar work. The play link comes from the launch or from VideoLauncher.requestPlayLink. Pausing
 * releases every player unless leftDetailPage is set, rotation resizes the player, and returning
 * from request 100 restarts a video that had been playing.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.activities.GameStrategyDetailActivity2;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.lib.showlargeimage.ImageViewerHost;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.image.blur.BlurOptions;
import com.zallarix.util.image.blur.BlurUtils;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * 视频详情界面
 *
 */
public class VideoDetailActivity extends GameStrategyDetailActivity2 {

    protected View detailView;
    VideoPlayerStandard videoPlayer;

    String cacheKey;
    protected boolean isClips;

    protected String playLink;

    /**
     * Converted from 8 dp once, when the class loads.
     */
    static final int CORNER_RADIUS = ScreenUtils.dp2px(8);
    int marginTop;
    int marginBottom;

    //是否显示了头部和视频
    private boolean bodyVisible;
    //播放器高度
    private int playerHeight = ScreenUtils.getShorterSide() * 9 / 16;

    int displayMode = 2;

    AnimatorSet showAnimator = new AnimatorSet();
    AnimatorSet hideAnimator = new AnimatorSet();

    //是否已离开详情页
    protected boolean leftDetailPage = false;

    //可以播放视频的状态
    List<Integer> validStates = Arrays.asList(1, 3, 2);
    boolean autoStart = true;
    //是否从播放页面返回后需要自动续播
    boolean resumeOnReturn = false;

    public static void startDetail(Context context, int sid, String title, String imgUrl, String url, int collectId,
                                   String cache, boolean isClips, int fromSplash) {

        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("url", url);
        intent.putExtra("collectId", collectId);
        intent.putExtra("cache", cache);
        intent.putExtra("isclips", isClips);
        intent.putExtra("isFromSplash", fromSplash);

        AnalyticsUtil.onEvent(context, "sp_detail");

        context.startActivity(intent);
        // When launched from the splash screen, the calling activity is finished after starting
        // this page.
        if (fromSplash > 0 && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Opens a video whose play link may be known already; an empty link is asked for when needed.
     */
    public static void launch(Context context, String playLink, int sid, String title, String imgUrl, String url,
                              int collectId, String cache) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("playLink", playLink);
        intent.putExtra("sid", sid);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("url", url);
        intent.putExtra("collectId", collectId);
        intent.putExtra("cache", cache);
        AnalyticsUtil.onEvent(context, "sp_detail");
        context.startActivity(intent);
    }

    @Override
    protected void setActivityView() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video_detail);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        cacheKey = intent.getStringExtra("cache");
        playLink = intent.getStringExtra("playLink");
        isClips = intent.getBooleanExtra("isclips", false);
    }

    @Override
    protected void findView() {
        super.findView();
        detailView = findViewById(R.id.videoDetailRl);

        videoPlayer = (VideoPlayerStandard) findViewById(R.id.videoPlayerStandard);
        // isClips must already be read from the intent before the player gets it.
        videoPlayer.isClips = isClips;
    }

    @Override
    protected void bindData() {
        super.bindData();
        videoPlayer.getLayoutParams().height = playerHeight;
        // The cast applies to the whole float expression, because getDimension returns a float.
        // Example: longer side 1920, status bar 60, player 607, title bar 144 give visibleHeight
        // 1109 and invisibleHeight 1920 - 288 - 60 = 1572.
        int visibleHeight = (int) (ScreenUtils.getLongerSide() - com.jaeger.library.StatusBarUtil.getStatusBarHeight(this) - playerHeight - getResources()
                .getDimension(R.dimen.title_bar_height));
        int invisibleHeight = (int) (ScreenUtils.getLongerSide() - getResources().getDimension(R.dimen.title_bar_height)
                * 2 - com.jaeger.library.StatusBarUtil.getStatusBarHeight(this));
        mWebView.getLayoutParams().height = visibleHeight;

        // Zero widths hide both right-hand title views without removing them.
        mTitleBar.getRightView1().getLayoutParams().width = 0;
        mTitleBar.getRightView().getLayoutParams().width = 0;

        mTitleBar.setTitle("启动播放");
        mTitleBar.updateTitleView();
        mTitleBar.getTitleTv().getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleBar.getTitleView().setVisibility(View.GONE);
        mTitleBar.setBackgroundColor(AppConfigManager.getInstance().getTitleBarColor());
        videoPlayer.setAllControlsVisible(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        setImage(imgUrl, cacheKey);
        // Posted so that it runs after the title bar is attached. It receives both heights
        // computed above.
        mTitleBar.post(new TitleBarFadeRunnable(this, invisibleHeight, visibleHeight));

    }

    private void applyBlurredBackground(Bitmap bitmap) {
        BlurOptions options = new BlurOptions();
        // A mask at half alpha (0x7f) darkens the blurred image, which keeps the bitmap's own
        // size.
        options.maskColor = Color.argb(0x7f, 0x3, 0x3, 0x3);
        options.width = bitmap.getWidth();
        options.height = bitmap.getHeight();
        options.radius = 3;
        Bitmap newImage = BlurUtils.blur(getContext(), bitmap, options);
        videoPlayer.thumbImageView.setImageBitmap(newImage);
    }

    /**
     * Static, and it holds the page weakly, so a pending image load does not keep a closed
     * activity alive. The blur is skipped once the page is finishing or has been collected.
     */
    private static class BitmapLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        private WeakReference<VideoDetailActivity> activityRef;

        public BitmapLoadListener(VideoDetailActivity activity) {
            activityRef = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().applyBlurredBackground(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

    @Override
    public void setImage(String imageUrl, String cacheKey) {
        // Tries a bitmap already cached under cacheKey first, then falls back to loading imageUrl.
        // With neither a key nor a url, the thumbnail is plain black.
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(cacheKey)) {
            Bitmap bm = NetworkManager.getInstance().getBitmap(cacheKey);
            if (bm != null) {
                applyBlurredBackground(bm);
            } else {
                ImageLoader.getInstance().loadImage(imageUrl, new BitmapLoadListener(this));
            }

        } else if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, new BitmapLoadListener(this));
        } else
            videoPlayer.thumbImageView.setImageResource(R.color.black);
    }

    /**
     * 状态是否处于可播放
     */
    final boolean isStateAllowed() {
        return validStates.contains(videoPlayer.currentState);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        super.setListener();

        VideoDetailClickListener clickListener = new VideoDetailClickListener(this);
        mTitleBar.getTitleTv().setOnClickListener(clickListener);
        mWebView.setOnTouchListener(new VideoDetailTouchListener(this));
        videoPlayer.setStartClickListener(new VideoPlayerCallback(this));
        videoPlayer.setErrorListener(new VideoPlayLogListener(this));
    }

    /**
     * A size of 0 means the screen's longer side for width and its shorter side for height.
     * Example: (0, 0) on a 1920x1080 screen gives 1920x1080. MATCH_PARENT is -1, not 0, so it
     * passes through unchanged. Assumes the player's parent uses FrameLayout params.
     */
    private void setViewSize(View view, int width, int height) {

        width = width == 0 ? ScreenUtils.getLongerSide() : width;
        height = height == 0 ? ScreenUtils.getShorterSide() : height;

        //设置视频尺寸
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(width, height);
        } else {
            lp.height = height;
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces what getIntent returns; the page already shown is not reloaded.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so the next pause releases players unless something sets the
        // flag again.
        leftDetailPage = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Records the playing state before the players are released, so onActivityResult can
            // resume playback.
            resumeOnReturn = videoPlayer.currentState == 3;
            videoPlayer.dismissProgressDialog();
            videoPlayer.dismissVolumeDialog();
            videoPlayer.dismissBrightnessDialog();
        }
        // Back and the comment button set leftDetailPage, and in those cases the players are kept.
        if (!leftDetailPage) {
            VideoPlayerStandard.releaseAllVideos();
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the window goes fullscreen, the title bar is hidden and the player fills
        // the screen; portrait restores the title bar and the 16:9 height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleBar.setVisibility(View.GONE);

            setViewSize(videoPlayer, 0, 0);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleBar.setVisibility(View.VISIBLE);

            setViewSize(videoPlayer, FrameLayout.LayoutParams.MATCH_PARENT, playerHeight);
        }
    }


    @Override
    public void onBackPressed() {
        // The player handles back first. In landscape, back then only forces portrait, and the
        // page closes only from portrait.
        if (VideoPlayerStandard.backPress()) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleLeftButtonClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        // Back with web history goes through onBackPressed rather than navigating the web view back.
        if (mWebView != null && mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            handle = true;
        } else
            handle = super.onKeyDown(keyCode, event);
        return handle;
    }

    @Override
    public void requestData() {
        // The web article is loaded from the url passed in the intent.
        loadUrl(url);
    }


    @Override
    public void hideBody() {
        videoPlayer.setVisibility(View.GONE);
    }

    @Override
    public void showBody() {
        // bodyVisible starts false and is set only by onReceivedTitle, so before any title arrives
        // this does nothing.
        if (bodyVisible)
            videoPlayer.setVisibility(View.VISIBLE);
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.video_detail_page);
    }


    /**
     * Builds an animator but does not start it. The listener gets the layout params captured here,
     * and the animation takes 200 ms from start to end.
     */
    public ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        heightAnimator.addUpdateListener(new HeightUpdateListener(this, layoutParams, view));
        heightAnimator.setDuration(200);
        return heightAnimator;
    }


    @Override
    public ShareMsg getShareMsg(int eventId) {
        ShareMsg msg = super.getShareMsg(eventId);
        // With no play link from the launch, one is requested with PlayLinkCallback, which gets
        // this message; otherwise the launch link goes straight into the message.
        if (TextUtils.isEmpty(playLink)) {
            VideoLauncher.requestPlayLink(getContext(), sid, 4, new PlayLinkCallback(this, msg));
        } else {
            msg.mPlayLink = playLink;
        }
        // Assigns the seven analytics event keys used for the share targets.
        msg.initAnalyticsEventKeyMap("sp_fx_wxt", "sp_fx_wx", "sp_fx_qq", "sp_fx_wb", "sp_fx_dt", "sp_fx_hy", "sp_fx_url");

        return msg;
    }

    /** The link of the launch, else the one the web page gave. */
    final String getCurrentPlayLink() {
        // Example: launched with an empty link, it returns the mPlayLink that the web page set.
        return !TextUtils.isEmpty(playLink) ? playLink : mPlayLink;
    }

    final void requestPlayLink() {
        VideoLauncher.requestPlayLink(getContext(), sid, 4, new PlayLinkCallback(this, null));
    }

    final void playVideo(String link) {
        // The link is set up first and then started, which replaces whatever the player held
        // before.
        videoPlayer.setUp(link, 0, title);
        videoPlayer.startVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only for request 100, only if the video was playing at pause, and only while the page is
        // not being left. The click goes through the player's normal start path.
        if (requestCode == 100 && resumeOnReturn && !leftDetailPage) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void init(ImageViewerHost host) {
        // The presenter is created once, on the first init; later calls reuse it with a new host.
        if (mGameStrategyDetailPresenter == null) {
            mGameStrategyDetailPresenter = new GameStrategyDetailPresenter(gid, sid, mCollectId, title, imgUrl, url,
                    shareUrl, brief, defaultColor, titleColor, this);
            mGameStrategyDetailPresenter.setOnShowLocalView(new ShowCommentLayoutListener(this));
        }
        mGameStrategyDetailPresenter.init(host);
    }

    @Override
    public void refreshCommentNumView(int delta) {
        // Logged on every comment count change, before the base refresh runs.
        AnalyticsUtil.onEvent((Context) this, "sp_pl");
        super.refreshCommentNumView(delta);

    }

    @Override
    public String getAnalyticsEventKey() {
        return "sp_detail_page";
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An exact match hides the player and marks the body hidden. Any other title marks it
        // visible but leaves showing the player to showBody.
        if (TextUtils.equals(title, "游信")) {
            videoPlayer.setVisibility(View.GONE);
            bodyVisible = false;
        } else {
            bodyVisible = true;
        }
    }

    @Override
    protected void setCommentLayoutVisibility(boolean visible) {
        super.setCommentLayoutVisibility(visible);
        // The player is made visible whatever the value of visible.
        videoPlayer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setActivityBackground() {

    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        // A tap on the comment button counts as leaving the page, so onPause keeps the player.
        if (view.getId() == R.id.comment_tv)
            leftDetailPage = true;
    }

    @Override
    public void videoComment(int position) {
        super.videoComment(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGameStrategyDetailPresenter != null)
            mGameStrategyDetailPresenter.releaseResourceView();
    }
}
