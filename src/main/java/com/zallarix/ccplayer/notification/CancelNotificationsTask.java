/*
 * Cancels every notification id listed by NotificationDao.getAll, then clears that record.
 * NotificationAlerter.cancelAllNotifications hands this task to AppContext.executeTask.
 */
package com.zallarix.ccplayer.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.push.UnreadNews;
import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;

import java.util.ArrayList;

final class CancelNotificationsTask implements Runnable
    {
        @Override
        public void run()
        {
            NotificationManager nfManager = (NotificationManager) AppContext.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            ArrayList<UnreadNews> unreadNewsList = NotificationDao.getAll();
            for (int i = 0; i < unreadNewsList.size(); i++) {
                if (nfManager != null) {
                    nfManager.cancel(unreadNewsList.get(i).notificationId);
                }
            }

            // This runs even when the NotificationManager was unavailable, so the record is
            // dropped whether or not anything was cancelled.
            NotificationDao.clear();
        }
    }
