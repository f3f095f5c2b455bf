/*
 * Holds one picture or video item and turns it into the urls, cache keys and JSON that other code
 * needs to load, show and store it. Items are built from album entries by convert or
 * createPicUrls, filled from JSON by init, or filled by Gson through the field annotations, and
 * toJsonObject writes them back. The url methods choose between an existing local file, a cached
 * small url and a sized remote url, and they store what they build in mSmallUrl so later calls
 * reuse it. Cache keys, the source kind and the link are also worked out lazily and kept in fields
 * after the first call.
 */
package com.zallarix.ccplayer.servicemodules;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体类：图片信息
 */
public class PicUrl implements OnImageInfo {

    /**
     * Source kinds returned by getFrom; getFrom derives every kind except ads, so ads is only
     * present when set through setFrom or the JSON from key.
     */
    public static final String FROM_ADS = "ads";

    public static final String FROM_NORMAL_IMAGE = "image";

    public static final String FROM_PANORAMA = "panorama";

    public static final String FROM_STORY = "story";

    public static final String FROM_VIDEO = "video";

    /**
     * 描述文字
     */
    private static final String KEY_DESC = "desc";

    private static final String KEY_FILE_SIZE = "fileSize";

    private static final String KEY_FILE_SIZE2 = "filesize";

    private static final String KEY_HEIGHT = "height";

    private static final String KEY_HTML_KEY = "htmlKey";

    private static final String KEY_IMAGE_TYPE = "type";

    /**
     * 是否高清 1：高清
     */
    public static final String KEY_IS_ORIGIN = "isOrigin";

    public static final String KEY_IS_ORIGINAL = "isOriginal";

    private static final String KEY_LOCAL_PATH = "localImagePath";

    /**
     * 只对粉丝可见 1：只有粉丝才可见 0：不只对粉丝可见
     */
    private static final String KEY_ONLY_FANS = "onlyFans";

    /**
     * 全景图
     */
    private static final String KEY_PANORAMA = "panorama";

    private static final String KEY_ROTATION = "rotation";

    private static final String KEY_SIZE = "size";

    private static final String KEY_SOURCE = "source";

    private static final String KEY_STORY = "story";

    /**
     * 标题
     */
    private static final String KEY_TITLE = "title";

    private static final String KEY_URL = "url";

    private static final String KEY_VIDEO_DURATION = "duration";

    private static final String KEY_VIDEO_LOCAL_PATH = "localVideoPath";

    private static final String KEY_VIDEO_URL = "video";

    private static final String KEY_WIDTH = "width";

    /**
     * A url equal to this marker makes getUrlBySize(int, PicType) return null instead of building
     * a url.
     */
    private static final String NONE_STRING = "none";

    private static final long serialVersionUID = -7988655842173886867L;

    /**
     * Key reused by every getCacheKey overload once set; only setCacheKey or setCacheKeyEmpty
     * replace or clear it.
     */
    private String mCacheKey;

    private long mDateModified;

    /**
     * Gson fills the file size from whichever of fileSize, filesize or size is in the JSON.
     */
    @SerializedName(value = KEY_FILE_SIZE, alternate = {KEY_FILE_SIZE2, KEY_SIZE})
    private long mFileSize;

    @SerializedName(value = KEY_HEIGHT)
    private int mHeight;
    @SerializedName(value = KEY_HTML_KEY)
    private String mHtmlKey;
    @SerializedName(value = KEY_IMAGE_TYPE)
    private int mImageType;
    @SerializedName(value = KEY_IS_ORIGIN)
    private int mIsOrigin;
    @SerializedName(value = "isVideo")
    private int mIsVideo;
    /**
     * 本地地址，用于存放本地选择的图片
     */
    @SerializedName(value = KEY_LOCAL_PATH)
    private String mLocalImagePath;
    @SerializedName(value = KEY_ONLY_FANS)
    private int mOnlyFans;
    @SerializedName(value = KEY_PANORAMA)
    private String mPanoramaUrl;
    @SerializedName(value = "thum")
    private String mPrThumb;
    @SerializedName(value = KEY_ROTATION)
    private int mRotation;
    private int mScrollLeft;
    private int mScrollTop;
    /**
     * 小图
     */
    private String mSmallUrl;
    private int mTargetId;
    @SerializedName(value = KEY_URL)
    private String mUrl;
    @SerializedName(value = KEY_WIDTH)
    private int mWidth;
    @SerializedName(value = KEY_VIDEO_DURATION)
    private long videoDuration;
    @SerializedName(value = KEY_VIDEO_LOCAL_PATH)
    private String videoFilePath;

