/*
 * Holds one comment read from a server JSON object, with setters so a comment can also be built
 * locally. Equality and the hash rest only on the trends id, the author uid and the content, so
 * the server id and the time play no part in matching. hashCode uses only two of those fields,
 * which still keeps equal comments in the same bucket.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A comment on a trends item, possibly a reply to another user. Comments written while offline
 * are cached by trends id, so they are Serializable.
 */
public class TrendsComment implements Serializable {

    private static final long serialVersionUID = -3315240690471025520L;

    private int mId;
    private int mTrendsId;
    private int mUid;
    private String mNickname = "";
    private int mReplyUid;
    private String mReplyNickname = "";
    private String mContent = "";
    private long mTime;

    public TrendsComment() {
    }

    /**
     * Reads each field with the opt getters, so a missing key leaves 0 for numbers and an empty
     * string for text instead of throwing. The JSON keys differ from the field names: "ccid" is
     * the comment id and "cid" the trends id.
     */
    public void init(JSONObject object) {
        mId = object.optInt("ccid");
        mTrendsId = object.optInt("cid");
        mUid = object.optInt("uid");
        mNickname = object.optString("nickname");
        mReplyUid = object.optInt("replyUid");
        mReplyNickname = object.optString("replyNickname");
        mContent = object.optString("content");
        mTime = object.optLong("time");
    }

    /**
     * Identity is the trends id, the author and the text, so an offline copy matches the one the
     * server returns later.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument also fails this test, so equals returns false for it.
        if (!(obj instanceof TrendsComment)) {
            return false;
        }
        TrendsComment other = (TrendsComment) obj;
        return other.mTrendsId == mTrendsId && other.mUid == mUid
                && (mContent == null ? other.mContent == null : mContent.equals(other.mContent));
    }

    @Override
    public int hashCode() {
        // Combines only the two ints that equals compares; leaving out the content still keeps
        // equal comments hashing alike. Trends id 5 and uid 7 give 5 * 31 + 7 = 162.
        return mTrendsId * 31 + mUid;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getTrendsId() {
        return mTrendsId;
    }

    public void setTrendsId(int trendsId) {
        this.mTrendsId = trendsId;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public int getReplyUid() {
        return mReplyUid;
    }

    public void setReplyUid(int replyUid) {
        this.mReplyUid = replyUid;
    }

    public String getReplyNickname() {
        return mReplyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.mReplyNickname = replyNickname;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }
}
