/*
 * Posts the same chat push twice through NotificationHelper for a signed-in uid. It then checks
 * the shown notification and the stored unread count, both before and after NotificationReceiver
 * handles the cancel intent for that id.
 */
package com.zallarix.ccplayer.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.dao.NotificationDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat pushes of one session share a notification whose text is prefixed with the count kept in
 * the notifications table; swiping it away (the cancel broadcast) drops the count.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

	/**
	 * Closes the database and clears the account after each test, so the uid and stored counts do
	 * not carry into later tests in the same run.
	 */
	@After
	public void tearDown() {
		DatabaseManager.closeDatabase();
		AppContext.getInstance().getAccount().clean();
	}

	@Test
	public void pushesOfASessionCountUpUntilTheNotificationIsSwipedAway() {
		AppContext.getInstance().getAccount().setUid(12);
		Context context = AppContext.getInstance();
		PushNews news = new PushNews();
		news.alert = "hi";
		news.entityId = 301;
		news.sessionType = 1;

		NotificationHelper.notifyChatPush(context, news);
		NotificationHelper.notifyChatPush(context, news);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by the push's entityId, 301.
		Notification shown = shadowOf(manager).getNotification(301);
		// Two pushes give a count of 2, shown as the [2条] prefix before the alert text.
		assertEquals("[2条]hi", shadowOf(shown).getContentText().toString());
		assertEquals(2, NotificationDao.getUnreadCount(301));

		new NotificationReceiver().onReceive(context,
				new Intent("com.cyrovel.youxin.cancelnotification").putExtra("notificationId", 301));
		assertEquals(0, NotificationDao.getUnreadCount(301));
	}

}
