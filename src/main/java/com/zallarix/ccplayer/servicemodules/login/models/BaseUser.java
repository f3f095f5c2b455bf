/*
 * Carries a user's uid and nickname through three routes that must stay in step: Gson fills the
 * fields from the keys uid and nickname, a Parcel writes and reads them in that order, and
 * toBaseJSONObject builds a JSON object under the same two keys.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The part every user shares: uid and nickname, the pair an at-user list carries.
 */
public class BaseUser implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * createFromParcel always builds a plain BaseUser through the Parcel constructor, so whatever
     * comes back from this creator holds only uid and nickname.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel in) {
            return new BaseUser(in);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };

    @SerializedName("uid")
    private int mUid;
    @SerializedName("nickname")
    private String mNickname = "";

    public BaseUser() {
    }

    public BaseUser(int uid, String nickname) {
        mUid = uid;
        mNickname = nickname;
    }

    /**
     * Reads in the same order writeToParcel writes, uid then nickname; changing one order without
     * the other swaps the values into the wrong fields.
     */
    protected BaseUser(Parcel in) {
        mUid = in.readInt();
        mNickname = in.readString();
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * uid and nickname only, the form of an at-user entry.
     */
    public JSONObject toBaseJSONObject() {
        JSONObject object = new JSONObject();
        // A JSONException is only printed, so the caller still gets the object, holding whichever
        // keys were put before the failure.
        try {
            object.put("uid", getUid());
            object.put("nickname", getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mUid);
        out.writeString(mNickname);
    }
}
