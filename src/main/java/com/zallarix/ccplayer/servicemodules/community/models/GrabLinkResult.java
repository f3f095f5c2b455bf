/*
 * Gson result of grabbing content from a link: a type string, text, an image list and video
 * attributes such as file size, dimensions and duration. getVideoModel copies the video attributes
 * into a new AttachImageItem, with the video path from video and the image path from url, so the
 * grabbed video can be handled as an attachment item.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.lib.localalbum.AttachImageItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrabLinkResult implements Serializable {

    public static final String TOPIC_TYPE = "topic";

    public static final String TOPIC_VIDEO = "video";

    private static final long serialVersionUID = 1503915633224676247L;

    @SerializedName("type")
    private  String mType = "";

    @SerializedName("isOrigin")
    private  int mIsOrigin;

    @SerializedName("quality")
    private  int mQuality;

    @SerializedName("filesize")
    private  long mFileSize;

    /**
     * Starts as an empty list, so it is non-null when images is absent from the JSON.
     */
    @SerializedName("images")
    private  List<AttachImageItem> mAttachImageItems= new ArrayList<>();

    @SerializedName("text")
    private  String mText= "";

    @SerializedName("video")
    private  String mVideo = "";

    @SerializedName("url")
    private  String mUrl = "";

    @SerializedName("width")
    private  int mWidth;

    @SerializedName("height")
    private  int mHeight;

    @SerializedName("duration")
    private  long mDuration;



    public String getType() {
        return mType;
    }

    public int getIsOrigin() {
        return mIsOrigin;
    }

    public int getQuality() {
        return mQuality;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public List<AttachImageItem> getAttachImageItems() {
        return mAttachImageItems;
    }

    public String getText() {
        return mText;
    }

    public String getVideo() {
        return mVideo;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getDuration() {
        return mDuration;
    }

    public AttachImageItem getVideoModel()
    {
        // Each call returns a new item, so changes to it do not flow back here; quality, text,
        // type and images are not copied.
        AttachImageItem attachImageItem = new AttachImageItem();

        attachImageItem.setIsOrigin(mIsOrigin);
        attachImageItem.setFileSize(mFileSize);
        attachImageItem.setVideoPath(mVideo);
        attachImageItem.setImagePath(mUrl);
        attachImageItem.setWidth(mWidth);
        attachImageItem.setHeight(mHeight);
        attachImageItem.setDuration(mDuration);
        return attachImageItem;
    }



}
