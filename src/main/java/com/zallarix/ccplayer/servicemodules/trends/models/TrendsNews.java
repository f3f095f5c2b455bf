/*
 * Holds one notice read from a server JSON object. After init it is read-only: it has getters for
 * each field, and the avatar is handed out wrapped as a PicUrl.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A notice about the user's trends: someone liked (type 0) or commented (type 1) an item.
 */
public class TrendsNews implements Serializable {

    private static final long serialVersionUID = 7391200544301367290L;

    private int mId;
    private int mType;
    private int mTrendsId;
    private int mUid;
    private String mNickname = "";
    private String mAvatar = "";
    private String mContent = "";
    private long mTime;

    /**
     * Missing keys yield 0 or an empty string rather than an exception. "cid" carries the id of
     * the trends item the notice is about, and "type" is stored as sent.
     */
    public void init(JSONObject object) {
        mId = object.optInt("id");
        mType = object.optInt("type");
        mTrendsId = object.optInt("cid");
        mUid = object.optInt("uid");
        mNickname = object.optString("nickname");
        mAvatar = object.optString("avatar");
        mContent = object.optString("content");
        mTime = object.optLong("time");
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getTrendsId() {
        return mTrendsId;
    }

    public int getUid() {
        return mUid;
    }

    public String getNickname() {
        return mNickname;
    }

    /**
     * Wraps the stored avatar string in a new PicUrl on every call.
     */
    public PicUrl getAvatarPicUrl() {
        return new PicUrl(mAvatar);
    }

    public String getContent() {
        return mContent;
    }

    public long getTime() {
        return mTime;
    }
}
