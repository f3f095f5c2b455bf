/*
 * Decides where the app goes after the splash screen and starts that screen. switchToNextActivity2
 * picks one of four paths: the app guide, the login page, the home page, or a token registration.
 * The registration's LoginCallback comes back into handleRegisterSuccess or openLoginFlow. Home
 * and login exits go through switch methods that keep the splash up until about one second has
 * passed since sStartTime, posting DelayedHomeTask or DelayedLoginTask. The go methods then read
 * the launching intent's ACTION extra and data Uri to pick the target. sStartTime and sSkipDelay
 * are shared static state read by both switch methods.
 */
package com.zallarix.ccplayer.servicemodules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiClient;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.servicemodules.appguide.AppGuideActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;
import com.zallarix.util.DeviceUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;

public class SplashSwitchControlHelper {

	/**
	 * When true, the switch methods skip any remaining splash wait and open the next screen at
	 * once.
	 */
	public static boolean sSkipDelay = false;

	/**
	 * Splash start time in currentTimeMillis milliseconds. Left at 0, the elapsed time is huge, so
	 * the computed delay is negative and no wait happens.
	 */
	public static long sStartTime = 0l;


	/**
	 * Both entry points pass an empty url, so the home or login page receives no qqOrWXUrl.
	 */
	public static void startSplash(Context context) {
		switchToNextActivity2(context, "", false);
	}

	public static void startSplashWithFlag(Context context, boolean isFromWebViewActivity){
		switchToNextActivity2(context, "", isFromWebViewActivity);
	}


	/**
	 * 启动页之后的跳转逻辑
	 * @param qqOrWXUrl 传给首页或登录页的url
	 */
	public static void switchToNextActivity2(final Context context, String qqOrWXUrl, boolean isFromWebViewActivity) {
		// The shared in-memory account decides between the register, login and home paths below.
		Account account = AppContext.getInstance().getAccount();
		// The app guide shows at most once: the flag is cleared before starting it, and only when
		// a guide exists and login is enabled.
		if (AppGuideActivity.isGuideAvailable() && AppSettings.isFirstShowAppGuide() && AppConfig.isLoginEnabled()){
			AppSettings.setFirstShowAppGuide(false);
			AppGuideActivity.start(context);
            finishActivity(context);
		}else {
			if (LogUtil.isLoggable()) {
				LogUtil.logDebug("SplashSwitchControlHelper",
						"android_id = " + DeviceUtils.getAndroidId(AppContext.getInstance()));
				LogUtil.logInfo("SplashSwitchControlHelper", "switchToNextActivity() "
						+ "isVisitor = " + account.isVisitor() + " fromWebActivity = " + isFromWebViewActivity
						+ " uid is zero = " + (account.getUid() == 0));
			}

			// No uid or an empty token counts as not logged in. The login page opens only when
			// login is enabled and the intent exists, has no data Uri and has no ACTION of 7. Any
			// other case registers a token for the device and lets LoginCallback continue the
			// flow.
			if (account.getUid() == 0 || TextUtils.isEmpty(account.getToken())) {
				// The cast requires the context to be an Activity.
				Intent intent = ((Activity) context).getIntent();
				if(AppConfig.isLoginEnabled() && intent!=null && intent.getData()==null && intent.getIntExtra("ACTION",0) != 7){
					switchToLoginActivity2(context, qqOrWXUrl);
				}else{
					if (LogUtil.isLoggable()) {
						LogUtil.logInfo("SplashSwitchControlHelper", "getDeviceId(SplashActivity.this, new StringCallback()");
					}
					// The numeric argument is 15000 in PrCommunity mode and 3000 otherwise.
					ApiClient.registerTokenWithExtra(context, AppConfig.appId,
							AppContext.getInstance().getDeviceCode(),
							"", "", false,
							AppConfig.isPrCommunity() ? 15000L : 3000L,
							new LoginCallback(context, qqOrWXUrl));
				}
			} else {
				// With an account, PrCommunity mode goes straight home. Otherwise the new-user
				// guide gets the first chance, and home opens only when login is disabled or
				// launchGuideIfNeeded returns false.
				if (AppConfig.isPrCommunity()) {
					switchToHomeActivity2(context, qqOrWXUrl);
				} else {
					// 没有显示新手引导时直接进入首页
					if (!AppConfig.isLoginEnabled() || !GuideManager.getInstance().launchGuideIfNeeded(context, HomeIntentHelper.createMeIntent(context, false), 0,
							AppContext.getInstance().getAccount().isNeedShowGuide())) {
						switchToHomeActivity2(context, qqOrWXUrl);
					}
					// A non-empty url also finishes the current activity here.
					if (!TextUtils.isEmpty(qqOrWXUrl)) {
						((Activity) context).finish();
					}
				}
			}
		}
	}

