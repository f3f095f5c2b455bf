package com.zallarix.ccplayer.servicemodules.threelayersvideo.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.widget.TagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One video of the video lists: what the row shows (cover, title, duration, counts, tags) and what
 * the player needs (play link, page url, collect id, cache key, whether it is a clip). It travels
 * in intents, so it is Serializable; the cover is kept as its url.
 */
public class VideoItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("playLink")
    private String mPlayLink;
    @SerializedName("url")
    private String mUrl;
    @SerializedName(value = "image", alternate = {"pic", "cover"})
    private String mImage;
    @SerializedName("collectid")
    private int mCollectid;
    @SerializedName("cacheKey")
    private String mCacheKey;
    @SerializedName("isclips")
    private boolean mIsClips;
    @SerializedName("orderKey")
    private long mOrderKey;
    @SerializedName("duration")
    private String mDuration;
    @SerializedName("readNum")
    private int mReadNum;
    @SerializedName("commentCount")
    private int mCommentCount;
    @SerializedName("praiseCount")
    private int mPraiseCount;
    @SerializedName("isMyPraise")
    private boolean mIsMyPraise;
    @SerializedName("tags")
    private ArrayList<TagView.Tag> mTags = new ArrayList<>();

    private transient PicUrl mPicUrl;

    public static VideoItemData makeToVideoItemData(String playLink, int id, String title, String image, String url,
                                                    int collectId, String cacheKey, boolean isClips) {
        VideoItemData data = new VideoItemData();
        data.mPlayLink = playLink;
        data.mId = id;
        data.mTitle = title;
        data.mImage = image;
        data.mUrl = url;
        data.mCollectid = collectId;
        data.mCacheKey = cacheKey;
        data.mIsClips = isClips;
        return data;
    }

    /** The videos of a home page answer, in order. */
    public static ArrayList<VideoItemData> RecommendDataToVideoItemData(List<RecommendData> recommendDatas) {
        ArrayList<VideoItemData> items = new ArrayList<>();
        if (recommendDatas != null) {
            for (RecommendData r : recommendDatas) {
                items.add(makeToVideoItemData(r.getPlayLink(), r.getId(), r.getTitle(),
                        r.getPicUrl().getUrl(), r.getUrl(), r.getCollectid(), r.getPicUrl().getCacheKey(), false));
            }
        }
        return items;
    }

    public int getId() { return mId; }
    public void setId(int id) { mId = id; }
    public String getTitle() { return mTitle; }
    public String getPlayLink() { return mPlayLink; }
    public String getUrl() { return mUrl; }
    public int getCollectid() { return mCollectid; }
    public void setCollectid(int collectid) { mCollectid = collectid; }
    public String getCacheKey() { return mCacheKey; }
    public boolean isClips() { return mIsClips; }
    public long getOrderKey() { return mOrderKey; }
    public String getDuration() { return mDuration; }
    public int getReadNum() { return mReadNum; }
    public int getCommentCount() { return mCommentCount; }
    public int getPraiseCount() { return mPraiseCount; }
    public boolean getIsMyPraise() { return mIsMyPraise; }

    /** The account's praise of this video and the count after it, as the server took them. */
    public void setPraise(boolean isMyPraise, int praiseCount) {
        mIsMyPraise = isMyPraise;
        mPraiseCount = praiseCount;
    }

    public PicUrl getPicUrl() {
        if (mPicUrl == null) {
            mPicUrl = new PicUrl(mImage);
        }
        return mPicUrl;
    }

    public List<TagView.Tag> getTags() {
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        return mTags;
    }

    /** The names of the tags, comma separated, as the tag video request takes them. */
    public String getTagNames() {
        StringBuilder sb = new StringBuilder();
        for (TagView.Tag tag : getTags()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(tag.getName());
        }
        return sb.toString();
    }
}
