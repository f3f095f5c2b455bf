/*
 * Describes a downloadable plugin attached to a post: its name, url, size, creation time and
 * download state. init copies values from a JSON object and then calls refreshState. refreshState
 * sets the state to 1 when the download manager holds an entry for this plugin under the current
 * account, and to 0 otherwise. getPluginList builds the list from a JSON array string.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.Logger2;
import com.google.gson.annotations.SerializedName;
import com.lzy.okserver.download.DownloadManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子相关插件
 */
public class Plugin implements Serializable {

    private static final long serialVersionUID = -1613486431371691918L;

    /**
     * 插件名称
     */
    @SerializedName("pluginName")
    private String mName;

    /**
     * 插件url地址
     */
    @SerializedName("pluginUrl")
    private String mUrl;

    /**
     * 插件大小
     */
    @SerializedName("pluginSize")
    private long mSize;

    /**
     * 下载状态
     */
    private int mState;

    /**
     * 创建时间
     */
    @SerializedName("pluginCreateTime")
    private long mTime;

    public void init(JSONObject json) throws JSONException {

        setName(json.optString("pluginName"));
        setUrl(json.optString("pluginUrl"));
        setSize(json.optLong("pluginSize"));

        // Runs after setUrl because the download key is built from the url.
        refreshState();
    }

    /**
     * Returns null for a null string, for one that JsonUtil does not class as an array, for an
     * empty array, or for a parse failure. A JSONException after the list exists returns the
     * plugins built so far. init reads no creation time, so mTime stays 0 on this path.
     */
    public static ArrayList<Plugin> getPluginList(String str) {
        ArrayList<Plugin> plugins = null;
        if (str == null || JsonUtil.getJsonType(str) != JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY) {
            return plugins;
        }
        try {
            JSONArray jsonArray = new JSONArray(str);
            if (jsonArray.length() <= 0) {
                return null;
            }
            plugins = new ArrayList<Plugin>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                Plugin plugin = new Plugin();
                plugin.init(json);
                plugins.add(plugin);
            }
        } catch (JSONException e) {
            if (Logger2.isEnabled()) {
                Logger2.logException("HomeActivity", e);
            }
        }
        return plugins;

    }

    public void refreshState() {
        // The key joins the account uid and the url: uid 42 and url u give "42_u". As a result,
        // the same plugin can show as downloaded for one account and not for another.
        String cacheKey = AppContext.getInstance().getAccountUid() + "_" + getUrl();
        setState(DownloadManager.getInstance().getDownloadInfo(cacheKey) == null ? 0 : 1);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

}