	/**
	 * 切换到首页
	 * @param qqOrWXUrl 传给首页的url
	 */
	private static void switchToHomeActivity2(final Context context, final String qqOrWXUrl) {
		if (LogUtil.isLoggable()) {
			LogUtil.logInfo("SplashSwitchControlHelper", "switchToHomeActivity()");
		}
		if (context != null) {
			// This is the remaining wait that keeps the splash up for 1000 ms from sStartTime. A
			// splash started 400 ms ago gives 600 and a posted DelayedHomeTask; one started 1200
			// ms ago gives -200 and an immediate start. A null context does nothing.
			long delayTime = 1000L - (System.currentTimeMillis() - sStartTime);
			if (LogUtil.isDebug()) {
				LogUtil.logDebug("SplashSwitchControlHelper", "delayTime = " + delayTime);
			}
			if (delayTime > 0l && !sSkipDelay) {
				TaskManager.runUIDelayed(new DelayedHomeTask(context, qqOrWXUrl), delayTime);
			} else {
				goHomeActivity(context, qqOrWXUrl);
			}
		}
	}

	/**
	 * 进入首页
	 * @param qqOrWXUrl 传给首页的url
	 */
	static void goHomeActivity(Context context, String qqOrWXUrl) {
		// The splash surface is released before leaving it.
		if (context instanceof SplashActivity) {
			((SplashActivity) context).releaseSurface();
		}
		// Routing by launch intent: with no intent, handlePush gets nulls. ACTION 6 hands the
		// whole intent to handleIntentFlagAlt. ACTION 7 with a data Uri opens that Uri's url query
		// parameter. Every other case, including ACTION 7 without a Uri, stores qqOrWXUrl on the
		// intent and passes it, with any PUSH_NEWS extra, to handlePush.
		Intent intent = ((Activity) context).getIntent();
		if (intent == null) {
			HomeActivity.handlePush(context, null, null);
		} else {
			PushNews pushNews = (PushNews) intent.getSerializableExtra("PUSH_NEWS");
			int action = intent.getIntExtra("ACTION", 0);
			Uri uri = intent.getData();
			if (action == 6) {
				HomeActivity.handleIntentFlagAlt(context, intent, false);
			} else if (action == 7 && uri != null) {
				String wapUrl = uri.getQueryParameter("url");
				HomeActivity.handleString(context, wapUrl);
			} else {
				intent.putExtra("qqOrWXUrl", qqOrWXUrl);
				HomeActivity.handlePush(context, intent, pushNews);
			}
		}
		// Debug-only timing: time spent on the splash since sStartTime and time since the app's
		// recorded start.
		if (LogUtil.isDebug()) {
			LogUtil.logInfo("SplashSwitchControlHelper", "启动页面停留时间 = " + (System.currentTimeMillis() - sStartTime)
					+ " 从启动到启动页面结束的时间 = " + (System.currentTimeMillis() - AppContext.getInstance().getStartTime()));
		}
	}

