/*
 * Converts a response body into T. It reads the body once as a string, inspects code, Desc and
 * AppAlert with JSONObject, then either parses the whole string with Gson into type or builds a
 * bare error envelope. setType and setGson are expected before convertSuccess. An AppAlert with a
 * non-empty type is mapped by BadgeAlertMapper and posted on the default EventBus, except on the
 * error paths for SimpleResponse and LzyResponse.
 */
package com.lzy.okcallback;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;
import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;
import com.zallarix.util.JsonUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseConverter<T> implements com.lzy.okgo.convert.Converter<T> {

    protected Type type;
    protected Gson gson;

    public void setType(Type type) {
        this.type = type;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    @Override
    public T convertSuccess(Response response) throws JSONException, IOException {
        if (type == null) {
            // This fallback needs a subclass of ResponseConverter<X>. A direct instance has Object
            // as its generic superclass, which is not a ParameterizedType, so the cast throws.
            Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            type = t;
        }
        // The body can be read only once, so the same string feeds both JSONObject and Gson.
        String json = response.body().string();
        JSONObject jsonObject = new JSONObject(json);
        // A missing code reads as 0, which takes the error branch.
        int code = jsonObject.optInt("code");
        String desc = jsonObject.optString("Desc");
        String alert = jsonObject.optString("AppAlert");
        AppAlert appAlert = null;
        if (!TextUtils.isEmpty(alert)) {
            // A plain Gson is used here, without the lenient int adapter.
            appAlert = new Gson().fromJson(alert, AppAlert.class);
        }
        T serializable = null;
        if (code == 200
                || code == 1) {
            if (appAlert != null && !TextUtils.isEmpty(appAlert.getType())) {
                org.greenrobot.eventbus.EventBus.getDefault().post(BadgeAlertMapper.map(appAlert));
            }
            serializable = GsonUtils.<T>fromJson(gson, json, type);
        } else {
            // This matches the exact SimpleResponse class only. Code, Desc and needLogout are
            // filled in by hand, and every other field keeps its default.
            if (type == SimpleResponse.class) {
                SimpleResponse simpleResponse = new SimpleResponse();
                serializable = (T) simpleResponse;
                simpleResponse.setCode(code);
                simpleResponse.setDesc(desc);
                simpleResponse.setNeedLogout(jsonObject.optBoolean("needLogout"));
            } else if (type instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) type).getRawType();
                Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                if (rawType == LzyResponse.class) {
                    String msg = jsonObject.optString("msg");
                    // A bare envelope is built when there are no type arguments, or when
                    // detectJsonType reports msg as JSON_TYPE_ERROR; otherwise the full body is
                    // parsed.
                    if (actualTypeArguments == null || actualTypeArguments.length <= 0 || JsonUtil.detectJsonType(msg) == JsonUtil.JSON_TYPE.JSON_TYPE_ERROR) {
                        LzyResponse<?> lzyResponse = new LzyResponse();
                        lzyResponse.setCode(code);
                        // With Desc "" and msg "x", desc becomes "x".
                        lzyResponse.setDesc(!TextUtils.isEmpty(desc) ? desc : msg);
                        lzyResponse.setNeedLogout(jsonObject.optBoolean("needLogout"));
                        serializable = (T) lzyResponse;
                    } else {
                        serializable = GsonUtils.<T>fromJson(gson, json, type);
                    }
                } else {
                    if (appAlert != null && !TextUtils.isEmpty(appAlert.getType())) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(BadgeAlertMapper.map(appAlert));
                    }
                    // Other parameterized types are parsed as on success, so the error code
                    // reaches the caller only through fields of T.
                    serializable = GsonUtils.<T>fromJson(gson, json, type);
                }
            } else {
                if (appAlert != null && !TextUtils.isEmpty(appAlert.getType())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(BadgeAlertMapper.map(appAlert));
                }
                serializable = GsonUtils.<T>fromJson(gson, json, type);
            }
        }
        // The result is null only if Gson returned null.
        return serializable;
    }
}
