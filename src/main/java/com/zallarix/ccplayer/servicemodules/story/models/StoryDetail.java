package com.zallarix.ccplayer.servicemodules.story.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * A story as the server keeps it: its id, title, description and cover picture.
 */
public class StoryDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("cover")
    private String cover;
    private transient PicUrl coverPicUrl;

    public StoryDetail() {
    }

    public StoryDetail(String title, String desc, String cover) {
        this.title = title;
        this.desc = desc;
        this.cover = cover;
    }

    /**
     * The picture a post about the created story carries: its cover; null without a story.
     */
    public static PicUrl createStory(StoryDetail storyDetail) {
        return storyDetail == null ? null : storyDetail.getCoverPicUrl();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }

    public PicUrl getCoverPicUrl() {
        if (coverPicUrl == null) {
            coverPicUrl = PicUrl.newPicUrl(cover);
        }
        return coverPicUrl;
    }

}
