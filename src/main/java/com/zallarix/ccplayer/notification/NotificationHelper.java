/*
 * Builds and posts the app's status-bar notifications for push news, chat messages, pushed chat
 * messages, links and typed notices. The chat paths first build a shared base: title, unread-count
 * prefix, small icon, and a delete intent that tells NotificationReceiver to drop the
 * NotificationDao record. They then pick a large icon. A bundled drawable posts at once through
 * showNotificationWithIcon; an avatar is downloaded and posted later by ImageLoadListener through
 * showNotification. Every PendingIntent takes a fresh request code from the shared
 * sRequestCounter.
 */
package com.zallarix.ccplayer.notification;

import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NotificationHelper {
    static final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Holds the last request code handed out; it starts at 0, so the first code is 1.
     */
    private static int sRequestCounter;
    /**
     * Edge length in pixels of the square large icon, converted from 48 dp once when the class
     * loads.
     */
    private static int largeIconSize = ScreenUtils.dp2px(48.0F);
    /**
     * notifyType always posts under this id, so each typed notice replaces the previous one.
     */
    private static int systemNotificationId = 120;

    /**
     * Decodes a drawable and scales it, with filtering, to the large-icon square.
     */
    private static Bitmap loadScaledIcon(Context context, int iconResId) {

        final int iconSize = largeIconSize;
        final Bitmap origIcon = BitmapFactory.decodeResource(context.getResources(), iconResId);
        final Bitmap scaledIcon = Bitmap.createScaledBitmap(origIcon, iconSize, iconSize, true);
        // createScaledBitmap can return the source itself when no scaling is needed. Recycling it
        // in that case would hand back a recycled bitmap.
        if (scaledIcon != origIcon) {
            origIcon.recycle();
        }
        return scaledIcon;
    }

    private static ImageLoadingListener createImageListener(
            Context context, Builder builder, int notificationId) {
        return new ImageLoadListener(context, builder, notificationId);
    }

    /**
     * Posts the notification with a downloaded bitmap; ImageLoadListener calls this after a
     * successful load.
     */
    static void showNotification(Bitmap icon, Builder builder, Context context, int notificationId) {
        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            TAG + " showNotification notificationId = " + notificationId);
        }
        int w = icon.getWidth();
        int h = icon.getHeight();
        // The bitmap is used as is only when both edges already equal largeIconSize. Any other
        // size, say 96 by 96, is rescaled to the square.
        if (w == largeIconSize && h == largeIconSize) {
            builder.setLargeIcon(icon);
        } else {
            builder = builder.setLargeIcon(Bitmap.createScaledBitmap(icon,largeIconSize, largeIconSize, true));
        }
        Notification notification = builder.build();
        NotificationManager nfManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nfManager != null) {
            nfManager.notify(notificationId, notification);
        }
        // The alert follows the notify call and is subject to the shared five-second throttle; -1
        // is passed in place of a chat id.
        NotificationAlerter.getInstance().playAlert(-1);

		/*统计通知*/
        NotificationDao.countNotification(notificationId);

        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            TAG + " showNotification 通知已经显示在通知栏");
        }
    }

    /**
     * Picks the large icon for a chat message, and through that choice posts it. Every branch
     * below posts, either now or after a download.
     */
    private static void applyChatLargeIcon(Context context, Builder builder, WhisperPos whisperPos) {
        int sType = whisperPos.sType;
        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            TAG + " setLargeIcon sType = " + sType);
        }
        // Only sType 1 looks further; every other sType gets the app icon. Within sType 1, rId
        // 10000 and msgType 11 get bundled icons, and only a known user with a non-empty avatar
        // triggers a download.
        if (sType == 1)
        {
            if (whisperPos.rId == 10000) {
                showNotificationWithIcon(context, builder, whisperPos.rId, R.drawable.xtxx_icon);

            } else if (whisperPos.msgType == 11) {
                showNotificationWithIcon(context, builder, whisperPos.rId, R.drawable.icon_tieba_102);
            } else {

                User userOfHistory = RelationSync.findUser(whisperPos.rId);
                if (userOfHistory != null
                        && !TextUtils.isEmpty(userOfHistory.getAvatar())) {
                    loadRemoteLargeIcon(context, builder, whisperPos.rId, userOfHistory.getAvatar());

                } else {
                    showNotificationWithIcon(context, builder, whisperPos.rId, R.drawable.icon);
                }
            }

        } else {

            showNotificationWithIcon(context, builder, whisperPos.rId, R.drawable.icon);
        }
    }

    /**
     * Makes the same choice as applyChatLargeIcon for a pushed chat, but keyed by session type and
     * with no sType gate.
     */
    private static void applyPushLargeIcon(Context context, Builder builder, int rid,
                                           int sessionType) {
        if (rid == 10000) {
            showNotificationWithIcon(context, builder, rid, R.drawable.xtxx_icon);
        } else if (sessionType == 11) {
            showNotificationWithIcon(context, builder, rid, R.drawable.icon_tieba_102);
        } else {

            User user = RelationSync.findUser(rid);
            if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                loadRemoteLargeIcon(context, builder, rid, user.getAvatar());
            } else {
                showNotificationWithIcon(context, builder, rid, R.drawable.icon);
            }
        }
    }

    /**
     * Requests the avatar at a URL sized for largeIconSize. Nothing is posted here:
     * ImageLoadListener posts when the load completes, fails or is cancelled.
     */
    private static void loadRemoteLargeIcon(Context context, Builder builder, int notificationId,
                                            String headUrl) {
        PicUrl picUrl = new PicUrl(headUrl);
        String imageViewUrl = picUrl.getUrlBySize(largeIconSize, ImageUrlBuilder.PicType.HEADER);
        ImageUrlBuilder.loadImage(
                new ImageSize(largeIconSize, largeIconSize), picUrl,
                imageViewUrl, R.drawable.icon_ntf, largeIconSize, largeIconSize,
                createImageListener(context, builder, notificationId));
    }

    static void showNotificationWithIcon(Context context, Builder builder, int notificationId,
                                         int iconId) {

        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            TAG + " setLargeIcon2 notificationId = " + notificationId);
        }
        // The bundled drawable is decoded now, so this path posts at once with no download.
        builder.setLargeIcon(loadScaledIcon(context, iconId));
        Notification notification = builder.build();
        NotificationManager nfManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nfManager != null) {
            nfManager.notify(notificationId, notification);
        }

        NotificationAlerter.getInstance().playAlert(-1);

		/*统计通知*/
        NotificationDao.countNotification(notificationId);

        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            TAG + " setLargeIcon2 通知已经显示在通知栏");
        }
    }

    /**
     * Sets up what every chat and push-news notification shares; the caller then adds the content
     * intent.
     */
    private static Builder buildBaseNotification(Context context, int tempUnReadNum,
                                                 String name, String content, String aTicker, int notificationId) {

        Builder notifyBuilder = new Builder(context);

        notifyBuilder
                .setContentTitle(TextUtils.isEmpty(name) ? "游信" : name);
        notifyBuilder.setTicker(aTicker);

        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("HomeActivity",
                    "getBaseNotifyBuilder unread : " + tempUnReadNum);
        }
        // A caller count of 0 falls back to NotificationDao's count for this id: 0 gives no
        // prefix, 1 to 998 gives [n条], and 999 or more gives [999+条]. A caller count of 1 gives no
        // prefix and 2 to 999 shows the number, so 5 with text hi becomes [5条]hi.
        if (tempUnReadNum == 0) {
            int lastNotificationUnread = NotificationDao.getUnreadCount(notificationId);
            if (lastNotificationUnread == 0) {
                content = "" + content;
            } else if (lastNotificationUnread < 999) {
                content = "[" + lastNotificationUnread + "条]" + content;
            } else {
                content = "[999+条]" + content;
            }
        } else if (tempUnReadNum == 1) {
            content = "" + content;
        } else if (tempUnReadNum <= 999) {
            content = "[" + tempUnReadNum + "条]" + content;
        } else {
            content = "[999+条]" + content;
        }

        notifyBuilder.setContentText(content);
        // The second argument is the icon level.
        notifyBuilder.setSmallIcon(R.drawable.icon_ntf, 1);
        notifyBuilder.setWhen(TimeFormatter.getCurrentTime());

        // Swiping the notification away broadcasts its id to NotificationReceiver, which deletes
        // that id's NotificationDao record.
        Intent cancelIntent = new Intent("com.cyrovel.youxin.cancelnotification");
        cancelIntent.setPackage("com.cyrovel.youxin");
        cancelIntent.putExtra("notificationId", notificationId);

        // A fresh request code keeps FLAG_UPDATE_CURRENT from rewriting the extras of another
        // notification's pending broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyBuilder.setDeleteIntent(pendingIntent);
        return notifyBuilder;
    }

    /**
     * Builds the notification but leaves posting to the caller. The alert serves as both ticker
     * and text, the title falls back to the default, and entityId serves as the id in the delete
     * intent.
     */
    public static Notification buildPushNotification(Context context, PushNews pushNews) {

        // Passing 0 makes the unread prefix come from NotificationDao's count for entityId.
        Builder notificationBuilder = buildBaseNotification(context, 0, null, pushNews.alert,
                pushNews.alert, pushNews.entityId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                createPushNewsIntent(pushNews), PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * What a tap on a push news notification sends to NotificationReceiver.
     */
    public static Intent createPushNewsIntent(PushNews pushNews) {
        Intent dataIntent = new Intent("com.cyrovel.youxin.notification");
        dataIntent.setPackage("com.cyrovel.youxin");

        // Actions 11 to 14 open discovery. The listed community actions also carry the parent id
        // and name. Any other action gets only the common extras below.
        switch (pushNews.action) {
            case 11:
            case 12:
            case 13:
            case 14: {
                dataIntent.putExtra("type", "discovery");
                break;
            }

            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
            case 28:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 91: {
                dataIntent.putExtra("type", "community");
                dataIntent.putExtra("r_id", pushNews.parentId);
                dataIntent.putExtra("r_name", pushNews.parentName);
                break;
            }
            default:
                break;
        }

        // PARAM_TYPE 1 sends the tap through NotificationReceiver to
        // HomeActivity.handlePushNotification.
        dataIntent.putExtra("PARAM_TYPE", 1);
        dataIntent.putExtra("PUSH_NEWS", pushNews);
        return dataIntent;
    }

    public static void notifyChatMessage(Context context, WhisperPos whisperPos) {
        if (LogUtil.isInfoEnabled()) {
            LogUtil.info("HomeActivity",
                            NotificationHelper.class.getSimpleName() + " buildByChatNews "
                                    + whisperPos);
        }

        // The cached user supplies only the name prefix of the ticker; without one, the ticker is
        // just the message content.
        User user = UserCache.getInstance().getUsers().get(
                whisperPos.rId);
        String content = (user == null ? "" : (user.getUserName() + " : "))
                + whisperPos.getContent(context);

        Intent dataIntent = new Intent("com.cyrovel.youxin.notification");
        dataIntent.setPackage("com.cyrovel.youxin");

        // PARAM_TYPE 2 also reaches HomeActivity.handlePushNotification through
        // NotificationReceiver.
        dataIntent.putExtra("PARAM_TYPE", 2);
        dataIntent.putExtra("type", "session");
        dataIntent.putExtra("r_id", whisperPos.rId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // rId serves as the notification id, so a later message from the same rId replaces this
        // notification.
        Builder notificationBuilder = buildBaseNotification(context, whisperPos.getUnread(),
                whisperPos.getName().toString(),
                whisperPos.getContent(context).toString(), content, whisperPos.rId);
        notificationBuilder.setContentIntent(pendingIntent);

        // This call posts the notification, either immediately or once the avatar download ends.
        applyChatLargeIcon(context, notificationBuilder, whisperPos);

    }

    /**
     * Shows a chat notification for a pushed message that opens the session.
     */
    public static void notifyChatPush(Context context, PushNews pushNews) {

        String content = pushNews.alert;
        int rid = pushNews.entityId;
        int sessionType = pushNews.sessionType;
        // NotificationDao's count is used first, then SessionDao's if that is 0, plus one for this
        // message. For example, counts of 0 and 3 give 4, shown as [4条].
        int tempUnReadNum = NotificationDao.getUnreadCount(rid);
        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("HomeActivity",
                    "buildByWxChatPushNews unread from notification dao : " + tempUnReadNum);
        }

        if (tempUnReadNum == 0) {
            tempUnReadNum = SessionDao.getUnreadCount(rid);

        }
        tempUnReadNum++;
        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("HomeActivity",
                    "buildByWxChatPushNews unread from notification dao after : " + tempUnReadNum);
        }
        String name = getSessionTitle(rid, sessionType);
        Intent dataIntent = new Intent("com.cyrovel.youxin.notification");
        dataIntent.setPackage("com.cyrovel.youxin");

        dataIntent.putExtra("PARAM_TYPE", 2);
        dataIntent.putExtra("type", "session");
        dataIntent.putExtra("r_id", rid);
        // Unlike notifyChatMessage, this intent also carries the session type, the title and the
        // unread count.
        dataIntent.putExtra("sessionType", sessionType);
        dataIntent.putExtra("name", name);
        dataIntent.putExtra("unreadNum", tempUnReadNum);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The count was incremented, so when both stored counts are non-negative it is at least 1,
        // and buildBaseNotification skips its own NotificationDao lookup.
        Builder notificationBuilder = buildBaseNotification(context, tempUnReadNum,
                name, content, content, rid);
        notificationBuilder.setContentIntent(pendingIntent);

        applyPushLargeIcon(context, notificationBuilder, rid, sessionType);
    }

    /** The app came to the foreground: the notifications shown while it was away go. */
    public static void onAppForeground() {
        // Queues CancelNotificationsTask, which cancels the recorded ids and clears the record.
        NotificationAlerter.cancelAllNotifications();
    }

    /**
     * Pre-increments the shared counter and wraps to 0 instead of returning Integer.MAX_VALUE, so
     * codes run 1, 2, ... MAX_VALUE - 1, 0, 1.
     */
    public static int nextRequestCode() {
        if (++sRequestCounter == Integer.MAX_VALUE) {
            sRequestCounter = 0;
        }
        return sRequestCounter;

    }

    private static String getSessionTitle(int rid, int sessionType) {
        String name;
        // Every session type takes the default branch, so only rid decides the title. 10000 and 11
        // get fixed titles, a known user gets their name or an empty string, and an unknown rid
        // gets the default title. buildBaseNotification later turns an empty name into that same
        // default.
        switch (sessionType) {
            default:
                if (rid == 10000) {
                    name = "系统消息";

                } else if (rid == 11) {
                    name = "社区小助手";
                } else {
                    User user = RelationSync.findUser(rid);
                    if (user != null) {
                        name = user.getUserName();
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }

                    } else {
                        name = "游信";
                    }
                }

        }
        return name;
    }

    /**
     * This base auto-cancels on tap and always uses the app icon as its large icon. It sets no
     * delete intent, so swiping the notice away sends nothing to NotificationReceiver.
     */
    private static Builder buildSimpleNotification(Context context, String name,
                                                   String aTicker) {
        Builder notifyBuilder = new Builder(context);
        notifyBuilder.setTicker(aTicker);
        notifyBuilder
                .setContentTitle(TextUtils.isEmpty(name) ? "游信" : name);
        notifyBuilder.setContentText(TextUtils.isEmpty(aTicker) ? "" : aTicker);
        notifyBuilder.setSmallIcon(R.drawable.icon_ntf);
        notifyBuilder
                .setLargeIcon(loadScaledIcon(context, R.drawable.icon));
        notifyBuilder.setWhen(TimeFormatter.getCurrentTime());
        notifyBuilder.setAutoCancel(true);

        return notifyBuilder;
    }

    public static void notifyYouxinUrl(Context context, int notificationId, String aTicker,
                                       String youxinUrl, int type) {

        Builder notifyBuilder = buildSimpleNotification(context,
                AppInfoUtil.getStringSafe(R.string.app_name),
                aTicker);

        Intent dataIntent = new Intent("com.cyrovel.youxin.notification");
        dataIntent.setPackage("com.cyrovel.youxin");
        // PARAM_TYPE 3 routes the tap to HomeActivity.handleIntentFlagAlt through
        // NotificationReceiver.
        dataIntent.putExtra("PARAM_TYPE", 3);
        dataIntent.putExtra("youxinUrl", youxinUrl);
        dataIntent.putExtra("type", type);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notifyBuilder.setContentIntent(pendingIntent);
        Notification notification = notifyBuilder.build();

        // The id is recorded in NotificationDao before posting. Unlike the chat paths, no sound or
        // vibration is played.
        NotificationManager nfManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

		/*统计通知*/
        NotificationDao.countNotification(notificationId);

        if (nfManager != null) {
            nfManager.notify(notificationId, notification);
        }
    }

    /**
     * Posts under systemNotificationId without recording the notice in NotificationDao or playing
     * an alert.
     */
    public static void notifyType(Context context, String title, int notifyType) {

        Builder notifyBuilder = buildSimpleNotification(context,
                AppInfoUtil.getStringSafe(R.string.app_name), title);

        Intent dataIntent = new Intent("com.cyrovel.youxin.notification");
        dataIntent.setPackage("com.cyrovel.youxin");
        // PARAM_TYPE 4 routes to dispatchCommunityNotification, which acts only when notifyType is
        // 1.
        dataIntent.putExtra("PARAM_TYPE", 4);
        dataIntent.putExtra("type", notifyType);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notifyBuilder.setContentIntent(pendingIntent);
        Notification notification = notifyBuilder.build();

        NotificationManager nfManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nfManager != null) {
            nfManager.notify(systemNotificationId, notification);
        }
    }

}
