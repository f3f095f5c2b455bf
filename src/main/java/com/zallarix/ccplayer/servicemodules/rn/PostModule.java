/*
 * Native module named post that turns JavaScript calls into EventBus events and exposes layout
 * constants to scripts. sendEvent parses the JSON payload into a ReactEventModel, tags it with the
 * event name and posts it wrapped in a ReactEventHolder, so EventBus subscribers such as
 * PostEventHandler pick it up.
 */
package com.zallarix.ccplayer.servicemodules.rn;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReactEventModel;
import com.zallarix.ccplayer.servicemodules.rn.wrappers.ReactEventHolder;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.cyrovel.youxin.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des:视贴模块的消息分发原生module
 */

public class PostModule extends ReactContextBaseJavaModule {

    public PostModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "post";
    }

    /**
     * 视贴的消息通知
     *
     * @param eventName ReactNative传过来的时间类型
     * @param result    ReactNative传过来的json数据
     */
    public void sendEvent(String eventName, String result) {
        // This overload serves Java callers and passes no callback; it is not exposed to
        // JavaScript because it lacks @ReactMethod.
        sendEvent(eventName, result, null);
    }

    @ReactMethod
    public void sendEvent(String eventName, String result, Callback callback) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HTML5", "JSInterface getEventParam eventName=" + eventName + ",result=" + result);
        }
        ReactEventModel model;
        // An empty or null payload yields a model holding just the name; otherwise the passed name
        // overrides any name parsed from the JSON.
        if (TextUtils.isEmpty(result)) {
            model = new ReactEventModel(eventName);
        } else {
            model = com.lzy.okcallback.GsonUtils.fromJson(result, ReactEventModel.class);
            model.setEventName(eventName);
        }
        // Only isLogin events carry the callback and raw JSON, so only those handlers can answer
        // back to JavaScript.
        if (TextUtils.equals("isLogin", eventName)) {
            model.setReactCallback(callback);
            model.setOriginalJsonData(result);
        }
        EventBus.getDefault().post(ReactEventHolder.wrap(model));
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> values = new ArrayMap<>();
        // The title bar dimension in pixels plus the status bar height, truncated to int; for
        // example, 144.0 + 72 gives 216.
        int currentTitleBar = (int) (AppContext.getInstance().getResources().getDimension(R.dimen.title_bar_height) + ScreenUtils.
                getStatusBarHeight(getCurrentActivity()));
        values.put("navigatorHeight", currentTitleBar);//新图片详情的titlebar的距离；
        values.put("domain", "https://api.example");//rn请求接口外链的域名
        values.put("isDebug", false);
        values.put("emojiSize", ScreenUtils.dp2px(18.0F));
        return values;
    }
}
