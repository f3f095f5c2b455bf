package com.zallarix.ccplayer.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.ccplayer.api.ApiClient;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.notification.NotificationHelper;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.pushservice.sdk.NotificationSettings;
import com.zallarix.pushservice.sdk.PushEventHandler;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.CommonContentMessage;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;
import com.zallarix.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's handler of the push channel, bound at start-up. The bound device id is kept as the
 * app's push id (sent with /user/pushToken). A custom message's payload is a PushNews in JSON,
 * posted on the EventBus (CommonEventBusManager shows or relays it). A notification message
 * (style 1) is a CommonContentMessage whose extras hold a "url" or the PushNews fields; a tap on it
 * goes to NotificationReceiver as a tap on the app's own link or push notification does.
 */
public class AppPushEventHandler extends PushEventHandler {

    private static final String TAG = "AppPushEventHandler";

    @Override
    public void onBindSuccessEvent(BoundApplicationInfo info, Context context) {
        LogUtil.logInfo(TAG, "push bound " + info.deviceId);
        AppSettings.setPushId(info.deviceId);
        // A signed-in account tells the server the device's push id at once.
        if (AppContext.getInstance().getAccountUid() > 0) {
            ApiClient.sendPushToken(context);
        }
    }

    @Override
    public NotificationSettings onReceiveCommonMessageEvent(PushMessage message, Context context) {
        NotificationSettings settings = new NotificationSettings();
        settings.smallIcon = R.drawable.icon;
        return settings;
    }

    @Override
    public void onClickCommonMessageEvent(Bundle data, PushMessage message, Context context) {
        CommonContentMessage content = message.commonContentMessage;
        if (content == null) {
            return;
        }
        String url = content.extras == null ? null : content.extras.get("url");
        Intent intent;
        if (!TextUtils.isEmpty(url)) {
            intent = new Intent("com.cyrovel.youxin.notification");
            intent.putExtra("PARAM_TYPE", 3);
            intent.putExtra("youxinUrl", url);
        } else {
            Gson gson = new Gson();
            PushNews news = content.extras == null ? new PushNews()
                    : gson.fromJson(gson.toJsonTree(content.extras), PushNews.class);
            if (TextUtils.isEmpty(news.alert)) {
                news.alert = content.content;
            }
            intent = NotificationHelper.createPushNewsIntent(news);
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceiveCustomMessageEvent(PushMessage message, Context context) {
        PushNews news = parse(message);
        if (news != null) {
            EventBus.getDefault().post(news);
        }
    }

    static PushNews parse(PushMessage message) {
        String text = message.getPayloadText();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new Gson().fromJson(text, PushNews.class);
        } catch (RuntimeException e) {
            LogUtil.logException(TAG, e);
            return null;
        }
    }
}
