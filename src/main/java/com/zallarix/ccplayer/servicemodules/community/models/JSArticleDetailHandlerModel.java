/*
 * Holds the uid, game id and code, url and item type passed as JSON to an article detail handler,
 * built by createInstance through Gson. It also acts as an IUser carrying only the uid, with empty
 * nickname and avatar and no organization flag.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JSArticleDetailHandlerModel implements IUser,Serializable {

    private static final long serialVersionUID = -7746249356609684697L;

    @SerializedName("uid")
    private int  mUId;

    @SerializedName("gId")
    private int mGId;

    @SerializedName("gCode")
    private String mGCode = "";

    @SerializedName("url")
    private String mUrl = "";


    @SerializedName("itemType")
    private String mItemType = "";


    public JSArticleDetailHandlerModel()
    {

    }

    public static JSArticleDetailHandlerModel  createInstance(String json)
    {
        Gson gson = new Gson();
        // A new Gson per call; malformed JSON makes fromJson throw, and fields absent from the
        // JSON keep their initial values.
        JSArticleDetailHandlerModel model = gson.fromJson(json,JSArticleDetailHandlerModel.class);

        return model;

    }

    public int getUId()
    {
        return mUId;
    }

    public int getGId()
    {
        return mGId;
    }

    public String getGCode()
    {
        return mGCode;

    }

    public String getUrl()
    {
        return mUrl;

    }

    public String getItemType()
    {
        return mItemType;

    }

    @Override
    public int getUid() {
        // The IUser uid reads the same field as getUId.
        return getUId();
    }

    @Override
    public String getNickname() {
        return "";
    }

    @Override
    public String getAvatar() {
        return "";
    }


    @Override
    public boolean isOrganization() {
        return false;
    }
}