    @SerializedName(value = KEY_VIDEO_URL)
    private String videoUrl;
    private int isVideoCompress;
    /**
     * Starts true; this class only stores and returns it.
     */
    private boolean isLoadSmallUrl = true;
    /**
     * Empty means not yet known; getFrom derives it on first call and keeps the result.
     */
    @SerializedName(value = "from")
    private String mFrom = "";
    /**
     * Empty means not yet known; getLink fills it from the url that matches getFrom.
     */
    @SerializedName(value = "link")
    private String mLink = "";
    @SerializedName(value = KEY_TITLE)
    private String mTitle = "";
    @SerializedName(value = KEY_DESC)
    private String mDesc = "";
    @SerializedName(value = KEY_STORY)
    private String mStoryUrl = "";

    public PicUrl() {

    }

    /**
     * The same string goes into both the remote url and the local path, so a local file path makes
     * getUrlBySize and getUrlByScreenSize return that file while it exists.
     */
    public PicUrl(String url) {
        setUrl(url);
        setLocalImagePath(url);
    }

    public int getTargetId() {
        return mTargetId;
    }

    public void setTargetId(int targetId) {
        mTargetId = targetId;
    }

    public static PicUrl newPicUrl(String url) {
        return new PicUrl(url);
    }

    /**
     * 根据尺寸获取指定图片
     */
    public static String getUrlBySize(String url, int size) {
        // The url is left alone when it is null, empty, a drawable uri or on one of the listed
        // hosts. Otherwise the size goes in before the extension, or at the end when the last path
        // segment has none: ".../1.jpg" with 120 becomes
        // ".../1_120x120.jpg".
        if (url != null && !url.isEmpty() && !url.startsWith("drawable://") && !url.contains("photo.cdn-one.example") && !url.contains("http://dl.cdn-two.example/i/") && !url.contains("http://dl.cdn-two.example/a/")) {
            // The size goes in before the extension, so a query string or fragment after the dot
            // ends up after the size.
            StringBuilder sb = new StringBuilder();
            int start = url.lastIndexOf('.');
            if (start <= url.lastIndexOf('/')) {
                start = url.length();
            }
            sb.append(url, 0, start);
            sb.append("_").append(size).append("x").append(size);
            sb.append(url, start, url.length());
            url = sb.toString();
        }
        return url;
    }

