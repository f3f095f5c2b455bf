package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.Logger2;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A module entry of a community head (title, icon, link), as ModuelConfig with its new icon and
 * badge.
 */
public class ModuleConfig extends ModuelConfig {

    private static final long serialVersionUID = 1L;

    @SerializedName("newImg")
    private String mNewImag;

    @SerializedName("badgeURL")
    private String mBadgeURL;

    public String getNewImag() {
        return mNewImag;
    }

    public String getBadgeURL() {
        return mBadgeURL;
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        super.init(json);
        mNewImag = json.optString("newImg");
        mBadgeURL = json.optString("badgeURL");
    }

    /**
     * Returns null only for null input; parsing stops at the first element that is not an object.
     */
    public static List<ModuleConfig> getModuleConfigs(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<ModuleConfig> configs = new ArrayList<ModuleConfig>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ModuleConfig config = new ModuleConfig();
                config.init(jsonArray.getJSONObject(i));
                configs.add(config);
            }
        } catch (JSONException e) {
            if (Logger2.isEnabled()) {
                Logger2.logException("ModuleConfig", e);
            }
        }
        return configs;
    }
}
