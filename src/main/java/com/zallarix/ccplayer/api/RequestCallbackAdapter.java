/*
 * Turns each OkGo string reply into exactly one call on the wrapped RequestCallback. onSuccess
 * parses the body, checks the code, finds the target type by reflection on the callback's class,
 * and converts "data" with Gson. onError forwards transport failures.
 */
package com.zallarix.ccplayer.api;

import com.zallarix.ccplayer.http.RequestCallback;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the envelope of a reply and hands its "data", parsed into the type the RequestCallback
 * names, to the callback; a failed code or request reaches it as a VolleyError. For a Boolean
 * callback the answer is whether the code was a success.
 */
final class RequestCallbackAdapter<T> extends com.lzy.okgo.callback.StringCallback {

    private final RequestCallback<T> callback;

    RequestCallbackAdapter(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Walks the callback's class and its superclasses for a directly declared RequestCallback<X>
     * and returns X. It gives Object.class when none is found, for example for a raw
     * implementation.
     */
    static Type resultType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestCallback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String body, Call call, Response response) {
        T result;
        try {
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            // A missing "code" counts as 0, so it fails; only 200 or 1 pass.
            int code = envelope.has("code") ? envelope.get("code").getAsInt() : 0;
            boolean success = code == 200 || code == 1;
            if (!success) {
                JsonElement desc = envelope.get("Desc");
                // Without a usable "Desc", {"code":500} fails with the message "code 500".
                callback.onFailure(new VolleyError(desc == null || desc.isJsonNull() ? "code " + code : desc.getAsString()));
                return;
            }
            Type type = resultType(callback);
            JsonElement data = envelope.get("data");
            if (data != null && !data.isJsonNull()) {
                result = new Gson().fromJson(data, type);
            } else {
                // An absent or null "data" gives TRUE to a Boolean callback and null to any other.
                result = type == Boolean.class ? (T) Boolean.TRUE : null;
            }
        } catch (RuntimeException e) {
            // A body that is not an object, a non-numeric code, or data Gson cannot map all end
            // here.
            callback.onFailure(new VolleyError(e));
            return;
        }
        // This call is outside the try, so an exception from the callback itself is not turned
        // into onFailure.
        callback.onSuccess(result);
    }

    @Override
    public void onError(String body, Call call, Response response, Exception e, boolean isFromCache) {
        super.onError(body, call, response, e, isFromCache);
        callback.onFailure(new VolleyError(e));
    }
}
