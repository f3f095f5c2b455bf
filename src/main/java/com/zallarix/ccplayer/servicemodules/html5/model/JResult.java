/*
 * Shared payload of page events, filled by Gson from the object under whichever key JEventResult
 * maps onto it. Each field mirrors one JSON key and keeps its initializer when the key is absent.
 * The list getters replace a list nulled by the JSON, and getRect and getUserUrl return null or ""
 * instead of throwing on missing data.
 */
package com.zallarix.ccplayer.servicemodules.html5.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JResult extends JBase {
    private static final long serialVersionUID = -8926716863565549633L;
    @SerializedName("enable")
    private int mEnable;

    @SerializedName("realRect")
    private List<Integer> mRealRect = new ArrayList<>();

    @SerializedName("rid")
    private int mRid;

    @SerializedName("htype")
    private int mHtype;

    @SerializedName("type")
    private int mType;

    @SerializedName("uid")
    private int mUid;

    /**
     * Filled from tid or id, whichever the JSON carries.
     */
    @SerializedName(value = "tid", alternate = "id")
    private int mId;

    public int getId() {
        return mId;
    }

    @SerializedName("gid")
    private int mGId;

    /**
     * 用户个人信息 (json字符串)
     */
    @SerializedName("userinfo")
    private String mUserInfoJSONString = "";

    @SerializedName("text")
    private String mText = "";

    @SerializedName("items")
    private List<PicUrl> mPicUrlList = new ArrayList<>();

    /**
     * One rect per index, each a list of integers, read through getRect.
     */
    @SerializedName("rects")
    private List<List<Integer>> mRectList = new ArrayList<>();

    @SerializedName("tag")
    private String mTagFlag = "";

    @SerializedName("name")
    private String mTagName = "";

    @SerializedName("nick")
    private String mNickName = "";

    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("video")
    private String mVideoUrl = "";

    @SerializedName(value = "href")
    private String mHref = "";

    /**
     * 是否阻止跳转
     */
    @SerializedName(value = "prevent")
    private boolean mPrevent = false;

    @SerializedName("index")
    private int mIndex;

    @SerializedName(value = "localstate")
    private int mLocalState;

    public int getEnable() {
        return mEnable;
    }

    public int getRid() {
        return mRid;
    }

    public String getText() {
        return mText;
    }

    public int getGId() {
        return mGId;
    }

    /**
     * A realRect sent as null is replaced by an empty list, so callers can iterate without a
     * check.
     */
    public List<Integer> getRealRect() {
        if (mRealRect == null) {
            mRealRect = new ArrayList<>();
        }
        return mRealRect;
    }

    public int getUid() {
        return mUid;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Same null-to-empty replacement as getRealRect, for items.
     */
    public List<PicUrl> getPicUrlList() {
        if (mPicUrlList == null) {
            mPicUrlList = new ArrayList<>();
        }
        return mPicUrlList;
    }

    public String getTagFlag() {
        return mTagFlag;
    }

    public String getTagName() {
        return mTagName;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    /**
     * Returns null for a null or empty list and for any index outside it: with two rects, index 2
     * or -1 gives null.
     */
    public List<Integer> getRect(int index) {
        if (mRectList != null && !mRectList.isEmpty() && index >= 0 && index < mRectList.size()) {
            return mRectList.get(index);
        } else {
            return null;
        }
    }

    public int getLocalState() {
        return mLocalState;
    }

    public String getHref() {
        return mHref;
    }

    public boolean isPrevent() {
        return mPrevent;
    }

    public int getHtype() {
        return mHtype;
    }

    /**
     * uid and type are the only fields here with setters, so the rest are set only by Gson.
     */
    public void setUid(int uid) {
        this.mUid = uid;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Parses the userinfo string on each call and reads its url key. Returns "" when userinfo is
     * empty, when it is not a JSON object (the exception is only printed), or when it has no url.
     */
    public String getUserUrl() {
        String url = "";
        if (TextUtils.isEmpty(mUserInfoJSONString)) {
            return url;
        }
        try {
            JSONObject jsonObject = new JSONObject(mUserInfoJSONString);
            url = jsonObject.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

}
