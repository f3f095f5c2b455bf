package com.zallarix.ccplayer.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;
import com.zallarix.pushservice.sdk.NotificationSettings;
import com.zallarix.pushservice.sdk.PushEventHandler;
import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;
import com.zallarix.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's handler of the push channel, bound at start-up. A message's payload is a PushNews in
 * JSON: a custom message is posted on the EventBus (CommonEventBusManager shows or relays it), a tap
 * on a notification message goes to NotificationReceiver as a tap on a push notification does.
 */
public class AppPushEventHandler extends PushEventHandler {

    private static final String TAG = "AppPushEventHandler";

    @Override
    public void onBindSuccessEvent(BoundApplicationInfo info, Context context) {
        LogUtil.logInfo(TAG, "push bound " + info);
    }

    @Override
    public NotificationSettings onReceiveCommonMessageEvent(PushMessage message, Context context) {
        NotificationSettings settings = new NotificationSettings();
        settings.smallIcon = R.drawable.icon;
        PushNews news = parse(message);
        if (news != null && !TextUtils.isEmpty(news.alert)) {
            settings.content = news.alert;
        }
        return settings;
    }

    @Override
    public void onClickCommonMessageEvent(Bundle data, PushMessage message, Context context) {
        PushNews news = parse(message);
        if (news == null) {
            return;
        }
        Intent intent = new Intent("com.cyrovel.youxin.notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("PARAM_TYPE", 1);
        intent.putExtra("PUSH_NEWS", news);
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
