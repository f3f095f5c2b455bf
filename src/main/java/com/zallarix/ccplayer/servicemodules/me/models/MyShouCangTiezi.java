/*
 * Turns a JSON response of collected items into a list of flat maps. init reads tab, total and
 * count, then picks one of two row parsers based on tab. Each parser replaces data with a new list
 * of HashMaps keyed by fixed names. Tab 0 rows hold post fields such as tid, nickname,
 * commentCount and a "new" flag. Tab 1 rows hold gid, type, cid and img. Any other tab value
 * leaves data as it was.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShouCangTiezi {
    public int tab;
    public int total;
    public int count;
    public ArrayList<HashMap<String, Object>> data;

    /**
     * A null object changes nothing, so tab, total, count and data keep their earlier values.
     */
    protected void init(JSONObject object) throws JSONException {

        if (object != null) {
            tab = object.optInt("tab");
            total = object.optInt("total");
            count = object.optInt("count");
            if (tab == 0) {
                setTieziData(object.optJSONArray("data"));
            } else if (1 == tab) {
                setElseData(object.optJSONArray("data"));
            }
        }
    }

    public void setTieziData(JSONArray tiezis) {
        data = new ArrayList<HashMap<String, Object>>();
        // data is assigned before the loop, so a null or missing array leaves an empty list, not
        // null. Missing keys become 0 or "" through optInt and optString.
        for (int i = 0; tiezis != null && i < tiezis.length(); i++) {
            JSONObject tiezi = tiezis.optJSONObject(i);
            final HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("uid", tiezi.optInt("uid"));
            item.put("tid", tiezi.optInt("tid"));
            item.put("title", tiezi.optString("title"));
            item.put("nickname", tiezi.optString("nickname"));
            item.put("commentCount", tiezi.optInt("commentCount"));
            item.put("collectTime", tiezi.optString("collectTime"));
            item.put("new", tiezi.optInt("new"));

            data.add(item);
        }
    }

    public void setElseData(JSONArray tiezis) {
        // Same loop as setTieziData but with the tab-1 key set; collectTime stays a string here
        // too.
        data = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; tiezis != null && i < tiezis.length(); i++) {
            JSONObject tiezi = tiezis.optJSONObject(i);
            final HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("uid", tiezi.optInt("uid"));
            item.put("gid",tiezi.optInt("gid"));
            item.put("type",tiezi.optInt("type"));
            item.put("cid",tiezi.optInt("cid"));
            item.put("img",tiezi.optString("img"));
            item.put("title",tiezi.optString("title"));
            item.put("collectTime",tiezi.optString("collectTime"));
            data.add(item);
        }
    }
}
