package com.zallarix.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the screens that hand a Gson to their response callbacks.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
