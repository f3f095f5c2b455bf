/*
 * Bundles what the large-image viewer needs to open: the list of images, the screen bounds of the
 * tapped thumbnail, the start page, the grid layout, the target Activity class and its request
 * code. A Builder collects these values. Its build methods either use the list already on the
 * builder or turn PicUrl entries into ImageInfo objects, choosing for each a compressed URL and a
 * cache key from the disk cache and local-file state. show() passes the whole config as one
 * Serializable extra and starts the viewer for a result. getLocationX and getLocationY give the
 * thumbnail's screen position, the latter corrected for the status bar.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is taken by reference from the Builder, so a config shares its list and its
 * ViewBounds object with the builder that made it; setView* calls on that builder after a build
 * also change the built config's bounds.
 */
public final class BrowserImageConfig implements Serializable {

    /**
     * 继续编辑
     */
    public static final int REQUEST_CODE_TO_BROWSER_LARGE_IMAGE_FROM_EDIT_TRENDS = 11;
    public static final int REQUEST_CODE_TO_BROWSER_LARGE_IMAGE_FROM_ALBUM = 12;//大图预览界面
    private static final long serialVersionUID = 6009499094421997434L;
    /**
     * For buildFromPics and buildFromPicsWithView, entries skipped during conversion are absent,
     * so indices here can differ from those of the input list.
     */
    final List<OnImageInfo> mData;
    /**
     * Null unless the builder called setViewBounds or one of the setView* methods; getViewWidth,
     * getViewHeight, getLocationX and getLocationY all dereference it and need it set.
     */
    final ViewBounds mView;
    final int mInitPosition;//初始的页码
    final int mCols;
    final int mHorizontalSpacing;
    final int mVerticalSpacing;
    final boolean mAllowSavePhoto;
    final String mSourceUrl;
    final int mViewPagerOrientation;
    private final int mUid;
    private final Class<?> mBrowserLargeImageClass;
    private final int mRequestCode;
    final boolean mIsWeb;
    private final int mNavigatorStyle;


    private BrowserImageConfig(Builder builder) {
        this.mData = builder.dataList;
        this.mView = builder.viewBounds;
        this.mInitPosition = builder.initPosition;
        this.mCols = builder.cols;
        this.mUid = builder.uid;
        this.mBrowserLargeImageClass = builder.browserClass;
        this.mRequestCode = builder.requestCode;
        this.mAllowSavePhoto = builder.allowSavePhoto;
        this.mViewPagerOrientation = builder.viewPagerOrientation;
        this.mIsWeb = builder.isWeb;
        this.mHorizontalSpacing = builder.horizontalSpacing;
        this.mVerticalSpacing = builder.verticalSpacing;
        this.mSourceUrl = builder.sourceUrl;
        this.mNavigatorStyle = builder.navigatorStyle;
    }

    /**
     * 显示大图预览界面
     *
     * @param context
     */
    public void show(Context context) {
        // The context must be an Activity, since it is cast to one to start the viewer for a
        // result.
        Intent intent = new Intent(context, mBrowserLargeImageClass);
        // The whole config, including the image list, travels as one Serializable extra under the
        // key "config".
        intent.putExtra("config", this);
        ((Activity) context).startActivityForResult(intent, mRequestCode);
        ((Activity) context).overridePendingTransition(0, R.anim.not_change_anim);
    }

    public List<OnImageInfo> getData() {
        return mData;
    }

    /** The page the images were taken from (setSourceUrl). */
    public String getSourceUrl() {
        return mSourceUrl;
    }

