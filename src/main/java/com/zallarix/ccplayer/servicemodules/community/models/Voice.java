/*
 * Holds one voice clip read by Gson: an id, a content string, a duration, an audio URL and two
 * class labels, plus a text and an icon that are set only in code. getTime formats the stored
 * millisecond duration for display, and toReactJson packs the text, formatted duration, icon and
 * URL into a one-element JSON array.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Voice implements Serializable{
    
    private static final long serialVersionUID = 4463240245393619261L;

    @SerializedName("id")
    private int mVoiceId = 0;

    @SerializedName("content")
    private String mVoiceString = "";
    
    @SerializedName("duration")
    private String mTime;

    /**
     * This field is not mapped to a JSON key, and it, not mVoiceString, is what toReactJson sends
     * as "content".
     */
    private String mText;
    
    @SerializedName("voice")
    private String mUrl = "";
    
    @SerializedName("firstClass")
    private String mFirstType = "";
    
    @SerializedName("secondClass")
    private String mSecondType = "";    
    
    private String mIcon;

    public int getVoiceId() {
        return mVoiceId;
    }

    public void setVoiceId(int voiceId) {
        this.mVoiceId = voiceId;
    }

    public String getVoiceString() {
        return mVoiceString;
    }
    
    public void setVoiceString(String voiceString) {
        this.mVoiceString = voiceString;
    }
    
    /**
     * A duration under a minute shows as seconds, so "45000" gives 45". Longer ones show minutes
     * and leftover seconds, so "90500" gives 1' 30" and "120000" gives 2'. Any parse failure,
     * including a null duration, returns the raw string unchanged.
     */
    public String getTime() {

        String mTimeString;
        try {
            long time = Long.valueOf(this.mTime).longValue();// 单位为毫秒
            if (time < 60 * 1000) {
                // Integer division drops the remainder, so 999 ms shows as 0".
                mTimeString = (time / 1000) + "\"";
            } else {
                long minute = time / (60 * 1000);
                long second = (time % (60 * 1000)) / 1000;
                if (second == 0) {
                    mTimeString = minute + "'";
                } else {
                    mTimeString = minute + "' " + second + "\"";
                }
            }
        } catch (Exception e) {
            mTimeString = mTime;
        }
        return mTimeString;
    } 

    public void setTime(String mTime) {
        this.mTime = mTime;
    }
    
    public String getUrl() {
        return mUrl;
    }
    
    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getFirstType() {
        return mFirstType;
    }
    
    public void setFirstType(String firstType) {
        this.mFirstType = firstType;
    }

    public String getSecondType() {
        return mSecondType;
    }

    public void setSecondType(String secondType) {
        this.mSecondType = secondType;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * Wraps a single object in an array under the keys content, duration, icon and url. Because
     * org.json's put with a null value removes the key, an unset text or icon is absent from the
     * output.
     */
    public JSONArray toReactJson() throws JSONException {
        JSONArray voices = new JSONArray();
        JSONObject voice = new JSONObject();
        voice.put("content", getText());
        voice.put("duration", getTime());
        voice.put("icon", getIcon());
        voice.put("url", getUrl());
        voices.put(voice);
        return voices;
    }


    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
