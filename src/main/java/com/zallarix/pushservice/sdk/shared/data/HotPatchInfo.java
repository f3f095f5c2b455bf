package com.zallarix.pushservice.sdk.shared.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot patch server's answer to "androidupdateinfo", a JSON object:
 * {"code":0,"msg":"...","version":3,"md5":"...","urls":["..."]}. Code 0 offers the patch of that
 * version, 4 means the server is busy, 1016 that the app has the newest patch; a body that is not
 * such an object reads as code -1.
 */
public class HotPatchInfo {

    public static final int CODE_OK = 0;
    public static final int CODE_BUSY = 4;
    public static final int CODE_NEWEST = 1016;
    public static final int CODE_INVALID = -1;

    private int code = CODE_INVALID;
    private String message = "";
    private int hotPatchVersion;
    private String md5 = "";
    private String[] urls = new String[0];

    public HotPatchInfo(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code", CODE_INVALID);
            message = json.optString("msg", "");
            hotPatchVersion = json.optInt("version", 0);
            md5 = json.optString("md5", "");
            JSONArray array = json.optJSONArray("urls");
            if (array != null) {
                urls = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    urls[i] = array.optString(i);
                }
            }
        } catch (JSONException e) {
            code = CODE_INVALID;
            message = "invalid response";
        }
    }

    public int getCode() {
        return code;
    }

    public int getHotPatchVersion() {
        return hotPatchVersion;
    }

    public String getMD5() {
        return md5;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getReadableResult() {
        return "code=" + code + ", msg=" + message;
    }
}
