package com.zallarix.ccplayer.push;

/**
 * One row of the shown notifications (NotificationDao): the notification id, how many pushes it
 * shows unread, and when the last came.
 */
public class UnreadNews {

    public int notificationId;

    public int unread;

    public long time;

    public UnreadNews() {
    }

    public UnreadNews(int notificationId, int unread, long time) {
        this.notificationId = notificationId;
        this.unread = unread;
        this.time = time;
    }
}
