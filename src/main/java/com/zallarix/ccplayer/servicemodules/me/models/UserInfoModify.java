/*
 * Collects profile changes as string key-value pairs through chained params calls. FieldsAdapter
 * lets Gson write them as a flat JSON object and read them back, so the map never appears as a
 * nested field.
 */
package com.zallarix.ccplayer.servicemodules.me.models;

import android.support.v4.util.ArrayMap;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * The fields of the account's profile to change, by their server names (sex, photo, background,
 * wjacct, ...). Serialized as one JSON object of those fields, so the request sends each as one
 * parameter.
 */
@JsonAdapter(UserInfoModify.FieldsAdapter.class)
public class UserInfoModify {

    private final ArrayMap<String, String> updateInfos = new ArrayMap<>();

    public static UserInfoModify createInstance() {
        return new UserInfoModify();
    }

    public UserInfoModify params(String key, Object value) {
        // Each value is stored in its String.valueOf form, so 1 becomes "1", while null stays
        // null. Calling params again with the same key replaces the earlier value.
        updateInfos.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public ArrayMap<String, String> getUpdateInfos() {
        return updateInfos;
    }

    static final class FieldsAdapter extends TypeAdapter<UserInfoModify> {
        @Override
        public void write(JsonWriter out, UserInfoModify modify) throws IOException {
            out.beginObject();
            for (Map.Entry<String, String> entry : modify.updateInfos.entrySet()) {
                out.name(entry.getKey()).value(entry.getValue());
            }
            out.endObject();
        }

        @Override
        public UserInfoModify read(JsonReader in) throws IOException {
            UserInfoModify modify = new UserInfoModify();
            in.beginObject();
            while (in.hasNext()) {
                // Each value is read with nextString, which accepts JSON strings and numbers. A
                // nested object, an array or a null value throws instead.
                modify.params(in.nextName(), in.nextString());
            }
            in.endObject();
            return modify;
        }
    }
}
