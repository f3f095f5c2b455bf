/*
 * Holds one row of the global search list, either read from the server's JSON or built by hand as
 * a title or "more" row, and builds its image address once, on demand.
 */
package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.TagView;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the global search list. Real results have an id above 0 and a type bit (4 post,
 * 2 strategy, 1 video); a group title row has id -1 and a "more" row id -2 (its url opens the
 * full list).
 */
public class GlobalSearchItemData implements Serializable {

    private static final long serialVersionUID = 1629043158410326851L;

    public static final int ID_TITLE = -1;
    public static final int ID_MORE = -2;

    /**
     * Gson fills these by the JSON keys, building the row through the empty constructor, so a key
     * the reply lacks keeps the field's default and the strings read "" rather than null.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("type")
    private int mType;
    @SerializedName("img")
    private String mImg = "";
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName("desc")
    private String mDesc = "";
    @SerializedName("gName")
    private String mGName = "";
    @SerializedName("candyNum")
    private int mCandyNum;
    @SerializedName("commentCount")
    private int mCommentCount;
    @SerializedName("isMyCandy")
    private int mIsMyCandy;
    @SerializedName("isMyComment")
    private int mIsMyComment;
    @SerializedName("time")
    private long mTime;
    @SerializedName("tag")
    private TagView.Tag mTag;
    @SerializedName("url")
    private String mUrl = "";

    /**
     * Not serialized; after a row is read back it is null, and getImagePicUrl builds it again.
     */
    private transient PicUrl mImagePicUrl;

    public GlobalSearchItemData() {
    }

    /**
     * A title (ID_TITLE) or "more" (ID_MORE) row.
     */
    public GlobalSearchItemData(int id, String title, String url) {
        // Type stays 0 and the image stays empty, so these rows carry no type bit and are told
        // apart only by their id.
        this.mId = id;
        this.mTitle = title;
        this.mUrl = url;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public PicUrl getImagePicUrl() {
        // Built from mImg on the first call and reused after that; mImg has no setter, so the
        // cached address can't fall out of step with it.
        if (mImagePicUrl == null) {
            mImagePicUrl = new PicUrl(mImg);
        }
        return mImagePicUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getGName() {
        return mGName;
    }

    public int getCandyNum() {
        return mCandyNum;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getIsMyCandy() {
        return mIsMyCandy;
    }

    public int getIsMyComment() {
        return mIsMyComment;
    }

    public long getTime() {
        return mTime;
    }

    public TagView.Tag getTag() {
        return mTag;
    }

    public String getUrl() {
        return mUrl;
    }
}
