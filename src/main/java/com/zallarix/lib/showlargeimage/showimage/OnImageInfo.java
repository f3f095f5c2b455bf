/*
 * Declares one image or video item as the large-image browser reads it, and the few values it may
 * change: whether the original is shown, load percent and its text, and the real width and height.
 * It extends Serializable, so implementing objects can go through Java serialization.
 */
package com.zallarix.lib.showlargeimage.showimage;

import java.io.Serializable;

/**
 * One image as the large-image browser reads it: its URLs, sizes, placement and load progress.
 */
public interface OnImageInfo extends Serializable {
    String getCacheUrlKey();
    String getCompressImageUrl();
    String getDurationFormatText();
    String getOriginalImageUrl();
    String getPercentStr();
    String getThumbUrl();
    String getVideoPath();
    boolean isGif();
    boolean isScaleToTopLeft();
    boolean isShowOriginalView();
    boolean isVideo();
    int getHeight();
    int getId();
    int getLeft();
    int getPercent();
    int getRealHeight();
    int getRealWidth();
    int getRotation();
    int getScrollLeft();
    int getScrollTop();
    int getTop();
    int getWidth();
    long getDateModified();
    long getFileSize();
    /**
     * These five setters are the only mutators; every other member is a getter.
     */
    void setIsShowOriginalView(boolean isShowOriginalView);
    void setPercent(int percent);
    void setPercentStr(String percentStr);
    void setRealHeight(int height);
    void setRealWidth(int width);
}
