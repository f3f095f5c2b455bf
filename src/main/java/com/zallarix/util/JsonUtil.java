/*
 * Parses only the first JSON value of the trimmed text with JSONTokener and sorts it by the Java
 * type it comes back as; detectJsonType is the same call.
 */
package com.zallarix.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Tells what a JSON text holds.
 */
public class JsonUtil {

    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

    /**
     * JSON_TYPE_OBJECT or JSON_TYPE_ARRAY when the text parses as one, else JSON_TYPE_ERROR.
     */
    public static JSON_TYPE getJsonType(String str) {
        // Null and "" return ERROR without parsing; text of only spaces reaches the tokenizer and
        // fails there.
        if (TextUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        try {
            // Only the first value is read and the rest is ignored, so "{} junk" gives
            // JSON_TYPE_OBJECT. A bare string, number or boolean parses but falls through to
            // ERROR.
            Object value = new JSONTokener(str.trim()).nextValue();
            if (value instanceof JSONObject) {
                return JSON_TYPE.JSON_TYPE_OBJECT;
            } else if (value instanceof JSONArray) {
                return JSON_TYPE.JSON_TYPE_ARRAY;
            }
        } catch (JSONException e) {
            return JSON_TYPE.JSON_TYPE_ERROR;
        }
        return JSON_TYPE.JSON_TYPE_ERROR;
    }

    public static JSON_TYPE detectJsonType(String str) {
        return getJsonType(str);
    }
}