    public ViewBounds getView() {
        return mView;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getCols() {
        return mCols;
    }

    public int getUid() {
        return mUid;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public boolean isWeb() {
        return mIsWeb;
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public int getViewWidth() {
        return mView.width;
    }

    public int getViewHeight() {
        return mView.height;
    }

    /**
     * 视图左上角x坐标
     *
     * @return getLocationX
     */
    public int getLocationX() {
        return mView.left;
    }

    /**
     * 视图左上角y坐标
     *
     * @param baseActivity Activity
     * @param isFullScreen isFullScreen
     * @return getLocationY
     */
    public int getLocationY(BaseActivity baseActivity, boolean isFullScreen) {
        return mView.getAdjustedTop(baseActivity, isFullScreen);
    }

    public static class Builder {
        /**
         * Starts as an empty list, so build() before any buildFrom* call gives a config with no
         * images.
         */
        private List<OnImageInfo> dataList = new ArrayList<>();
        private ViewBounds viewBounds;
        private int initPosition;
        private int cols;
        /**
         * When left at 0, createImageInfos takes each image's objId from the picture's own target
         * id instead.
         */
        private int uid;
        private Class<?> browserClass;
        private int requestCode;
        private boolean allowSavePhoto = true;//是否允许保存图片
        private int viewPagerOrientation;//翻页方向
        private boolean isWeb;
        private int horizontalSpacing;

        private int verticalSpacing;
        private String sourceUrl;
        private int navigatorStyle;

        public Builder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }


        public Builder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        /**
         * Records the view's screen position and size. With a null view the position is reset to
         * 0,0 while any width and height set earlier are kept; for example, after
         * setViewWidth(200), setViewBounds(null) leaves left 0, top 0 and width 200.
         */
        public Builder setViewBounds(View view) {
            int[] location = new int[2];
            if (view != null) {
                view.getLocationOnScreen(location);
            }
            if (viewBounds == null) {
                viewBounds = new ViewBounds();
            }
            viewBounds.left = location[0];
            viewBounds.top = location[1];
            if (view != null) {
                viewBounds.width = view.getWidth();
                viewBounds.height = view.getHeight();
            }
            return this;
        }

        public Builder setViewWidth(int width) {
            // Each setView* method creates the bounds lazily and changes only its own field, so
            // they can be called in any order.
            if (viewBounds == null) {
                viewBounds = new ViewBounds();
            }
            viewBounds.width = width;
            return this;
        }

        public Builder setViewHeight(int height) {
            if (viewBounds == null) {
                viewBounds = new ViewBounds();
            }
            viewBounds.height = height;
            return this;
        }

        public Builder setViewX(int left) {
            if (viewBounds == null) {
                viewBounds = new ViewBounds();
            }
            viewBounds.left = left;
            return this;
        }

        public Builder setViewY(int top) {
            if (viewBounds == null) {
                viewBounds = new ViewBounds();
            }
            viewBounds.top = top;
            return this;
        }


        public Builder setInitPosition(int initPosition) {
            this.initPosition = initPosition;
            return this;
        }

        public Builder setCols(int cols) {
            this.cols = cols;
            return this;
        }

        public Builder setUid(int uid) {
            this.uid = uid;
            return this;
        }


        public Builder setBrowserClass(Class<?> browserClass) {
            this.browserClass = browserClass;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }


        public Builder setAllowSavePhoto(boolean allowSavePhoto) {
            this.allowSavePhoto = allowSavePhoto;
            return this;
        }

        public Builder setViewPagerOrientation(int viewPagerOrientation) {
            this.viewPagerOrientation = viewPagerOrientation;
            return this;
        }

        /**
         * No setter exists for the list, so this uses either the empty starting list or the list
         * left by an earlier buildFrom* call on the same builder.
         */
        public BrowserImageConfig build() {
            return new BrowserImageConfig(this);
        }

        /**
         * With no thumbnail view, sizes come from each PicUrl, and the cache key always uses the
         * ViewBounds width and height.
         */
        public BrowserImageConfig buildFromPics(List<PicUrl> dataList, ImageUrlBuilder.PicType picType) {
            return buildFromPicsWithView(dataList, picType, false, null);
        }

        /**
         * 创建BrowserImageConfig
         *
         * @param dataList   图片列表
         * @param picType    图片类型{@link ImageUrlBuilder.PicType}
         * @param isSquare   是否正方型
         * @param pickerView 缩略图View
         * @return BrowserImageConfig
         */
        public BrowserImageConfig buildFromPicsWithView(List<PicUrl> dataList, ImageUrlBuilder.PicType picType, boolean isSquare, View pickerView) {
            // Replaces any earlier list on this builder; createImageInfos reads viewBounds, so the
            // bounds must be set before this call.
            this.dataList = createImageInfos(dataList, picType, isSquare, pickerView);
            return new BrowserImageConfig(this);
        }

        /**
         * 创建BrowserImageConfig
         *
         * @param picUrl PicUrl
         * @return BrowserImageConfig
         */
        public BrowserImageConfig buildFromPic(PicUrl picUrl) {
            // PicUrl is stored directly as an OnImageInfo, so none of the cache, compression or
            // original-image handling of createImageInfos applies.
            this.dataList = new ArrayList<>();
            this.dataList.add(picUrl);
            return new BrowserImageConfig(this);
        }

        /** A config showing the one image info. */
        public BrowserImageConfig buildFromInfo(OnImageInfo info) {
            this.dataList = new ArrayList<>();
            this.dataList.add(info);
            return new BrowserImageConfig(this);
        }

        public BrowserImageConfig buildWithPoints(List<PicUrl> dataList, ArrayList<Point> points) {
            this.dataList = createImageInfosWithPoints(dataList, points);
            return new BrowserImageConfig(this);
        }

        /**
         * Turns each PicUrl with a non-empty URL into an ImageInfo that uses the same URL for
         * thumbnail and full view, the signed-in account's uid as objId, and the point at the same
         * input index as its left and top. Because i indexes dataList, a skipped entry leaves its
         * point unused rather than shifting later points; when points is shorter, left and top
         * stay 0.
         */
        private ArrayList<OnImageInfo> createImageInfosWithPoints(List<PicUrl> dataList, ArrayList<Point> points) {
            ArrayList<OnImageInfo> infos = new ArrayList<>();
            Account account = AppContext.getInstance().getAccount();

            for (int i = 0; i < dataList.size(); i++) {
                PicUrl picUrl = dataList.get(i);
                if (TextUtils.isEmpty(picUrl.getUrl()))
                    continue;
                ImageInfo info = new ImageInfo();

                info.setSmallUrl(picUrl.getUrl());
                info.setUrl(picUrl.getUrl());
                info.setObjId(account.getUid());
                info.setWidth(picUrl.getWidth());
                info.setHeight(picUrl.getHeight());
                info.setScrollLeft(picUrl.getScrollLeft());
                info.setScrollTop(picUrl.getScrollTop());
                if (points.size() > i) {
                    info.setLeft(points.get(i).x);
                    info.setTop(points.get(i).y);
                }
                infos.add(info);

                info.setCacheUrl(StringHelper.cacheKey(StringHelper.imageUri(picUrl.getUrl(), 0), false, 480, 800) + "@0");
            }
            return infos;
        }

        /**
         * Converts each PicUrl into an ImageInfo, skipping entries of image type -2. It picks the
         * compressed URL, whether the original-size view is offered, and the cache key. It may
         * write a file size back onto the input PicUrl objects.
         */
        private ArrayList<OnImageInfo> createImageInfos(List<PicUrl> dataList, ImageUrlBuilder.PicType picType, boolean isSquare, View pickerView) {
            int length = dataList.size();
            ArrayList<OnImageInfo> infos = new ArrayList<OnImageInfo>();
            PicUrl picUrl;
            String originUrl;
            File originFile;
            ImageInfo info;
            for (int i = 0; i < length; i++) {
                picUrl = dataList.get(i);
                if (picUrl.getImageType() == -2) {
                    continue;
                }
                info = new ImageInfo();
                info.setSmallUrl(picUrl.getUrl());
                info.setUrl(picUrl.getUrl());
                // A uid of 0 means no override: an image with target id 42 gets objId 42 when uid
                // is 0, while uid 7 gives every image objId 7.
                info.setObjId(uid == 0 ? picUrl.getTargetId() : uid);

                // With a thumbnail view, the displayed size is the view's and the picture's own
                // size goes to the real size. Without one, the real size stays 0 and ImageInfo
                // falls back to width and height.
                if (pickerView != null) {
                    info.setRealWidth(picUrl.getWidth());
                    info.setRealHeight(picUrl.getHeight());
                    info.setWidth(pickerView.getWidth());
                    info.setHeight(pickerView.getHeight());
                } else {
                    info.setWidth(picUrl.getWidth());
                    info.setHeight(picUrl.getHeight());
                }
                info.setIsOrigin(picUrl.getIsOrigin());
                info.setFileSize(picUrl.getFileSize());
                info.setImageType(picUrl.getImageType());
                // This is a default that the branches below overwrite.
                info.setCompressImageUrl(info.getUrl());
                info.setRotation(picUrl.getRotation());
                if (info.getIsOrigin() == 1) {//原图
                    originUrl = info.getUrl();
                    if (!TextUtils.isEmpty(picUrl.getLocalImagePath())) {
                        originUrl = "file://" + picUrl.getLocalImagePath();
                    }

                    originFile = NetworkManager.getInstance().getFileFromDiskCache(originUrl);
                    if (originFile == null || !originFile.exists()) {//cache not exist
                        if (!TextUtils.isEmpty(picUrl.getLocalImagePath())) {
                            // A zero file size is filled from the local file and written back to
                            // the PicUrl, so later conversions of the same object reuse it.
                            if (picUrl.getFileSize() == 0) {
                                File f = new File(picUrl.getLocalImagePath());
                                if (f.exists()) {
                                    info.setFileSize(f.length());
                                    picUrl.setFileSize(info.getFileSize());
                                }
                            }
                        }
                        // The original is not cached yet, so the original-size view is offered
                        // unless a local file is chosen just below.
                        info.setShowOriginalView(true);//显示原图大小
                        // For DYNAMIC and TIEBA an existing local file wins. Otherwise the
                        // screen-size URL is used, with the single-image variant requested when
                        // the input list holds exactly one entry, counting skipped ones.
                        if (picType == ImageUrlBuilder.PicType.DYNAMIC || picType == ImageUrlBuilder.PicType.TIEBA) {
                            File dynamicBigFile = null;
                            if (!TextUtils.isEmpty(picUrl.getLocalImagePath())) {
                                dynamicBigFile = new File(picUrl.getLocalImagePath());
                            }
                            if (dynamicBigFile != null && dynamicBigFile.exists()) {
                                info.setCompressImageUrl(picUrl.getLocalImagePath());//本地进入用本地图片
                                info.setShowOriginalView(false);
                            } else {
                                info.setCompressImageUrl(picUrl.getUrlByScreenSize(length == 1, false));
                            }
                        } else {
                            info.setCompressImageUrl(picUrl.getUrlBySize(ScreenUtils.getShorterSide(), picType));
                        }
                    } else {//cache exist
                        // The original is cached: a file size still at 0 is taken from the cached
                        // file, and the local path is preferred over the cache file's path.
                        if (info.getFileSize() == 0) {
                            info.setFileSize(originFile.length());
                            picUrl.setFileSize(info.getFileSize());
                        }
                        info.setShowOriginalView(false);

                        //本地优先
                        if (!TextUtils.isEmpty(picUrl.getLocalImagePath())) {//本地已存在原图
                            info.setCompressImageUrl(picUrl.getLocalImagePath());
                        } else {
                            info.setCompressImageUrl(originFile.getAbsolutePath());
                        }
                    }
                } else {
                    // Not an original: no original-size view is offered. When the app config says
                    // to use thumbnails, the thumbnail URL is used; otherwise the same size rules
                    // as the uncached-original case apply.
                    info.setShowOriginalView(false);
                    if (AppConfig.shouldUseThumbnail()) {
                        info.setCompressImageUrl(picUrl.getPrThumb());//使用压缩图
                    } else {

                        if (picType == ImageUrlBuilder.PicType.DYNAMIC || picType == ImageUrlBuilder.PicType.TIEBA) {
                            info.setCompressImageUrl(picUrl.getUrlByScreenSize(length == 1, false));
                        } else {
                            info.setCompressImageUrl(picUrl.getUrlBySize(ScreenUtils.getShorterSide(), picType));
                        }
                    }
                }

                String url;
                // Only DYNAMIC uses the screen-size URL for the cache key; TIEBA and the other
                // types use a URL sized to the bounds width, e.g. width 300 gives
                // getUrlBySize(300, picType).
                if (picType == ImageUrlBuilder.PicType.DYNAMIC) {//动态使用屏幕宽度
                    url = picUrl.getUrlByScreenSize(length == 1, true);
                } else {
                    url = picUrl.getUrlBySize(viewBounds.width, picType);
                }

                // The picker view's size forms the key only when isSquare is true and a view was
                // given; otherwise PicUrl.getCacheKey gets the bounds width and height.
                if (!isSquare || pickerView == null) {
                    info.setCacheUrl(picUrl.getCacheKey(url, viewBounds.width, viewBounds.height));
                } else {//正方型
                    info.setCacheUrl(StringHelper.cacheKey(url, pickerView.getWidth(), pickerView.getHeight()));
                }

                infos.add(info);
            }

            return infos;
        }

    }

    /**
     * Screen rectangle of the tapped thumbnail in pixels, filled from getLocationOnScreen or the
     * setView* methods, and serialized with the config.
     */
    static class ViewBounds implements Serializable {
        int left;
        int top;
        int width;
        int height;

        /**
         * Corrects the stored top for the status bar. Above API 19 it adds the bar height in full
         * screen; at API 19 and below it subtracts it when not in full screen; the other two cases
         * keep top unchanged. With top 300 and a 60 px bar, API 21 full screen gives 360 and API
         * 19 windowed gives 240.
         */
        int getAdjustedTop(BaseActivity baseActivity, boolean isFullScreen) {
            int adjustedTop = top;
            if (Build.VERSION.SDK_INT > 19) {
                if (isFullScreen) {
                    adjustedTop += ScreenUtils.getStatusBarHeight(baseActivity);
                }
            } else {
                if (!isFullScreen) {
                    adjustedTop -= ScreenUtils.getStatusBarHeight(baseActivity);
                }
            }
            return adjustedTop;
        }
    }
}
