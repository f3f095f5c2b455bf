/*
 * Holds one favor that a user gave to a trends item, together with the giver's profile details.
 * Instances come from org.json through init or parse, from Gson through the serialized names, from
 * a push notification, or from a Parcel. They go out through toJsonObject, writeToParcel or Java
 * serialization. Two favors are equal when their trends id and giver uid match, and hashCode is
 * built from the same two fields.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsFavor implements Parcelable, IUser, Serializable {

    private static final String F_ID = "cfid";
    private static final String F_NICK = "nickname";
    private static final String F_AVATAR = "avatar";
    private static final String F_UID = "uid";
    private static final String F_TRENDS_ID = "cid";
    private static final String F_IS_FRIEND = "isFriend";
    private static final String F_USER_INFO = "userInfo";

    /**
     * The favor record's own id, read from "cfid"; equals ignores it.
     */
    @SerializedName("cfid")
    private int mId;
    @SerializedName("cid")
    private int mTrendsId;//trends cid
    @SerializedName("uid")
    private int mUid;//点赞人的uid
    @SerializedName("nickname")
    private String mNickname;
    /**
     * Filled only through Gson's "avatar" name. init and the constructors fill mAvatar instead,
     * and both avatar getters fall back to mHeadUrl when mAvatar is null.
     */
    @SerializedName("avatar")
    private String mHeadUrl;
    private PicUrl mAvatar;
    @SerializedName("isFriend")
    private int mIsFriend;
    @SerializedName("followGameList")
    private ArrayList<Game> mGameArrayList;
    @SerializedName("manifesto")
    private String mManifesto;
    @SerializedName("sex")
    private int mSex;
    @SerializedName("isplusv")
    private int mPlusv;
    @SerializedName("userInfo")
    private User mUserInfo;

    /**
     * Transient, so Java serialization drops it. It caches the JSON that init received or that
     * toJsonObject built.
     */
    private transient JSONObject mIJsonObject;

    /**
     * Not filled by init, the Parcel constructor or toJsonObject; only setTrendsUid sets it.
     */
    private int mTrendsUid;

    private static final long serialVersionUID = -5802014200527187376L;

    public TrendsFavor() {

    }

    /**
     * Copies the push's entity, source and sender fields into id, trends id, uid and nickname. The
     * other fields keep their defaults, and user info stays null.
     */
    public TrendsFavor(PushNews pushNews) {
        setId(pushNews.entityId);
        setTrendsId(pushNews.sourceId);
        setUid(pushNews.fromUid);
        setNickname(pushNews.fromName);
        setAvatar(new PicUrl(""));
    }

    public void init(JSONObject jsonObject) throws JSONException {
        // Stored first so that toJsonObject later returns this same object instead of building a
        // new one.
        mIJsonObject = jsonObject;
        // Missing numeric keys read as 0 through optInt, and isplusv is given 0 as its explicit
        // default.
        setId(jsonObject.optInt(F_ID));
        setTrendsId(jsonObject.optInt(F_TRENDS_ID));
        setUid(jsonObject.optInt(F_UID));
        setNickname(jsonObject.optString(F_NICK));
        setAvatar(new PicUrl(jsonObject.optString(F_AVATAR)));
        setIsFriend(jsonObject.optInt(F_IS_FRIEND));
        setGameArrayList(Game.getGameFollow(jsonObject.optJSONArray("followGameList")));
        setManifesto(jsonObject.optString("manifesto"));
        setSex(jsonObject.optInt("sex"));
        setPlusv(jsonObject.optInt("isplusv", 0));
        User userInfo = new User();
        // With a nested userInfo the User is built from it; otherwise a User is made from the flat
        // plusv and avatar fields. Either way, getUserInfo is non-null after init.
        if (jsonObject.has(F_USER_INFO)) {
            userInfo.init(jsonObject.optJSONObject(F_USER_INFO));
        } else {
            userInfo.setPlusV(getPlusv());
            userInfo.setAvatar(getAvatarPicUrl().getUrl());
        }
        setUserInfo(userInfo);
    }

    @Override
    public boolean equals(Object obj) {
        // The classes must match exactly, so an instance of a subclass never equals a TrendsFavor.
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        TrendsFavor favor = (TrendsFavor) obj;
        if (LogUtil.isDebug()) {
            boolean isEqual = (favor.getTrendsId() == getTrendsId()) && (favor.getUid() == getUid());
            LogUtil.logInfo("TrendsFavor equals", "equals= " + isEqual + " " + favor.getUid() + " " + getUid() + " " + favor.getTrendsId() + " " + getTrendsId());
        }

        // Only trends id and giver uid decide equality. For example, favors with cfid 5 and cfid
        // 9, both for trends 3 by uid 7, are equal.
        return (favor.getTrendsId() == this.getTrendsId()) && (favor.getUid() == this.getUid());
    }

    @Override
    public int hashCode() {
        // Java uses only the low five bits of an int shift count, so adding 32 changes nothing.
        // Trends id 3 with uid 1 shifts by 33, which acts as 1 and gives 6. Equal favors share
        // both fields and therefore the same hash.
        return getTrendsId() << (getUid() + 32);
    }

    public JSONObject toJsonObject() {
        // Built once and then reused, so setter calls made after that don't show in the returned
        // object.
        if (mIJsonObject == null) {
            mIJsonObject = new JSONObject();
            try {
                mIJsonObject.put(F_ID, getId());
                mIJsonObject.put(F_TRENDS_ID, getTrendsId());
                mIJsonObject.put(F_UID, getUid());
                mIJsonObject.put(F_NICK, getNickname());
                mIJsonObject.put(F_AVATAR, getAvatarPicUrl());
                mIJsonObject.put(F_IS_FRIEND, getIsFriend());
                mIJsonObject.put(F_USER_INFO, getUserInfo());

            } catch (JSONException e) {
                // If a JSONException is thrown here, the partly filled object stays cached and is
                // returned.
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
        return mIJsonObject;
    }

    @Override
    public String toString() {
        return "{ trendsid:" + getTrendsId() + ", uid:" + getUid() + ", nick:" + getNickname() + ", manifesto:" + getManifesto() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field by field.
        // mTrendsUid and mHeadUrl are not written.
        dest.writeInt(getId());
        dest.writeInt(getTrendsId());
        dest.writeInt(getUid());
        dest.writeString(getNickname());
        // getAvatarPicUrl builds mAvatar from mHeadUrl when needed, so an avatar known only as a
        // URL string still reaches the parcel.
        dest.writeSerializable(getAvatarPicUrl());
        dest.writeInt(getIsFriend());
        dest.writeSerializable(getGameArrayList());
        dest.writeString(getManifesto());
        dest.writeInt(getSex());
        dest.writeInt(getPlusv());
        dest.writeSerializable(mUserInfo);
    }

    public static final Creator<TrendsFavor> CREATOR = new TrendsFavorCreator();

    /**
     * Reads the fields in exactly the order writeToParcel writes them. mTrendsUid comes back as 0,
     * and the JSON cache stays null.
     */
    public TrendsFavor(Parcel in) {
        setId(in.readInt());
        setTrendsId(in.readInt());
        setUid(in.readInt());
        setNickname(in.readString());
        setAvatar((PicUrl) in.readSerializable());
        setIsFriend(in.readInt());
        setGameArrayList((ArrayList<Game>) in.readSerializable());
        setManifesto(in.readString());
        setSex(in.readInt());
        setPlusv(in.readInt());
        setUserInfo((User) in.readSerializable());
    }

    public static ArrayList<TrendsFavor> parse(JSONArray joArray) throws JSONException {

        // Each element must be a JSON object. If getJSONObject or init throws, the whole parse
        // stops and no partial list is returned.
        ArrayList<TrendsFavor> favors = new ArrayList<>(joArray.length());
        int i = 0;
        int size = joArray.length();
        while (i < size) {

            TrendsFavor favor = new TrendsFavor();
            favor.init(joArray.getJSONObject(i));
            favors.add(favor);
            i++;
        }

        return favors;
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

    public int getTrendsUid() {
        return mTrendsUid;
    }

    public void setTrendsUid(int trendsUid) {
        this.mTrendsUid = trendsUid;
    }

    @Override
    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    public String getAvatar() {
        // Unlike getAvatarPicUrl, this does not create mAvatar.
        return mAvatar != null ? mAvatar.getUrl() : mHeadUrl;
    }

    @Override
    public boolean isOrganization() {
        // A favor giver is always reported as a person, not an organization.
        return false;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public PicUrl getAvatarPicUrl() {
        // Wraps mHeadUrl through PicUrl.newPicUrl on first use, then keeps that instance for later
        // calls.
        if (mAvatar == null) {
            mAvatar = PicUrl.newPicUrl(mHeadUrl);
        }
        return mAvatar;
    }

    public void setAvatar(PicUrl avatar) {
        this.mAvatar = avatar;
    }

    private int getIsFriend() {
        return mIsFriend;
    }

    public void setIsFriend(int isFriend) {
        this.mIsFriend = isFriend;
    }

    public ArrayList<Game> getGameArrayList() {
        return mGameArrayList;
    }

    private void setGameArrayList(ArrayList<Game> gameArrayList) {
        this.mGameArrayList = gameArrayList;
    }

    public String getManifesto() {
        return mManifesto;
    }

    public void setManifesto(String manifesto) {
        this.mManifesto = manifesto;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        this.mSex = sex;
    }

    private int getPlusv() {
        return mPlusv;
    }

    private void setPlusv(int plusv) {
        this.mPlusv = plusv;
    }

    public User getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(User userInfo) {
        this.mUserInfo = userInfo;
    }
}
