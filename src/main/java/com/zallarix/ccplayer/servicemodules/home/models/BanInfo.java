package com.zallarix.ccplayer.servicemodules.home.models;

import android.text.TextUtils;

import com.zallarix.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account's ban as the server sent it (stored as JSON): when it began and how long it lasts,
 * in ms; a length of -1 is a ban without end.
 */
public class BanInfo {

    public long mBanTime;

    public long mCreateTime;

    public BanInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            mBanTime = object.optLong("banTime");
            mCreateTime = object.optLong("createTime");
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("BanInfo", e);
            }
        }
    }
}
