/*
 * Receives app-wide EventBus events on the main thread and turns them into account state changes,
 * notifications, badge counts, file opening and download bookkeeping. The single instance
 * registers itself with the default bus in its constructor, so handlers run only after init or
 * getInstance has been called, and unregisterEventBus stops them. Most handlers read and change
 * the shared Account from AppContext. Login and logout events are passed on to ServiceManager once
 * they are handled here.
 */
package com.zallarix.ccplayer.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.EventHelper;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.UserEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.AlertActivity;
import com.zallarix.ccplayer.servicemodules.multiprocess.ServiceManager;
import com.zallarix.ccplayer.servicemodules.session.events.AccountOfflineEvent;
import com.zallarix.ccplayer.servicemodules.session.events.AccountOtherLoginEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FileOpenEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.TokenInvalidEvent;
import com.zallarix.ccplayer.servicemodules.session.helper.SessionHelper;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.settings.GeneralSettingsPresenter;
import com.zallarix.ccplayer.servicemodules.setting.factory.FileDownloadEvent;
import com.zallarix.ccplayer.notification.NotificationAlerter;
import com.zallarix.ccplayer.notification.NotificationHelper;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.NoticeSettings;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.ReminderAlarm;
import com.zallarix.util.file.FileOpener;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonEventBusManager
{
	private static CommonEventBusManager sInstance;
    private static final String TAG = CommonEventBusManager.class.getSimpleName();
	
	protected static void init (){

		if (sInstance == null)
		{
			synchronized (CommonEventBusManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new CommonEventBusManager();
				}
			}
		}
	}
	
	public static CommonEventBusManager getInstance (){

		init();
		return sInstance;
	}


	private CommonEventBusManager(){
		  EventBus.getDefault().register( this);
	}

    void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FileOpenEvent event){
		// Takes the path from the second argument, so the event must carry at least two args.
		String path = event.getArgs()[1];
		FileOpener.open(AppContext.getInstance(), new File(path));
	}


	/**
	 * Forced offline by a login elsewhere: marks the account and saves its state, clears the
	 * token, sets the uid to -1 and blanks the saved token. It then drops the socket and shows an
	 * alert with the event's message.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AccountOtherLoginEvent event) {
		String message = event.getMessage();
		final Account account = AppContext.getInstance().getAccount();
		account.setState(Account.State.OTHER_LOGIN, message);
		AppSettings.putString("accountSate", account.getState().toString());
		account.setToken(null);
		account.setUid(-1);
		AppSettings.putString("token", "");
		SocketConnection.getInstance().disconnect();
		if(LogUtil.isLoggable())
			LogUtil.logInfo("AppContext", "other_login " + AppInfoUtil.isAppOnTop2());
		AlertActivity.start(AppContext.getInstance(), true, "下线通知", message);
	}
	
	/**
	 * Same steps as the other-login handler, except that the account state is OFFLINE.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AccountOfflineEvent event) {
		String message = event.getMessage();
		final Account account = AppContext.getInstance().getAccount();
		account.setState(Account.State.OFFLINE, message);
		AppSettings.putString("accountSate", account.getState().toString());
		account.setToken(null);
		account.setUid(-1);
		AppSettings.putString("token", "");
		SocketConnection.getInstance().disconnect();
		if(LogUtil.isLoggable())
			LogUtil.logInfo("AppContext", "logoff " + AppInfoUtil.isAppOnTop2());
		AlertActivity.start(AppContext.getInstance(), true,  "下线通知", message);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TokenInvalidEvent event) {
		// Other states on this event are ignored; only TOKEN_INVALID triggers a logout.
		if (event.getState() == Account.State.TOKEN_INVALID) {
			
			GeneralSettingsPresenter.performLogout(true);		
		}
	}
	
	/**
	 * Push action shown in the notification bar; the other handled actions are turned into this
	 * one before being shown.
	 */
	private static final int PUSH_NEWS = 1;
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SessionUpdateEvent event) {
		// Only a non-null merged session is considered for an alert.
		WhisperPos pos = SessionHelper.mergeSession(event.getWhisperPos());
		if (pos != null) {

            if (LogUtil.isDebug())
			LogUtil.logDebug("HomeActivity", TAG + " 在后台收到一条消息 " + event.getMsgId() + " "+ pos.getContent()
					+ " sessionId : " + pos.rId + " sender = " + pos.sender
					+ " disturb = " + pos.disturb + " isDraft = " + pos.isDraft
					+ " msgType = " + pos.msgType
					+ " isNewMsgNotice = " + NoticeSettings.newMsgNotice
					+ " isApplicationTop = " + AppInfoUtil.isAppOnTop2());



                // No alert for muted sessions, drafts, message types 6 and 16, a sender of 0, or
                // messages the current user sent.
                if (pos.disturb == 1 || pos.isDraft == 1 ||
                        pos.msgType == 6 || pos.msgType == 16 ||
                        pos.sender == 0 || pos.sender == AppContext.getInstance().getAccount().getUid()) {

                    return;
                }


                if(!NoticeSettings.newMsgNotice){
                    return;
                }

                // In background a system notification is posted; when the app is on top, only an
                // alert is played for the session id.
                if (!AppInfoUtil.isAppOnTop2()) {



                    NotificationHelper.notifyChatMessage(AppContext.getInstance(), pos);

                } else {



                    NotificationAlerter.getInstance().playAlert( pos.rId);

                }
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final PushNews push) {

        if (LogUtil.isDebug())
		LogUtil.logDebug("HomeActivity", TAG + "PushNews " + push);
		
		// Action 1 posts a notification whose id is entityId, so a later push with the same
		// entityId replaces it in the notification bar.
		switch (push.action) {
		case PUSH_NEWS:// 需要显示在通知栏的消息
			Notification notification = NotificationHelper.buildPushNotification(AppContext.getInstance(), push);
			NotificationManager manager = (NotificationManager) AppContext.getInstance().getSystemService(
					Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.notify(push.entityId, notification);
			}
			break;

		case 12:
		case 13:
		case 14:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 28:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 91:
		// Runs off the main thread. When new-message notices are on and the app is not on top, it
		// sets action to 1 and reposts the same object, so the push comes back through the
		// PUSH_NEWS branch on the main thread. The alert plays whether or not the app is on top.
		AppContext.getInstance().executeTask(new Runnable()
		{
			@Override
			public void run (){

				//新消息推送
				if (NoticeSettings.newMsgNotice)
				{

					if (!AppInfoUtil.isAppOnTop2())
					{
						push.action = 1;
						EventBus.getDefault().post(push);
					}
					NotificationAlerter.getInstance().playAlert(-1);
				}
			}
		});
		
			break;

		default:
			break;

		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SessionUnreadEvent event) {
		if (event != null) {
			// The event's contents are unused; the launcher badge is recomputed from all red
			// points on each event.
			ShortcutBadger.applyCount(AppContext.getInstance(), RedPoint.getAllRedPointCount());
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FileDownloadEvent event) {
		if (event != null) {
			FileOpener.open(AppContext.getInstance(), new File(event.filePath));
		}
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBLogin loginEvent) {
		// A LOGIN_CODE event not yet marked successful connects the socket and starts the download
		// manager. For non-visitors with the sign-in alarm setting at 1, it also schedules the
		// daily reminder. It then marks the event successful with the current account and forwards
		// it to ServiceManager. An event already marked successful only sets AppContext's account.
		if (loginEvent.getRequestCode() == EBLogin.LOGIN_CODE && !loginEvent.getSuccess()) {
			SocketConnection.getInstance().connect();
			AppContext.getInstance().initDownloadManager();
            if (!AppContext.getInstance().getAccount().isVisitor()) {
                if (AppSettings.getSignInAlarm() == 1) {
                	ReminderAlarm.scheduleDailyReminder(AppContext.getInstance());
                }
            }
            loginEvent.setAccount(AppContext.getInstance().getAccount());
            loginEvent.setSuccess(true);
			ServiceManager.getInstance().postEvent(loginEvent);
		} else if (loginEvent.getSuccess()) {
			AppContext.getInstance().setAccount(loginEvent.getAccount());
		}
	};
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBLogout logoutEvent) {

		// Cleaning only resets the account; the other branch pauses downloads, stops the download
		// service, opens the login screen and forwards the event marked as processed.
		if (logoutEvent.shouldCleanAccount()) {

			AppContext.getInstance().getAccount().clean();
			
		} else {

			com.lzy.okserver.download.DownloadManager.getInstance().pauseAllTask();
			DownloadService.shutdown();
			LoginControlActivity.start(AppContext.getInstance());
			logoutEvent.setProcessed(true);
			ServiceManager.getInstance().postEvent(logoutEvent);
		}
	}
	
	// 视频下载完成后通知媒体数据库更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadInfo info) {
    	if (LogUtil.isDebug()) {
			LogUtil.logDebug(CommonEventBusManager.class.getSimpleName(), "onEventMainThread DownloadFileUIHandler " + info.toString());			
		}
    	if (info.getDownloadType() == 3) {
    		// 如果是视频下载完成则需要更新本地数据库
            AppContext.getInstance().getRedPointManage().setHasVideoDownload(true);
            AppContext.getInstance().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +
                            info.getTargetPath())));
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHelper event) {
    	// Clears the video-download red-point flag that the DownloadInfo handler sets.
    	if (event != null) {
			AppContext.getInstance().getRedPointManage().setHasVideoDownload(false);
		}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserEvent event) {
    	if (event != null) {
    		Account account = AppContext.getInstance().getAccount();
    		User user = event.getUser();
    		// Only coin and scores are copied; a null user leaves the account unchanged.
    		if (user != null) {
				account.setCoin(user.getCoin());
				account.setScores(user.getScores());
			}
		}
    }
    
}
