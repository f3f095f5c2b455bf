/*
 * Holds one collection entry as parsed from the server, with plain getters and setters plus
 * getters that fill gaps. The id getters fall back from one field to another, so replies that lack
 * some of these ids still give usable ones. The text getters turn a missing author, time or
 * community into an empty string for display.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.TimeFormatter;

import java.io.Serializable;

/**
 * One collected item of the account. id is the collection entry, targetId (or cid/tid) the thing
 * collected; type tells the kind (2 an article, 3 a video, 5 a topic).
 */
public class MyCollection implements Serializable {

    private int id;
    /**
     * Stays 0 when the reply has no collectid; getCollectid then falls back to id.
     */
    private int collectid;
    private int targetId;
    private int type;
    /**
     * cid and tid are 0 when they are not sent, and their getters read 0 as missing.
     */
    private int cid;
    private int tid;
    private String title;
    private String img;
    private String url;
    private String youxinUrl;
    private String playLink;
    private String videoUrl;
    private String communityName;
    private long createTime;
    private User user;
    private PicUrl picUrl;
    private Vote vote;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The entry id that the older list calls collectid; falls back to id. */
    public int getCollectid() {
        // Example: collectid 0 and id 17 give 17, while collectid 9 gives 9.
        return collectid != 0 ? collectid : id;
    }

    public void setCollectid(int collectid) {
        this.collectid = collectid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCid() {
        // Falls back to targetId when cid is 0: cid 0 with targetId 42 gives 42.
        return cid != 0 ? cid : targetId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getTid() {
        // Chains through getCid, so with tid and cid both 0 the result is targetId. A real id of 0
        // can't be told apart from a missing one.
        return tid != 0 ? tid : getCid();
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /** The picture of img, for the image cache key. */
    public PicUrl getImgPicUrl() {
        return PicUrl.newPicUrl(img);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYouxinUrl() {
        return youxinUrl;
    }

    public String getPlayLink() {
        return playLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The author's nickname, empty without an author. */
    public String getAutorName() {
        // Guards against both a missing user and a user without a nickname.
        return user == null || user.getNickname() == null ? "" : user.getNickname();
    }

    /** The time the item was collected, relative to now. */
    public String getTimeText() {
        // A time of zero or less is treated as not sent and shown as empty instead of being
        // formatted.
        return createTime <= 0 ? "" : TimeFormatter.formatPostTime(createTime);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCommunityText() {
        // A null communityName and an empty one both become the empty string.
        return TextUtils.isEmpty(communityName) ? "" : communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public PicUrl getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(PicUrl picUrl) {
        this.picUrl = picUrl;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