    /**
     * Copies only the path, origin flag and modified date; sizes and types stay at their defaults.
     * The list must not be null, because size() is called on it.
     */
    public static List<PicUrl> createPicUrls(List<AttachImageItem> imageList) {
        int length = imageList.size();
        List<PicUrl> pictureList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            PicUrl pictureItem = new PicUrl(imageList.get(i).getImagePath());
            pictureItem.setIsOrigin(imageList.get(i).getIsOrigin());
            pictureItem.setDateModified(imageList.get(i).getDateModified());
            pictureList.add(pictureItem);
        }
        return pictureList;
    }

    /**
     * A null or empty list counts as having no video; otherwise the first item whose isVideo is
     * true ends the scan.
     */
    public static boolean hasVideo(List<PicUrl> picList) {
        if (picList == null || picList.isEmpty()) {
            return false;
        }
        for (PicUrl pictureItem : picList) {
            if (pictureItem.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one PicUrl per album item and copies its size, type, origin flag, file size and video
     * data; a null list gives an empty result. When isSaveImage is true, each item is also stored
     * in AppCacheStore under its html key.
     */
    public static List<PicUrl> convert(List<AttachImageItem> imageList,
            boolean isSaveImage) {
        List<PicUrl> list = new ArrayList<>();

        if (imageList != null) {
            for (AttachImageItem picItem : imageList) {
                PicUrl picUrl = new PicUrl(picItem.getImagePath());


                // For local files, a zero width or height from the album item is replaced by
                // decoding only the image bounds from disk, and the item's own type is kept. For
                // remote urls, the type is worked out from the url instead.
                if (FileOps.isLocalPath(picUrl.getUrl())) {
                    int width = picItem.getWidth();
                    int height = picItem.getHeight();

                    if (width == 0 || height == 0) {
                        BitmapFactory.Options options = ImageDecodeUtil
                                .decodeBounds(picUrl.getUrl());
                        width = options.outWidth;
                        height = options.outHeight;
                    }

                    picUrl.setWidth(width);
                    picUrl.setHeight(height);
                    picUrl.setImageType(picItem.getImageType());
                } else {
                    picUrl.setWidth(picItem.getWidth());
                    picUrl.setHeight(picItem.getHeight());
                    picUrl.setImageType(AttachImageItem.getImageUrlType(picUrl.getUrl()));
                }

                picUrl.setIsOrigin(picItem.getIsOrigin());
                picUrl.setFileSize(picItem.getFileSize());
                // The html key is made from the url after the constructor set it, so it is also
                // the key used by savePicUrl below.
                picUrl.setHtmlKey(FileOps.makeHtmlKey(picUrl.getUrl()));
                picUrl.setVideoFilePath(picItem.getVideoPath());
                picUrl.setVideoDuration(picItem.getDuration());
                list.add(picUrl);
                if(isSaveImage){
                    AppCacheStore.savePicUrl(picUrl.getHtmlKey(), picUrl);
                }
            }
        }

        return list;
    }

    /**
     * A parse error is only logged and the object keeps its earlier values. An error inside
     * init(JSONObject) leaves set whatever fields came before the failing key.
     */
    public void init(String jsonString) {
        try {
            init(new JSONObject(jsonString));
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    public void init(JSONObject jsonObject) throws JSONException {
        // url is the only required key: getString throws if it is missing, and nothing else is
        // read in that case.
        setUrl(jsonObject.getString(KEY_URL));
        if (jsonObject.has(KEY_WIDTH)) {
            setWidth(jsonObject.getInt(KEY_WIDTH));
        }
        if (jsonObject.has(KEY_HEIGHT)) {
            setHeight(jsonObject.getInt(KEY_HEIGHT));
        }
        // The order sets which size wins: fileSize is read first, filesize only while the size is
        // still zero, and size replaces either one when present. For example, fileSize 10 with
        // size 20 gives 20.
        if (jsonObject.has(KEY_FILE_SIZE)) {
            setFileSize(jsonObject.getLong(KEY_FILE_SIZE));
        }
        if (getFileSize() == 0 && jsonObject.has(KEY_FILE_SIZE2)) {
            setFileSize(jsonObject.getLong(KEY_FILE_SIZE2));
        }
        if (jsonObject.has(KEY_SIZE)) {
            setFileSize(jsonObject.getLong(KEY_SIZE));
        }
        if (jsonObject.has(KEY_IS_ORIGIN)) {
            // isOrigin may hold a number or a boolean; when getInt fails, it is read again as a
            // boolean, giving 1 or 0.
            try {
                setIsOrigin(jsonObject.getInt(KEY_IS_ORIGIN));
            } catch (JSONException e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug("HomeActivity", (Object) e);
                }
                setIsOrigin(jsonObject.getBoolean(KEY_IS_ORIGIN) ? 1 : 0);
            }
        }

        // isOriginal and then source, when present, replace whatever isOrigin set, so the last of
        // the three keys present decides.
        if (jsonObject.has(KEY_IS_ORIGINAL)) {
            setIsOrigin(jsonObject.getBoolean(KEY_IS_ORIGINAL) ? 1 : 0);
        }

        if (jsonObject.has(KEY_SOURCE)) {
            setIsOrigin(jsonObject.getBoolean(KEY_SOURCE) ? 1 : 0);
        }

        // With no explicit local path, a url that is already a local path is used as the local
        // image path.
        if (jsonObject.has(KEY_LOCAL_PATH)) {
            setLocalImagePath(jsonObject.getString(KEY_LOCAL_PATH));
        } else if (FileOps.isLocalPath(getUrl())) {
            setLocalImagePath(getUrl());
        }

        if (FileOps.isLocalPath(getLocalImagePath()) && (getWidth() == 0 || getHeight() == 0)) {

            BitmapFactory.Options options = ImageDecodeUtil
                    .decodeBounds(getLocalImagePath());
            setWidth(options.outWidth);
            setHeight(options.outHeight);
        }

        if (jsonObject.has(KEY_IMAGE_TYPE)) {
            setImageType(jsonObject.optInt(KEY_IMAGE_TYPE));
        }
        if (jsonObject.has(KEY_ROTATION)) {
            setRotation(jsonObject.getInt(KEY_ROTATION));
        }
        if (jsonObject.has(KEY_HTML_KEY)) {
            setHtmlKey(jsonObject.getString(KEY_HTML_KEY));
        }
        // video
        setVideoUrl(jsonObject.optString(KEY_VIDEO_URL));
        setVideoDuration(jsonObject.optLong(KEY_VIDEO_DURATION));
        setVideoFilePath(jsonObject.optString(KEY_VIDEO_LOCAL_PATH));
        // With no local video path in the JSON, a path cached for the video url is used only if
        // that file still exists on disk.
        if (TextUtils.isEmpty(videoFilePath)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                String path = AppCacheStore.getVideoLocalPath(videoUrl);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // add video local path
                    setVideoFilePath(path);
                }
            }
        }

        // These opt reads also replace missing values with "" or 0, so the title, description,
        // story and panorama fields are never null after init.
        mPanoramaUrl = jsonObject.optString(KEY_PANORAMA);
        mOnlyFans = jsonObject.optInt(KEY_ONLY_FANS);
        mTitle = jsonObject.optString(KEY_TITLE);
        mDesc = jsonObject.optString(KEY_DESC);
        mStoryUrl = jsonObject.optString(KEY_STORY);
    }

    /**
     * Writes the keys that init reads back, so the result can go through init again. The base
     * fields are always written; video, panorama, fans, title, description and story are written
     * only when set.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(KEY_URL, getUrl());
            jsonObject.put(KEY_IS_ORIGIN, getIsOrigin());
            jsonObject.put(KEY_LOCAL_PATH, getLocalImagePath());
            jsonObject.put(KEY_WIDTH, getWidth());
            jsonObject.put(KEY_HEIGHT, getHeight());
            jsonObject.put(KEY_FILE_SIZE, getFileSize());
            jsonObject.put(KEY_IMAGE_TYPE, getImageType());
            jsonObject.put(KEY_HTML_KEY, getHtmlKey());
            jsonObject.put(KEY_ROTATION, getRotation());

            // video
            if (!TextUtils.isEmpty(videoUrl)) {
                jsonObject.put(KEY_VIDEO_URL, getVideoUrl());
            } else if (!TextUtils.isEmpty(videoFilePath)) {
                jsonObject.put(KEY_VIDEO_URL, getVideoFilePath());
            }
            if (videoDuration > 0) {
                jsonObject.put(KEY_VIDEO_DURATION, getVideoDuration());
            }
            if (!TextUtils.isEmpty(videoFilePath)) {
                jsonObject.put(KEY_VIDEO_LOCAL_PATH, getVideoFilePath());
            }

            if(!TextUtils.isEmpty(mPanoramaUrl)) {
                jsonObject.put(KEY_PANORAMA, mPanoramaUrl);
            }

            if(mOnlyFans > 0) {
                jsonObject.put(KEY_ONLY_FANS, mOnlyFans);
            }

            if(!TextUtils.isEmpty(mTitle)) {
                jsonObject.put(KEY_TITLE, mTitle);
            }

            if(!TextUtils.isEmpty(mDesc)) {
                jsonObject.put(KEY_DESC, mDesc);
            }

            if(!TextUtils.isEmpty(mStoryUrl)) {
                jsonObject.put(KEY_STORY, mStoryUrl);
            }
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return jsonObject;
    }

    /**
     * Checks in order: the none marker gives null, a drawable uri is returned as it is, an
     * existing local file wins, then the cached small url, and only then a url is built for the
     * size and type. Once the small url is cached, later calls return it whatever size or type
     * they pass.
     */
    public String getUrlBySize(int size, ImageUrlBuilder.PicType picType) {
        if (NONE_STRING.equals(getUrl())) {
            return null;
        }
        if (getUrl() != null && getUrl()
                .startsWith("drawable://")) {
            return getUrl();
        }

        if (FileOps.isFileExist(getLocalImagePath())) {
            return getLocalImagePath();
        } else if (!TextUtils.isEmpty(getSmallUrl())) {
            return getSmallUrl();
        } else {
            if (!TextUtils.isEmpty(getUrl())) {
                String url = ImageUrlBuilder.buildUrlByType(getUrl(), size, picType);
                setSmallUrl(url);
                return url;
            } else {
                return null;
            }
        }
    }

    /**
     * Prefers an existing local file. When the file is missing, the local path is cleared, so
     * getLocalImagePath returns null afterward.
     */
    public String getUrlByScreenSize(boolean isScreenLarge, boolean useSmallPhoto) {
        String url;
        if (FileOps.isFileExist(getLocalImagePath())) {
            url = getLocalImagePath();
        } else {
            setLocalImagePath(null);
            // The cached small url is used only when a small photo is asked for; a full-size
            // request always builds its url again.
            if (!TextUtils.isEmpty(getSmallUrl()) && useSmallPhoto) {
                url = getSmallUrl();
            } else {
                // Empty urls, drawable uris and urls on the listed hosts are returned without
                // sizing, the same set that the static getUrlBySize skips.
                if (getUrl() == null || getUrl().isEmpty()) {
                    url = getUrl();
                } else if (getUrl().startsWith("drawable://")) {
                    url = getUrl();
                } else if (getUrl().contains("photo.cdn-one.example")) {
                    url = getUrl();
                } else if (getUrl().contains("http://dl.cdn-two.example/i/") || getUrl().contains("http://dl.cdn-two.example/a/")) {
                    url = getUrl();
                } else {
                    int width;
                    int height;
                    // Full size asks for a 1242 square. A small photo on a large screen asks for
                    // 450 when the shorter screen side is under 640 px, or 640 otherwise. A small
                    // photo on a smaller screen asks for 256.
                    if (!useSmallPhoto) {
                        width = 1242;
                        height = 1242;
                    } else {
                        if (isScreenLarge) {
                            width = ScreenUtils.getShorterSide() < 640 ? 450 : 640;
                            height = ScreenUtils.getShorterSide() < 640 ? 450 : 640;
                        } else {
                            width = 256;
                            height = 256;
                        }
                    }

                    // For image type 4, with the config switch on, the PR thumb is scaled instead
                    // of the main url. Only small-photo urls are stored in mSmallUrl.
                    url = ImageUrlBuilder.buildScaledUrl(null, AppConfig.isPrThumbEnabled() && getImageType() == 4 ? getPrThumb() : getUrl(), width, height);
                    if (useSmallPhoto) {
                        setSmallUrl(url);
                    }
                }

            }
        }
        return url;
    }

    /** The picture type does not change the url: ImageUrlBuilder sizes every type alike. */
    public String getUrlByScreenSize(boolean isScreenLarge, boolean useSmallPhoto, ImageUrlBuilder.PicType picType) {
        return getUrlByScreenSize(isScreenLarge, useSmallPhoto);
    }

    /**
     * Builds the scaled url only when no small url is cached yet, so later calls with other sizes
     * get back the first url, including one cached by the other url methods.
     */
    public String getUrlByScreenSize(int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(mSmallUrl)) {
            setSmallUrl(ImageUrlBuilder.buildScaledUrl(null, AppConfig.isPrThumbEnabled() && getImageType() == 4 ? getPrThumb() : getUrl(),
                    maxWidth, maxHeight));
        }
        return mSmallUrl;
    }

    /**
     * @return the width
     */
    @Override
    public int getWidth() {
        // A zero width is replaced by 75 dp and stored, so after this call getRealWidth no longer
        // returns 0.
        if (mWidth == 0) {
            mWidth = ScreenUtils.dp2px(75f);
        }
        return mWidth;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * @return the height
     */
    @Override
    public int getHeight() {
        // Same fallback as getWidth: a zero height is stored as 75 dp on first read.
        if (mHeight == 0) {
            mHeight = ScreenUtils.dp2px(75f);
        }
        return mHeight;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Returns the raw field without the 75 dp fallback, so it is 0 until a size is set or getWidth
     * fills it.
     */
    @Override
    public int getRealWidth() {
        return mWidth;
    }

    @Override
    public void setRealWidth(int width) {

    }

    @Override
    public int getRealHeight() {
        return mHeight;
    }

    @Override
    public void setRealHeight(int height) {

    }

    public void setCacheKeyEmpty(){
        mCacheKey = null;
    }

    public String getCacheKey() {
        return mCacheKey;
    }

    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    /**
     * A drawable uri is its own key and is not stored. Any other uri, null included, gets a key
     * built once and kept in mCacheKey, so later calls with another uri or size get the first key
     * back.
     */
    public String getCacheKey(String imageUri, int maxWidth, int maxHeight) {
        if (imageUri == null || !imageUri.startsWith("drawable://")) {
            if (!TextUtils.isEmpty(mCacheKey)) {
                return mCacheKey;
            } else {
                mCacheKey = StringHelper.cacheKey(imageUri, false, maxWidth, maxHeight);
                return mCacheKey;
            }
        }
        return imageUri;
    }

    /**
     * Same caching as the three-argument overload; the view flag is passed on to the key builder
     * as 1 or 0.
     */
    public String getCacheKey(String imageUri, int maxWidth, int maxHeight, boolean view) {
        if (imageUri == null || !imageUri.startsWith("drawable://")) {
            if (!TextUtils.isEmpty(mCacheKey)) {
                return mCacheKey;
            } else {
                mCacheKey = StringHelper.cacheKey(imageUri, maxWidth, maxHeight, view ? 1 : 0);
                return mCacheKey;
            }
        }
        return imageUri;
    }

    /**
     * Same caching rule as the other overloads, with the strategy value passed to the key builder.
     */
    public String getCacheKey(String imageUri, int maxWidth, int maxHeight, int strategy) {
        if (imageUri == null || !imageUri.startsWith("drawable://")) {
            if (!TextUtils.isEmpty(mCacheKey)) {
                return mCacheKey;
            } else {
                mCacheKey = StringHelper.cacheKey(imageUri, false, maxWidth, maxHeight, strategy);
                return mCacheKey;
            }
        }
        return imageUri;
    }

    @Override
    public boolean isGif() {
        // Counts as a gif when the stored type says so, or when the url ends in .gif, checked
        // without regard to case.
        return AttachImageItem.isGif(getImageType()) || (getUrl() != null &&
                getUrl().toLowerCase().endsWith(".gif"));
    }

    @Override
    public boolean isShowOriginalView() {
        return false;
    }

    @Override
    public void setIsShowOriginalView(boolean isShowOriginalView) {

    }

    public boolean isLoadSmallUrl() {
        return isLoadSmallUrl;
    }

    public void setLoadSmallUrl(boolean loadSmallUrl) {
        isLoadSmallUrl = loadSmallUrl;
    }

    /**
     * 是否高清图 1：高清图
     *
     * @return the source
     */
    public int getIsOrigin() {
        return mIsOrigin;
    }

    /**
     * @param isOrigin the source to set
     */
    public void setIsOrigin(int isOrigin) {
        mIsOrigin = isOrigin;
    }

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int imageType) {
        mImageType = imageType;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getPercentStr() {
        return null;
    }

    @Override
    public void setPercentStr(String percentStr) {

    }

    @Override
    public int getPercent() {
        return 0;
    }

    @Override
    public void setPercent(int percent) {

    }

    @Override
    public boolean isScaleToTopLeft() {
        return false;
    }


    @Override
    public String getCacheUrlKey() {
        // Uses the raw width and height fields, so the 75 dp fallback only affects the key if
        // getWidth or getHeight already ran.
        return getCacheKey(mUrl, mWidth, mHeight);
    }

    @Override
    public String getThumbUrl() {
        return getSmallUrl();
    }

    @Override
    public String getCompressImageUrl() {
        return getSmallUrl();
    }

    @Override
    public String getOriginalImageUrl() {
        return getUrl();
    }

    @Override
    public long getDateModified() {
        return mDateModified;
    }

    public void setDateModified(long dateModified) {
        mDateModified = dateModified;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSmallUrl() {
        return mSmallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        mSmallUrl = smallUrl;
    }

    public String getLocalImagePath() {
        return mLocalImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        mLocalImagePath = localImagePath;
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    public void setRotation(int rotation) {
        mRotation = rotation;
    }

    @Override
    public String getDurationFormatText() {
        return null;
    }

    public String getHtmlKey() {
        return mHtmlKey;
    }

    public void setHtmlKey(String htmlKey) {
        mHtmlKey = htmlKey;
    }

    /**
     * The local video file is preferred; the remote url is used only when no local path is set.
     */
    public String getVideoSuitablePath() {
        return TextUtils.isEmpty(videoFilePath) ? videoUrl : videoFilePath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    private void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public boolean isVideo() {
        // True when either video path is set or the Gson isVideo flag is non-zero, so a remote
        // video url alone is enough.
        return !TextUtils.isEmpty(videoFilePath) || !TextUtils.isEmpty(videoUrl) || mIsVideo
                != 0;
    }

    @Override
    public String getVideoPath() {
        return null;
    }

    @Override
    public int getLeft() {
        return 0;
    }

    @Override
    public int getTop() {
        return 0;
    }

    @Override
    public int getScrollTop() {
        return mScrollTop;
    }

    public void setScrollTop(int scrollTop) {
        mScrollTop = scrollTop;
    }

    @Override
    public int getScrollLeft() {
        return mScrollLeft;
    }

    public void setScrollLeft(int scrollLeft) {
        mScrollLeft = scrollLeft;
    }

    public int isVideoCompress() {
        return isVideoCompress;
    }

    public void setVideoCompress(int videoCompress) {
        isVideoCompress = videoCompress;
    }

    @Override
    public String toString() {
        return "PicUrl{" +
                "mUrl='" + mUrl + '\'' +
                ", mImageType=" + mImageType +
                '}';
    }

    public String getPrThumb() {
        return mPrThumb;
    }

    public String getPanoramaUrl() {
        return mPanoramaUrl;
    }

    public boolean isPanorama() {
        return !TextUtils.isEmpty(mPanoramaUrl);
    }

    public int getOnlyFans() {
        return mOnlyFans;
    }

    public void setOnlyFans(int onlyFans) {
        mOnlyFans = onlyFans;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getStoryUrl() {
        return mStoryUrl;
    }

    public void setStoryUrl(String storyUrl) {
        mStoryUrl = storyUrl;
    }

    public boolean isStory() {
        return !TextUtils.isEmpty(mStoryUrl);
    }

    /**
     * Works out the kind once, from the first of video url, story url and panorama url that is
     * set, and falls back to image. The result is kept, so changing those fields later does not
     * change it unless setFrom is called.
     */
    public String getFrom() {
        if(TextUtils.isEmpty(mFrom)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                mFrom = FROM_VIDEO;
            } else if(!TextUtils.isEmpty(mStoryUrl)) {
                mFrom = FROM_STORY;
            } else if(!TextUtils.isEmpty(mPanoramaUrl)) {
                mFrom = FROM_PANORAMA;
            } else {
                mFrom = FROM_NORMAL_IMAGE;
            }
        }
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * Picks the url that matches getFrom and keeps it. Because the kind comes from getFrom, the
     * panorama url is chosen only when there is no video or story url, and plain images use the
     * main url.
     */
    public String getLink() {
        if(TextUtils.isEmpty(mLink)) {
            switch (getFrom()) {
                case FROM_VIDEO:
                    mLink = videoUrl;
                    break;
                case FROM_STORY:
                    mLink = mStoryUrl;
                    break;
                case FROM_PANORAMA:
                    mLink = mPanoramaUrl;
                    break;
                default:
                    mLink = mUrl;
                    break;
            }
        }
        return mLink;
    }
}
