package com.zallarix.util;

import android.app.IntentService;
import android.content.Intent;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.notification.NotificationHelper;

/**
 * Started by the daily alarm of {@link ReminderAlarm}: reminds the user to sign in with a
 * notification, unless the sign-in is already recorded for today. The notice is of type 1, which
 * the notification receiver routes to the home screen.
 */
public class SignInService extends IntentService {

    static final int NOTIFY_TYPE_SIGN_IN = 1;

    public SignInService() {
        super("SignInService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!ReminderAlarm.isRedPointToday()) {
            NotificationHelper.notifyType(this, getString(R.string.sign_in_reminder), NOTIFY_TYPE_SIGN_IN);
        }
    }
}
