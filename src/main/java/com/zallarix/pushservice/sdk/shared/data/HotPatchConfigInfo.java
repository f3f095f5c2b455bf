package com.zallarix.pushservice.sdk.shared.data;

import com.zallarix.pushservice.sdk.shared.Misc;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

/**
 * The config.dy file of a hot patch folder, a JSON object. "versionCode" is the app version the
 * patch was made for, "allPatch" true means the patch replaces the whole folder; other keys are the
 * patch's own. A missing or unreadable file reads as empty.
 */
public class HotPatchConfigInfo {

    private JSONObject json;

    public HotPatchConfigInfo(File file) {
        String text = Misc.readStringFromFile(file);
        try {
            json = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    public int getVersionCode(int defaultValue) {
        return json.optInt("versionCode", defaultValue);
    }

    public boolean isAllPatch(boolean defaultValue) {
        return json.optBoolean("allPatch", defaultValue);
    }

    /** Takes the keys of an older config that this one does not set. */
    public void merge(HotPatchConfigInfo older) {
        Iterator<String> keys = older.json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!json.has(key)) {
                try {
                    json.put(key, older.json.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /** The config as the text of a config.dy file. */
    public String pack() {
        return json.toString();
    }
}
