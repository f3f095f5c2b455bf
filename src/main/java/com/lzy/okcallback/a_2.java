package com.lzy.okcallback;

import com.google.gson.stream.JsonReader;

/**
 * Short entry points to GsonUtils' lenient parsing.
 */
public final class a_2 {

    private a_2() {
    }

    public static <T> T a(String json, Class<T> classOfT) {
        return GsonUtils.fromJson(json, classOfT);
    }

    public static <T> T a(JsonReader reader, Class<T> classOfT) {
        return GsonUtils.fromJson(reader, classOfT);
    }
}
