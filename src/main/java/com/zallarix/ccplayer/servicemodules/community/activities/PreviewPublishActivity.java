/*
 * Shows a full-screen preview before the user picks a kind of post to publish. The screen has a
 * cover header with a slowly scrolling image, today's date, mood and author text, a "latest trend"
 * card, the user's city, and an animated menu of post types. findView sizes most views as
 * fractions of the screen, then updateView applies the sizes. bindData asks for location
 * permission, which leads to a one-shot city lookup. bindData also fetches the header and trend
 * data and expands the menu. Choosing a menu item opens the matching publishing screen and closes
 * this one. mTrendUrl and mAMapLocationHelper are set by asynchronous callbacks and read later by
 * the click handler and onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.PreviewPublishModel;
import com.zallarix.ccplayer.servicemodules.community.models.PublishHead;
import com.zallarix.ccplayer.servicemodules.community.models.PublishTrend;
import com.zallarix.ccplayer.servicemodules.community.widget.NewPostMenu;
import com.zallarix.ccplayer.servicemodules.community.widget.SmoothScrollView;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.CreateStoryActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LocationHelper;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.ResizableImageView;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 预览页
 */
public class PreviewPublishActivity extends BaseActivity {

    //常量
    private static final float SCROLL_RATIO = 1.5f;          //滚动条件的系数比例

    //工具类
    private LocationHelper mAMapLocationHelper;               //用于获取城市的
    /**
     * Created only in getCity, so it stays null when location permission is denied; the helper it
     * is passed to receives results through this listener.
     */
    private AMapLocationListener mAMapLocationListener;       //用于获取城市的

    //intent参数
    private BaseGame mGame;                                   //游戏属性
    /**
     * Read from the intent with a default of false and stored only; no other method here reads it.
     */
    private boolean mIsFromHome;                              //是否从首页发动态来

    //重要的View
    View mHeadView;                                 //话题的视图，可以隐藏
    /**
     * Auto-scrolls the cover image when the loaded cover is much taller than the header; onDestroy
     * stops it.
     */
    SmoothScrollView mImageScrollView;                //滚动条
    ResizableImageView mCoverIv;                           //封面，可根据url比例调整大小
    private ProgressBar mLocationProgressBar;               //进度条（加载城市的那个）
    /**
     * Shows the city on success, or the unknown-area string on denial or failure.
     */
    private TextView mLocationTv;                           //进度条/城市（什么时候显示哪个由进度条决定）
    private TextView mDataTv;                               //日期
    private TextView mMoodTv;                               //心情：哇好美
    private TextView mAuthorTv;                             //作者
    private View mTrendView;                                //最新动态，整个视图，用于隐藏和添加监听
    private RoundedImageView mTrendIv;                            //最新动态，图
    private TextView mTrendTv;                              //最新动态，文字
    NewPostMenu mNewPostMenu;                       //发帖项目的菜单

    //需要处理的View
    private String mTrendUrl; //用于接收最新动态的需要跳转的URL

