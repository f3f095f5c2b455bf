/*
 * Converts an H5 endpoint's HTTP body into an H5Response. Codes 200 and 1 mean success: any
 * AppAlert with a type is posted on the EventBus, the whole body is mapped by Gson to type, and
 * msg.list is kept as raw JSON. Other codes give an empty response carrying only code and Desc.
 */
package com.zallarix.ccplayer.servicemodules.html5.callback;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;
import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;
import com.google.gson.Gson;
import com.lzy.okcallback.GsonConverter;
import com.lzy.okcallback.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ResponseConverter<T> extends GsonConverter<T> {

    @Override
    public T convertSuccess(Response response) throws JSONException, java.io.IOException {

        // H5Callback sets type before calling; otherwise the superclass's type argument is used,
        // which is concrete only in a subclass that names it.
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            type = params[0];
        }

        // The body can be read only once, so it is kept as a string and parsed twice.
        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);
        // A missing code reads as 0 and goes to the failure branch.
        int code = jsonObject.optInt("code");
        String desc = jsonObject.optString("Desc");
        String AppAlert = jsonObject.optString("AppAlert");
        AppAlert mAlert = null;
        if (!TextUtils.isEmpty(AppAlert)) {
            mAlert = new Gson().fromJson(AppAlert, AppAlert.class);
        }

        H5Response lzyResponse;
        if (code == 200 || code == 1) {
            if (mAlert != null && !TextUtils.isEmpty(mAlert.getType())) {
                // 如果alert存在，发布通知消息
                EventBus.getDefault().post(BadgeAlertMapper.fromAlert(mAlert));
            }

            // msg is an object for lists and a plain value for the rest (a collect id, a short
            // link, a message); only an object has a list.
            JSONObject msgObj = jsonObject.optJSONObject("msg");
            String list = msgObj == null ? "" : msgObj.optString("list");

            // type must resolve to an H5Response type for this cast to hold.
            lzyResponse = (H5Response) GsonUtils.fromJson(gson, body, type);
            lzyResponse.setListJson(list);
        } else {
            lzyResponse = new H5Response<>();
            lzyResponse.setCode(code);
            lzyResponse.setDesc(desc);
        }

        return (T) lzyResponse;
    }

}