	/**
	 * 切换到登录页
	 * @param qqOrWXUrl 传给登录页的url
	 */
	private static void switchToLoginActivity2(final Context context, final String qqOrWXUrl) {
		if (LogUtil.isLoggable()) {
			LogUtil.logInfo("SplashSwitchControlHelper", "switchToLoginActivity()");
		}
		if (context != null) {
			// Same one-second minimum as the home path. The remaining time is posted as a
			// DelayedLoginTask, or the login page opens at once when the time is not positive or
			// sSkipDelay is set.
			long delayTime = 1000L - (System.currentTimeMillis() - sStartTime);
			if (LogUtil.isDebug()) {
				LogUtil.logDebug("SplashSwitchControlHelper", "delayTime = " + delayTime);
			}
			if (delayTime > 0l && !sSkipDelay) {
				TaskManager.runUIDelayed(new DelayedLoginTask(context, qqOrWXUrl), delayTime);
			} else {
				goLoginActivity(context, qqOrWXUrl);
			}
		}
	}

	/**
	 * 进入登录页
	 * @param qqOrWxUrl 传给登录页的url
	 */
	static void goLoginActivity(Context context, String qqOrWxUrl) {
		if (context instanceof SplashActivity) {
			((SplashActivity) context).releaseSurface();
		}
		// ACTION stays 0 without an intent, so only an intent with ACTION 7 reaches the Uri read.
		// That case opens the login page with the Uri's url query parameter, and only when a data
		// Uri exists; all other actions pass qqOrWxUrl.
		Intent intent = ((Activity) context).getIntent();
		int action = 0;
		if (intent != null) {
			action = intent.getIntExtra("ACTION", 0);
		}
		if (action == 7) {
			Uri uri = intent.getData();
			if (uri != null) {
				String wapUrl = uri.getQueryParameter("url");
				LoginControlActivity.startWithWapUrl(context, wapUrl);
			}
		} else {
			LoginControlActivity.start(context, qqOrWxUrl);
		}
		// The current activity is finished after either branch.
		finishActivity(context);
	}

	/**
	 * Activities implementing Finishable get finish(false); any other context must be an Activity
	 * for the fallback cast.
	 */
	private static void finishActivity(Context context) {
		if (context instanceof Finishable) {
			((Finishable)context).finish(false);
		} else {
			((Activity)context).finish();
		}
	}

	public interface Finishable {
		void finish(boolean slide);
	}

	static void handleRegisterSuccess(Context context, final Account account, String qqOrWXUrl) {
		if (LogUtil.isLoggable()) {
			LogUtil.logInfo("SplashSwitchControlHelper", "handleRegisterSuccess");
		}
		login2(context, account, qqOrWXUrl);
	}

	/**
	 * 调起登录
	 *
	 * @param qqOrWXUrl 传给登录页的url
	 */
	static void openLoginFlow(Context context, String qqOrWXUrl) {
		switchToLoginActivity2(context, qqOrWXUrl);
	}

	private static void login2(Context context, final Account account, String qqOrWXUrl) {
		if (LogUtil.isLoggable()) {
			LogUtil.logInfo("SplashSwitchControlHelper", "login(final Account account)");
		}
		// A null account does nothing. Otherwise the steps run in order: the database is closed,
		// the returned account is copied into the shared in-memory account, the cache store is
		// re-initialised for the new user, and the account is saved. Only then is the push token
		// sent and home opened.
		if (account != null) {
			DatabaseManager.closeDatabase();
			AppContext.getInstance().getAccount().copyFrom(account);
			// 用户变更，需要初始化一下
			AppCacheStore.init();

			Account.saveAccount(account);

			ApiClient.sendPushToken(context);
            switchToHomeActivity2(context, qqOrWXUrl);
			if (!TextUtils.isEmpty(qqOrWXUrl)) {
				((Activity) context).finish();
			}
		}
	}
}