    /**
     * 启动此页面
     */
    public static void startToMe(Context context, BaseGame mGame, boolean isFromHome) {
        // The context is cast to Activity below to set the enter animation, so callers must pass
        // an Activity or the cast throws ClassCastException.
        Intent intent = new Intent(context, PreviewPublishActivity.class);
        intent.putExtra("game", mGame);
        intent.putExtra("isFromHome", isFromHome);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_send_post_show,
                R.anim.anim_send_post_hide);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The game object is passed on unchanged to the text, vote, video and link publishing
        // screens.
        this.mGame = (BaseGame) intent.getSerializableExtra("game");
        this.mIsFromHome = intent.getBooleanExtra("isFromHome", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_publish);
        setImmerseStatusBar();
    }

    @SuppressLint("NewApi")
    protected void setImmerseStatusBar() {
        // Runs only on API 20 and above. Any exception from the status bar setup is logged when
        // logging is enabled and otherwise swallowed, so a failure there never blocks the screen.
        if (Build.VERSION.SDK_INT > 19) {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Dark status bar icons over a fully transparent bar let the layout draw under the
                // status bar.
                ImmersionBar.with(this).statusBarDarkFont(true, 0.0F).statusBarAlpha(0.0F).init();
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    protected void findView() {
        super.findView();
        this.mHeadView = findViewById(R.id.headView);
        this.mImageScrollView = (SmoothScrollView) findViewById(R.id.imageScrollView);
        this.mCoverIv = (ResizableImageView) findViewById(R.id.coverIv);
        this.mLocationProgressBar = (ProgressBar) findViewById(R.id.locationProgressBar);
        this.mLocationTv = (TextView) findViewById(R.id.locationTv);
        this.mDataTv = (TextView) findViewById(R.id.dataTv);
        this.mMoodTv = (TextView) findViewById(R.id.moodTv);
        this.mAuthorTv = (TextView) findViewById(R.id.authorTv);
        this.mTrendView = findViewById(R.id.trendView);
        this.mTrendIv = (RoundedImageView) findViewById(R.id.trendIv);
        this.mTrendTv = (TextView) findViewById(R.id.trendTv);
        this.mNewPostMenu = (NewPostMenu) findViewById(R.id.newPostMenu);
        // Runs right after the views are looked up, because updateView edits their layout params
        // directly and needs every field to be non-null.
        updateView();
    }

    /**
     * 适配：主要对一些用高度的地方进行了百分比化
     */
    private void updateView() {
        //封面
        RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) this.mHeadView.getLayoutParams();
        // Example on a 1080x1920 screen at API 21 or above: header height is 0.27*1920=518 px,
        // side margins are 0.036*1080=38 px, and bottom margin is 0.024*1080=25 px (each cast
        // truncates).
        oneParams.height = (int) (0.27f * getScreenHeight());
        oneParams.leftMargin = oneParams.rightMargin = (int) (0.036f * ScreenUtils.getShorterSide());
        oneParams.bottomMargin = (int) (0.024f * ScreenUtils.getShorterSide());
        //最新动态
        RelativeLayout.LayoutParams tOneParams = (RelativeLayout.LayoutParams) this.mTrendView.getLayoutParams();
        tOneParams.height = (int) (0.164f * getScreenHeight());
        tOneParams.leftMargin = tOneParams.rightMargin = (int) (0.036f * ScreenUtils.getShorterSide());
        // The trend background is 0.138 of the height while the whole trend card is 0.164, so on a
        // 1920 px screen that is 264 px of background inside a 314 px card.
        RelativeLayout.LayoutParams tBgParams = (RelativeLayout.LayoutParams) findViewById(R.id.trendsBgView).getLayoutParams();
        tBgParams.height = (int) (0.138f * getScreenHeight());
        //最新动态标题图
        RelativeLayout.LayoutParams yxMarkParams = (RelativeLayout.LayoutParams) findViewById(R.id.newestTrendImageView).getLayoutParams();
        yxMarkParams.width = (int) (0.221f * ScreenUtils.getShorterSide());
        yxMarkParams.height = (int) (0.050f * getScreenHeight());
        //最新动态图片
        RelativeLayout.LayoutParams tCImageParams = (RelativeLayout.LayoutParams) this.mTrendIv.getLayoutParams();
        tCImageParams.height = (int) (0.138f * getScreenHeight());
        tCImageParams.leftMargin = tCImageParams.rightMargin = (int) (0.036f * ScreenUtils.getShorterSide());
        //团队图标
        RelativeLayout.LayoutParams yxMarkParams2 = (RelativeLayout.LayoutParams) findViewById(R.id.yxTeamIconIv).getLayoutParams();
        yxMarkParams2.bottomMargin = yxMarkParams2.rightMargin = (int) (0.032f * ScreenUtils.getShorterSide());
        //最新动态文字
        RelativeLayout.LayoutParams tTextParams = (RelativeLayout.LayoutParams) this.mTrendTv.getLayoutParams();
        tTextParams.topMargin = (int) (0.043f * getScreenHeight());
        tTextParams.leftMargin = (int) (0.032f * ScreenUtils.getShorterSide());
        //按钮区域
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) this.mNewPostMenu.getLayoutParams();
        // The menu takes about half the usable height: 0.505*1920=969 px on a 1920 px screen.
        buttonParams.height = (int) (0.505f * getScreenHeight());
        buttonParams.leftMargin = buttonParams.rightMargin = (int) (0.093f * ScreenUtils.getShorterSide());

    }

    /**
     * 计算屏幕可用高度，API 21以下减去状态栏高度
     */
    private int getScreenHeight() {
        int showHeight = 0;
        // From API 21 the full longer side is used. Below that, the status bar height is
        // subtracted; with a 1920 px side and a 50 px status bar the result is 1870. The longer
        // side is used no matter the current orientation.
        if (Build.VERSION.SDK_INT >= 21) {
            showHeight = ScreenUtils.getLongerSide();
        } else {
            showHeight = ScreenUtils.getLongerSide() - ScreenUtils.getStatusBarHeight(this);
        }
        return showHeight;
    }

    @Override
    protected void bindData() {
        // Location and data requests run in parallel; each updates its own views and does not wait
        // for the other.
        super.bindData();
        //获取定位
        checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_msg_of_location, mLocationPermissionListener);
        //获取数据
        getData();
        //展开动画
        this.mNewPostMenu.post(new Runnable() {
            @Override
            public void run() {
                // expand is posted rather than called directly, so the animation runs on a later
                // UI-thread turn once the menu is in the view hierarchy.
                mNewPostMenu.expand();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same animation pair as startToMe, so every exit from this screen, including
        // the menu branches, uses the send-post transition.
        overridePendingTransition(R.anim.anim_send_post_show, R.anim.anim_send_post_hide);
    }

    @Override
    protected void setListener() {
        super.setListener();
        this.mTrendView.setOnClickListener(this);
        // Clicks on individual menu views go to handleOnClick, which handles the cancel button;
        // item selections go to handleOnItemClickListener.
        this.mNewPostMenu.setViewItemOnClickListener(this);
        this.mNewPostMenu.setOnItemViewClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                handleOnItemClickListener(position);
            }
        });
    }

    /**
     * item点击事件
     */
    final void handleOnItemClickListener(int position) {
        // The send type string from the menu model picks the target screen. Every known type
        // launches its screen and then finishes this activity. Any other value does nothing and
        // leaves the preview open.
        switch (mNewPostMenu.getSendTypeModel(position).getSendType()) {
            case "text_image":
                // Text-image posts and vote posts both open the web publishing screen; only the
                // boolean argument differs (false here, true for vote).
                WebCommunityPublishActivity.startToMe(this, mGame, null, false, 1, 10001);
                //发帖
                finish();//结束掉
                break;
            case "video":
                AddVideoActivity.startToMe(this, mGame);
                finish();
                break;
            case "vote":
                // Only the vote branch records an analytics event before launching.
                AnalyticsUtil.onEvent((Context) this, "sq_tp_traffic");
                WebCommunityPublishActivity.startToMe(this, mGame, null, true, 1, 10001);
                finish();
                break;
            case "story":
                CreateStoryActivity.start(this);
                finish();
                break;
            case "link":
                AddThirdPartyLinkActivity.startToMe(this, mGame);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.trendView:
                //最近动态点击事件（跳转）
                WebActivity.start(getContext(), mTrendUrl);
                break;
            case R.id.cancelIV:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The province argument is accepted but only the city is displayed.
     */
    public void handleGetLocationSuccess(String province, String city) {
        //隐藏进度条
        this.mLocationProgressBar.setVisibility(View.GONE);
        //用户地址
        this.mLocationTv.setText(city);
    }

    public void handleGetLocationFail(String str) {
        //隐藏进度条
        this.mLocationProgressBar.setVisibility(View.GONE);
        //显示未知区域
        this.mLocationTv.setText(str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only if permission was granted and getCity ran. stopLocating may
        // already have been called by the listener; this call covers a destroy before any result
        // arrives.
        if (mAMapLocationHelper != null) {
            mAMapLocationHelper.stopLocating();
        }
        // Stops the cover auto-scroll so it no longer runs against a destroyed screen.
        this.mImageScrollView.stopScroll();
    }

    /**
     * Receives the outcome of checkPermission: granting starts the city lookup, and denial shows
     * the unknown-area text straight away without any lookup.
     */
    private PermissionCallback mLocationPermissionListener = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            //获取省城市
            getCity();
        }

        @Override
        public void onPermissionDenied() {
            //赋值
            handleGetLocationFail(AppInfoUtil.getStringSafe(R.string.unknown_area));
        }
    };

    protected void getCity() {
        // The progress bar is shown here and hidden again by either handleGetLocation callback.
        this.mLocationProgressBar.setVisibility(View.VISIBLE);
        // The listener is kept in a field as well as handed to the helper, and holds the activity
        // only weakly.
        mAMapLocationListener = new MyMapLocationListener(this);
        mAMapLocationHelper = new LocationHelper(this, mAMapLocationListener);
        mAMapLocationHelper.requestLocation();
    }

    /**
     * Static so that it holds no implicit reference to the activity; the WeakReference lets the
     * activity be collected even while the location helper still holds this listener.
     */
    private static class MyMapLocationListener implements AMapLocationListener {

        private WeakReference<PreviewPublishActivity> ref;

        public MyMapLocationListener(PreviewPublishActivity mActivity) {
            this.ref = new WeakReference<>(mActivity);
        }

        /**
         * Callbacks from the Android LocationListener side are ignored; only the AMapLocation
         * callback below drives the UI.
         */
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null reference means the activity is already gone, so the result is dropped.
            PreviewPublishActivity mActivity = ref.get();
            if (mActivity != null) {
                mActivity.hideProcessingDialog();
                // An error code of 0 takes the success path. Any other code shows the unknown-area
                // text. The replace calls remove every occurrence of the province or city suffix
                // character from the names.
                if (aMapLocation.getAMapException().getErrorCode() == 0) {
                    mActivity.handleGetLocationSuccess(aMapLocation.getProvince().replace("省", ""),
                            aMapLocation.getCity().replace("市", ""));
                } else {
                    mActivity.handleGetLocationFail(AppInfoUtil.getStringSafe(R.string.unknown_area));
                }
                // Locating stops after the first result, so the city is looked up once per getCity
                // call.
                if (mActivity.mAMapLocationHelper != null) {
                    mActivity.mAMapLocationHelper.stopLocating();
                }
            }
        }
    }

    protected void getData() {
        // Cached and network successes both go to handleGetDataSuccess, so the screen may be
        // filled twice, with the later call overwriting the earlier one.
        ApiRequests.getPreviewPublish(this, new ModelCallback<LzyResponse<PreviewPublishModel>>() {

            @Override
            public void onSuccess(LzyResponse<PreviewPublishModel> lzyResponse, Call call, Response response) {
                handleGetDataSuccess(lzyResponse.getData());
            }

            @Override
            public void onCacheSuccess(LzyResponse<PreviewPublishModel> lzyResponse, Call call) {
                handleGetDataSuccess(lzyResponse.getData());
            }

            @Override
            public void onFailure(LzyResponse<PreviewPublishModel> lzyResponse, Call call, Response response, Exception e) {
                handleGetDataFail();
            }
        });

    }

    /**
     * Each section is shown or hidden on its own: a missing head hides only the header, and a
     * missing trend hides only the trend card.
     */
    protected void handleGetDataSuccess(PreviewPublishModel data) {
        //封面
        PublishHead head = data.getPublishHead();
        if (head == null) {
            mHeadView.setVisibility(View.GONE);
        } else {
            mHeadView.setVisibility(View.VISIBLE);
            //图片
            final PicUrl url = new PicUrl(head.getCover());
            // Asks for a cover URL sized to the screen's shorter side; the image is bounded by the
            // shorter and longer sides.
            final String picUrlBySize = ImageUrlBuilder.getSizedUrl(head.getCover(), ScreenUtils.getShorterSide(), ImageUrlBuilder.PicType.TIEBA);
            ImageUrlBuilder.displayImageWithListener(mCoverIv, url, picUrlBySize, R.drawable.lose_img, ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            //不用做处理
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            //不用做处理
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (LogUtil.isDebug()) {
                                LogUtil.logDebug(getClassSimpleName(), "onLoadingComplete h1 = " + mCoverIv.getHeight() + " h2 = " + mHeadView.getHeight());
                            }
                            //开始滚动
                            if (mCoverIv.getHeight() > mHeadView.getHeight() * SCROLL_RATIO) {
                                mImageScrollView.startScroll();
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            //日期
            mDataTv.setText(TimeFormatter.getCurrentDate());
            //心情
            mMoodTv.setText(head.getMoodText());
            //作者
            mAuthorTv.setText(head.getAuthorText());
        }
        //最新动态
        PublishTrend trend = data.getPublishTrend();
        if (trend == null) {
            mTrendView.setVisibility(View.GONE);
        } else {
            mTrendView.setVisibility(View.VISIBLE);
            //url跳转
            mTrendUrl = trend.getUrl();
            //文字
            mTrendTv.setText(trend.getText());
            //图片
            final String coverOriginUrl = trend.getImage();
            final PicUrl cUrl = new PicUrl(coverOriginUrl);
            // The trend image width is the shorter side minus 20 dp; at a density of 3 on a 1080
            // px side that is 1080-60=1020 px, with a height of 80 dp.
            int width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(20.0F);
            ImageUrlBuilder.displayImage(mTrendIv, cUrl, cUrl.getUrlBySize(width, ImageUrlBuilder.PicType.GONGLIE),
                    R.drawable.lose_img, width, ScreenUtils.dp2px(80.0F));
        }
    }

    protected void handleGetDataFail() {
        //失败时保留当前内容，不做处理
    }

    private void checkPermission(String mPermission, int stringId, PermissionCallback callback) {
        // The checker is created once and reused; each call replaces its permission, rationale and
        // listener with a single-entry set.
        if (null == mPermissionHelper) {
            mPermissionHelper = new PermissionChecker(this);
        }
        mPermissionHelper
                .setPermissions(new String[]{mPermission})
                .setRationaleIds(new int[]{stringId})
                .setPermissionListener(callback)
                .setHost((Object) callback);
        mPermissionHelper.start();
    }
}
