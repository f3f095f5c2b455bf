/*
 * Tracks a post being sent: a status code from the "code" key, plus an id and a list of flagged
 * sensitive words set in code. getDesc turns failure codes into hint strings, and
 * getHtml5LocalState folds the codes into three coarser states.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.AppInfoUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时的状态
 */
public class SendState implements Serializable{

    private static final long serialVersionUID = -228527829879643620L;
    // 0：发帖成功
    public static final int CODE_SUCCESS = 0;
    // 1：正在发帖
    public static final int CODE_SEND_ING = 1;
    // 2：发帖失败
    public static final int CODE_SEND_FAIL = 2;
    // 3：内容有敏感词
    public static final int CODE_SENSITIVE = 3;

    public static final int CODE_VIDEO_TOO_LARGE = 4;
    
    public static final int CODE_VIDEO_COMPRESS_FAIL = 5;

    /**
     * These are the coarse states from getHtml5LocalState; 1 and 2 match the codes of the same
     * value, and 3 covers every code from 3 up.
     */
    public static final int LOADING_LOCAL_STATE = 1;
    public static final int FAIL_LOCAL_STATE = 2;
    public static final int ALERT_LOCAL_STATE = 3;


    @SerializedName("code")
    private int mCode; // 发帖状态值
    private int mSId;
    private List<String> mSensitiveWords = new ArrayList<String>(); // 敏感词

    /**
     * Shares the word list of src instead of copying it, so later edits through either instance
     * show in both.
     */
    public void copy(SendState src) {
    	this.mCode = src.mCode;
    	this.mSId = src.mSId;
    	this.mSensitiveWords = src.mSensitiveWords;
    }

    /**
     * Only codes 2 to 5 have hint strings; success, in-progress and unknown codes return an empty
     * string.
     */
    public String getDesc() {
        String desc = "";
        switch (mCode) {
            case CODE_SEND_FAIL: {
                desc = AppInfoUtil.getStringSafe(R.string.click_re_post);
            }  break;
            case CODE_SENSITIVE: {
                desc = AppInfoUtil.getStringSafe(R.string.sensitive_content_re_edit);
            }  break;

            case CODE_VIDEO_TOO_LARGE: {
                desc = AppInfoUtil.getStringSafe(R.string.video_too_large_re_edit);
            }  break;

            case CODE_VIDEO_COMPRESS_FAIL: {
                desc = AppInfoUtil.getStringSafe(R.string.video_compress_fail_re_edit);
            }  break;

            default: break;
        }
        return desc;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    /**
     * Caps the code at 3: for example, 1 stays loading, 2 stays fail, 4 (video too large) becomes
     * alert, and 0 stays 0.
     */
    public int getHtml5LocalState() {
    	return Math.min(mCode, ALERT_LOCAL_STATE);
    }

    public int getSId() {
        return mSId;
    }

    public void setSId(int sId) {
        this.mSId = sId;
    }

    public void setSensitiveWords(List<String> word) {
        this.mSensitiveWords = word;
    }

    public List<String> getSensitiveWords() {
        // Replaces a null list, such as setSensitiveWords(null) can leave, with an empty one so
        // that callers can iterate without checks.
        if(mSensitiveWords==null){
            this.mSensitiveWords = new ArrayList<String>();
        }
        return mSensitiveWords;
    }

}
