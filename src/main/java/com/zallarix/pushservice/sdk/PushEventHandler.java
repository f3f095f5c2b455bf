package com.zallarix.pushservice.sdk;

import android.content.Context;
import android.os.Bundle;

import com.zallarix.pushservice.sdk.shared.data.BoundApplicationInfo;
import com.zallarix.pushservice.sdk.shared.data.PushMessage;

/**
 * The app's side of the push channel. The app names its subclass when it binds; the SDK builds it
 * by reflection in whatever process an event arrives, so it needs a public no-arg constructor.
 */
public abstract class PushEventHandler {

    /** The device is bound; info.deviceId is the token the app's server pushes to. */
    public abstract void onBindSuccessEvent(BoundApplicationInfo info, Context context);

    /** A notification message arrived; the answer says how to show it. */
    public abstract NotificationSettings onReceiveCommonMessageEvent(PushMessage message, Context context);

    /** The user tapped the notification of a message. */
    public abstract void onClickCommonMessageEvent(Bundle data, PushMessage message, Context context);

    /** A message with the app's own payload arrived. */
    public abstract void onReceiveCustomMessageEvent(PushMessage message, Context context);
}
