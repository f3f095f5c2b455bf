package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An unsent floor or reply text, kept per id (floor pcId or reply pId). isChange tells
 * AppCacheStore whether it has to be written again.
 */
public class Draft {

    private int mId;
    private String mContent;
    private boolean mChange;

    public Draft(int id) {
        mId = id;
    }

    public Draft(JSONObject json) {
        mId = json.optInt("id");
        mContent = json.optString("content");
    }

    public int getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Marks the draft changed only when the text differs from what it holds.
     */
    public void setContent(String content) {
        if (!TextUtils.equals(mContent, content)) {
            mContent = content;
            mChange = true;
        }
    }

    public boolean isChange() {
        return mChange;
    }

    public void setChange(boolean change) {
        mChange = change;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", mId);
            json.put("content", mContent);
        } catch (JSONException e) {
            // keys are plain strings
        }
        return json;
    }
}
