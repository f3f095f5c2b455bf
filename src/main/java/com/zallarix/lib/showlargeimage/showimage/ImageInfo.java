/*
 * Holds one image or video entry for the large-image viewer: its thumbnail, full, compressed and
 * cache URLs, shown and real sizes, file size, rotation, and the screen position and scroll
 * offsets of its thumbnail. Several getters work things out at call time rather than only
 * returning the stored value. The compressed URL falls back to the full URL, and the real sizes
 * fall back to the shown sizes. The modification date is read lazily from the thumbnail path, and
 * the original-size flag rechecks the disk cache on every call.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.localalbum.AttachImageItem;
import com.zallarix.lib.showlargeimage.display.ImageDecodeUtil;
import com.zallarix.util.LogUtil;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.File;

public class ImageInfo implements OnImageInfo {

    private static final long serialVersionUID = 8016851038154108933L;
    private String mSmallUrl;
    private String mUrl;
    private String mCacheUrl;
    private String mCompressImageUrl;
    private int mObjId;
    private int mWidth;
    private int mHeight;
    private long mFileSize;
    private long mDateModified;
    private int mIsOrigin;//是否原图
    private int mRealWidth;//实际宽度
    private int mRealHeight;//实际高度
    private int mPercent;
    private int mImageType;
    private String mPercentStr;
    private long duration;
    private int mLeft;
    private int mTop;
    private int mScrollTop;
    private int mScrollLeft;
    private int mRotation;//图片旋转
    private boolean mSelected = false;
    private boolean mIsShowOriginalView = false;//是否显示原始尺寸的图片
    public ImageInfo() {
    }

    /**
     * Copies every field except the position and scroll offsets, which are reset to 0. Reading the
     * source's date through getDateModified may first load it from the thumbnail file.
     */
    public ImageInfo(ImageInfo info) {
        this.setSmallUrl(info.getSmallUrl());
        this.setUrl(info.getUrl());
        this.setSelected(info.isSelected());
        this.setCacheUrl(info.getCacheUrl());
        this.setObjId(info.getObjId());
        this.setWidth(info.getWidth());
        this.setHeight(info.getHeight());
        this.setIsOrigin(info.getIsOrigin());
        this.setFileSize(info.getFileSize());
        this.setCompressImageUrl(info.getCompressImageUrl());
        this.setRealWidth(info.getRealWidth());
        this.setRealHeight(info.getRealHeight());
        this.setShowOriginalView(info.isShowOriginalView());
        this.setPercent(info.getPercent());
        this.setImageType(info.getImageType());
        this.setDuration(info.getDuration());
        this.setLeft(0);
        this.setTop(0);
        this.setScrollLeft(0);
        this.setScrollTop(0);
        this.setRotation(info.getRotation());

        mPercentStr = info.mPercentStr;
        mDateModified = info.getDateModified();
    }

    public static boolean isScaleToTopLeft(int width, int height) {
        return ImageDecodeUtil.isScaleToTopLeft(width, height);
    }

    @Override
    public String getCacheUrlKey() {
        return StringHelper.imageUri(getCacheUrl(), 0);
    }

    @Override
    public String getThumbUrl() {
        return getSmallUrl();
    }

    /**
     * 获取压缩之后的url
     *
     * @return getCompressImageUrl
     */
    @Override
    public String getCompressImageUrl() {
        // A null or empty stored value counts as unset.
        return TextUtils.isEmpty(mCompressImageUrl) ? getUrl() : mCompressImageUrl;
    }

    public void setCompressImageUrl(String compressImageUrl) {
        mCompressImageUrl = compressImageUrl;
    }

    /**
     * 获取原始图的url
     *
     * @return getOriginalImageUrl
     */
    @Override
    public String getOriginalImageUrl() {
        // Returns the compressed value only when FileOps reports it as an existing file, such as a
        // local copy chosen by createImageInfos; otherwise it returns the full URL.
        return FileOps.isFileExists(mCompressImageUrl) ? mCompressImageUrl : getUrl();
    }

    @Override
    public long getDateModified() {
        // Read lazily from the file time of the thumbnail path and then kept; while the file is
        // missing the value stays 0 and is checked again on the next call.
        if (mDateModified == 0 && getSmallUrl() != null) {
            File file = new File(getSmallUrl());
            if (file.exists()) {
                mDateModified = file.lastModified();
            }
        }
        return mDateModified;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    public int getRealWidth() {
        // A value of 0 means unknown: with realWidth 0 and width 320 this returns 320.
        return mRealWidth == 0 ? getWidth() : mRealWidth;
    }

    @Override
    public void setRealWidth(int realWidth) {
        this.mRealWidth = realWidth;
    }

    @Override
    public int getRealHeight() {
        return mRealHeight == 0 ? getHeight() : mRealHeight;
    }

    @Override
    public void setRealHeight(int realHeight) {
        this.mRealHeight = realHeight;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    @Override
    public String getPercentStr() {
        return mPercentStr;
    }

    @Override
    public void setPercentStr(String percentStr) {
        mPercentStr = percentStr;
    }

    @Override
    public int getPercent() {
        return mPercent;
    }

    @Override
    public void setPercent(int percent) {
        this.mPercent = percent;
    }

    @Override
    public boolean isScaleToTopLeft() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("", "ImageInfo isScaleToTopLeft w = " + getRealWidth() + " h = " + getRealHeight());
        }
        return ImageInfo.isScaleToTopLeft(getRealWidth(), getRealHeight());
    }

    @Override
    public boolean isShowOriginalView() {
        // True only when the flag is set, the image is an original, and the full URL has no
        // existing file in the disk cache; once the original reaches the cache, the same object
        // starts returning false.
        if (!mIsShowOriginalView || getIsOrigin() != 1) {
            return false;
        }
        File originalFile = NetworkManager.getInstance().getFileFromDiskCache(getUrl());
        return originalFile == null || !originalFile.exists();

    }

    public void setShowOriginalView(boolean isShowOriginalView) {
        mIsShowOriginalView = isShowOriginalView;
    }

    @Override
    public void setIsShowOriginalView(boolean isShowOriginalView) {
        setShowOriginalView(isShowOriginalView);
    }

    @Override
    public int getId() {
        // The id is the objId, which createImageInfos fills from the builder uid or the picture's
        // target id.
        return getObjId();
    }

    /***
     * 兼容gif
     * @return boolean isGif
     */
    @Override
    public boolean isGif() {
        // Either the image type marks it as a GIF or the URL ends in .gif in any letter case; when
        // the type check fails, a null URL gives false.
        return AttachImageItem.isGif(getImageType()) || getUrl() != null && getUrl().toLowerCase().endsWith(".gif");
    }

    @Override
    public int getRotation() {
        return mRotation;
    }

    public void setRotation(int rotation) {
        this.mRotation = rotation;
    }

    public String getCacheUrl() {
        return mCacheUrl;
    }

    public void setCacheUrl(String url) {
        this.mCacheUrl = url;
    }

    private String getSmallUrl() {
        return mSmallUrl;

    }

    public void setSmallUrl(String smallUrl) {
        this.mSmallUrl = smallUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    private int getObjId() {
        return mObjId;
    }

    public void setObjId(int objId) {
        this.mObjId = objId;
    }

    public int getIsOrigin() {
        return mIsOrigin;
    }

    public void setIsOrigin(int isOrigin) {
        this.mIsOrigin = isOrigin;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    public int getImageType() {
        return mImageType;
    }

    public void setImageType(int imageType) {
        this.mImageType = imageType;
    }

    @Override
    public int getLeft() {
        return mLeft;
    }

    public void setLeft(int left) {
        this.mLeft = left;
    }

    @Override
    public int getTop() {
        return mTop;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    @Override
    public String getDurationFormatText() {
        return "";
    }

    @Override
    public boolean isVideo() {
        return AttachImageItem.isVideoType(getImageType());
    }

    @Override
    public String getVideoPath() {
        return getUrl();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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
}
