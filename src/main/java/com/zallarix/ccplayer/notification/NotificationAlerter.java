/*
 * Plays the vibration and notification sound that go with a posted notification. The choice
 * depends on the user's settings and on whether the app is on top. The shared lastAlertTime allows
 * at most one alert every five seconds. A static entry point also queues CancelNotificationsTask.
 */
package com.zallarix.ccplayer.notification;

import android.app.Notification;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.zallarix.ccplayer.app.AccountManager;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;

/**
 *响铃 and 震动
 */
public class NotificationAlerter
{
    private static NotificationAlerter instance;

    private Notification cachedNotification;

    /**
     * Time in milliseconds when the last alert window opened; 0 lets the first call through.
     */
    private long lastAlertTime = 0L;

    public static NotificationAlerter getInstance()
    {
        if (instance == null)
            instance = new NotificationAlerter();
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void playAlert(int currentChatId)
    {
        boolean sound = false;
        boolean shake = false;
        // While the app is on top, sound stays off, and vibration is allowed only when the chat
        // being viewed is not currentChatId. Callers in NotificationHelper pass -1.
        if (AppInfoUtil.isAppOnTop2()) {
            if (AccountManager.getInstance().getAccount()
                    .getCurrentChatId() != currentChatId) {
                // 聊天屏蔽提示音
                shake = AppSettings.isShakeEnabled();
            }
        } else {
            sound = AppSettings.isVoiceEnabled();
            shake = AppSettings.isShakeEnabled();
        }

		/*控制震动和响铃时间*/
        boolean knowSoundOrShake = false;
        long now = System.currentTimeMillis();
        // The window advances whenever five seconds have passed, even if both sound and shake are
        // off: calls at 0 s, 3 s and 6 s alert at 0 s and 6 s.
        if (now - lastAlertTime >= 5000) {
            lastAlertTime = now;
            knowSoundOrShake = true;
        }

        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("HomeActivity",
                    "sound or shake : " + sound + " " + shake + " 是否播放铃声或震动 ：" + knowSoundOrShake);
        }
        if (cachedNotification == null)
        {
            cachedNotification = new Notification();
        }

        if (knowSoundOrShake) {
            if (shake) {
                Vibrator vibrator = (Vibrator) AppContext.getInstance()
                        .getSystemService(
                                Context.VIBRATOR_SERVICE);
                // The pattern starts at once and vibrates for 500 ms; -1 means no repeat.
                long[] vibrationPattern = {0, 500};
                if (vibrator != null) {
                	 vibrator.vibrate(vibrationPattern, -1);
                }
            }

            if (sound) {
                // A missing default ringtone or a playback error is caught and logged, so the
                // caller carries on.
                try {
                    Uri notification = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(AppContext.getInstance()
                            .getApplicationContext(), notification);
                    r.play();
                } catch (Exception e) {
                    if (LogUtil.isInfoEnabled()) {
                        LogUtil.logException("HomeActivity", e);
                    }
                }

            }
        }
    }

    public static void cancelAllNotifications()
    {
        AppContext.getInstance().executeTask(new CancelNotificationsTask());
    }

}
