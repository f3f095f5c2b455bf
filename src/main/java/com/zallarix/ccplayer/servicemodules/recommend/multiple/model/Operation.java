/*
 * Holds one server-described set of actions under a unique id and turns the raw "options" JSON
 * maps into Option objects. Gson fills mUniId and mOptionParamList. getOptionList converts the
 * maps on its first call and caches the result, and getOption searches that cached list. Because
 * the conversion runs only once, later changes to the raw map list are not seen.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.util.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Operation implements Serializable {

    private static final long serialVersionUID = 5123036525919833713L;
    @SerializedName("uniId")
    private String mUniId = "";
    @SerializedName("options")
    private List<HashMap<String, JsonElement>> mOptionParamList;
    /**
     * Built lazily from mOptionParamList; null means it has not been converted yet.
     */
    private List<Option> mOptionList;

    public String getUniId() {
        return mUniId;
    }

    public void setUniId(String uniId) {
        mUniId = uniId;
    }

    public List<Option> getOptionList() {
        // Converts only on the first call. An empty list is cached even when there are no raw
        // options, so every later call returns the same instance.
        if (mOptionList == null) {
            mOptionList = new ArrayList<>();
            if (mOptionParamList != null) {
                try {
                    for (HashMap<String, JsonElement> optionParamMap : mOptionParamList) {
                        Option option = new Option();
                        Set<String> optionParamSet = optionParamMap.keySet();
                        HashMap<String, String> params = new HashMap<>(optionParamSet.size());
                        for (String key : optionParamSet) {
                            JsonElement value = optionParamMap.get(key);
                            //单独处理的类型
                            if ("type".equals(key)) {
                                // "type" and "enabled" are set on the Option and also fall through
                                // to params as strings. Only "title" skips params, through the
                                // continue.
                                option.setType(value.getAsString());
                            } else if ("enabled".equals(key)) {
                                option.setEnable(value.getAsInt());
                            } else if ("title".equals(key)) {
                                // The title value must be a JSON object of strings keyed by
                                // enabled state, e.g. {"1":"Pin","0":"Unpin"}, which
                                // Option.getTitle looks up.
                                JsonObject jsonObject = value.getAsJsonObject();
                                Set<String> keys = jsonObject.keySet();
                                Map<String, String> titles = new HashMap<>(keys.size());
                                for (String k : keys) {
                                    titles.put(k, jsonObject.get(k).getAsString());
                                }
                                option.setTitles(titles);
                                continue;
                            }
                            // Every other key keeps its string form, e.g. "postId": 12 becomes
                            // "12".
                            params.put(key, value.getAsString());
                        }
                        option.setParams(params);
                        mOptionList.add(option);
                    }
                } catch (Exception e) {
                    // A value of the wrong JSON shape throws and stops the conversion. Options
                    // converted before it stay in the cached list and the rest are dropped.
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
        return mOptionList;
    }

    public Option getOption(String type) {
        // Returns the first option whose type matches, or null when none matches.
        Option result = null;
        for (Option option : getOptionList()) {
            if (option.getType().equals(type)) {
                result = option;
                break;
            }
        }
        return result;
    }
}
