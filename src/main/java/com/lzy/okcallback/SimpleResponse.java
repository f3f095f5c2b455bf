package com.lzy.okcallback;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The envelope every API reply carries: "code" (200 or 1 is success), "Desc", and a flag that the
 * server ended the session, which makes the dispatcher start the re-login instead of the callback.
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("code")
    private int mCode;

    @SerializedName("Desc")
    private String mDesc;

    @SerializedName("needLogout")
    private boolean mNeedLogout;

    /**
     * Reads code and desc from a reply text ("Desc", else a text "msg"). Text that is not a JSON
     * object leaves code -1000000, the code for "no reply".
     */
    public void init(String json) {
        mCode = -1000000;
        mDesc = "";
        try {
            JSONObject object = new JSONObject(json);
            mCode = object.optInt("code", -1000000);
            mDesc = object.optString("Desc");
            if (mDesc.isEmpty() && !(object.opt("msg") instanceof JSONObject)) {
                mDesc = object.optString("msg");
            }
            mNeedLogout = object.optBoolean("needLogout");
        } catch (Exception e) {
            // not a reply: the sentinel code stays
        }
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public boolean isSuccess() {
        return mCode == 200 || mCode == 1;
    }

    public boolean isNeedLogout() {
        return mNeedLogout;
    }

    public void setNeedLogout(boolean needLogout) {
        this.mNeedLogout = needLogout;
    }
}
