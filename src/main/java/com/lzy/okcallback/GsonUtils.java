/*
 * Parses JSON through one shared Gson that reads int and Integer fields leniently. The nested
 * holder class is only initialized when getGson first reads it, so the Gson is built once, on
 * first use, under the JVM's class-initialization locking. Each fromJson overload delegates to
 * that instance. The three-argument form lets a caller pass its own Gson, and it falls back to the
 * shared one when given null.
 */
package com.lzy.okcallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.nostra13.universalimageloader.b.StringHelper;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson getGson() {
        return GsonHolder.gson;
    }

    /**
     * The holder keeps construction lazy: loading GsonUtils alone does not build the Gson.
     */
    private static class GsonHolder {
        private static Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .create();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(JsonReader json, Type type) {
        return getGson().fromJson(json, type);
    }

    /**
     * A caller-supplied Gson is used as is, so it only gets the lenient int handling if the caller
     * registered it.
     */
    public static <T> T fromJson(Gson gson, String json, Type type) {
        if (gson == null) {
            gson = getGson();
        }
        return gson.fromJson(json, type);
    }

    // Lenient int adapter: empty, "null" or non-numeric strings are read as 0.
    private static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseInt(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonPrimitive(src, typeOfSrc, context);
        }

        /**
         * Trace: "" gives 0 and "null" gives 0, while "12" passes both checks and reaches
         * getAsInt, giving 12. If getAsString itself throws, that exception is swallowed and the
         * code falls through to getAsInt.
         */
        public Integer parseInt(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                String str = json.getAsString();
                if ("".equals(str) || "null".equals(str)) {
                    return 0;
                } else if (!StringHelper.isInteger(str)) {
                    return 0;
                }

            } catch (Exception e) {
            }

            try {
                // A NumberFormatException is rethrown as JsonSyntaxException, so Gson reports a
                // parse failure; any other exception propagates unchanged.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement toJsonPrimitive(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

    }
}
