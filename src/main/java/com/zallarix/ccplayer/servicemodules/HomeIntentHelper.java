/*
 * Loads user and account data at home startup, clears several caches, and routes launch intents
 * into the home screen. The static start methods build HomeActivity or SplashActivity intents with
 * an ACTION code and extras: 2 for push, 3 for the me tab, 5 for notifications, and 6 for URLs and
 * third-party shares. handleStartAction reads those same extras back to switch tabs and open
 * sessions, detail pages or web pages. Opening a session also adjusts the account's unread
 * counters before notifying the message center fragment.
 */
package com.zallarix.ccplayer.servicemodules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.common.RecommendConfig;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.ccplayer.servicemodules.community.activities.GameStrategyDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.RecommendDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.GameFragmentNew;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.BaseWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.WxTeamWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.fragments.MessageCenterFragment;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.store.PrefStore;
import com.zallarix.ccplayer.servicemodules.store.WhisperStore;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkMap;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.lib.file.FileOps;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;
import com.zallarix.util.UrlSpan;
import com.lzy.okgo.cache.CacheManager;

import java.io.File;

/**
 * @description: 包含Intent 相关
 */
public class HomeIntentHelper {

    private static final String TAG = HomeIntentHelper.class.getSimpleName();


    /**
     * 初始化用户数据
     */
    public void initData() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", TAG + " initDataTask");
        }
        // Users are loaded from storage only when the in-memory cache is empty, so a repeated call
        // doesn't reload them.
        if (UserCache.getInstance().getUsers().size() == 0) {
            UserCache.getInstance().loadUsers();
        }

        EmojiManager.initialize();

        // The account is used without a null check, so it must exist before this runs.
        Account account = AppContext.getInstance().getAccount();

        //获取用户草稿
        account.setTrendsContent(PrefStore.getString("trendsdraft"));
        account.initSessions();//初始化消息首页
        //清理http缓存
        NetworkManager.getInstance().clearDiskCache(true);

        // Three cache directories are removed outright; the media directory below is only pruned
        // of GIF files.
        FileOps.deleteFile(new File(StoragePaths.getTrueTypeCacheDir()));
        FileOps.deleteFile(new File(StoragePaths.getCp4CacheDir()));
        FileOps.deleteFile(new File(StoragePaths.getVideoCacheDir()));
        File videoFile = new File(StoragePaths.getMediaDir());
        boolean shouldClear = false;
        // listFiles returns null when the path isn't a readable directory, and then nothing is
        // pruned.
        File[] files = videoFile.listFiles();
        if (files != null) {
            // Only direct children are checked; subdirectories are neither deleted nor searched.
            for (File file : files) {

                boolean success = false;

                String path = file.getAbsolutePath();

                // The extension match covers only all-lower or all-upper case, so a name ending in
                // .Gif is kept.
                if (file.isFile()) {
                    //The file is gif.
                    if (path.endsWith(".gif")
                            || path.endsWith(".GIF")) {

                        success = file.delete();

                        if (success) {
                            if (LogUtil.isLoggable()) {
                                LogUtil.logInfo(TAG, "path = " + path + " 删除成功");
                            }
                        } else {
                            if (LogUtil.isLoggable()) {
                                LogUtil.logInfo(TAG, "path = " + path + " 删除失败");
                            }
                        }

                        // Set whenever a GIF is found, even if its delete failed, so the OkGo
                        // cache is cleared in both cases.
                        shouldClear = true;
                    }
                }
            }
        }

        if (shouldClear) {
            CacheManager.INSTANCE.clear();
        }

        RedPoint.initAllRedPoints();

        // A failure reading or resetting the config flag is logged and does not stop the link map
        // from being initialized below.
        try {
            // A set clear-cache flag wipes the OkGo cache once, and the flag is then reset to 0 so
            // the next start doesn't clear again.
            if (AppConfigManager.getInstance().isClearCacheEnabled()) {
                //如果配置中有清除缓存的指令
                CacheManager.INSTANCE.clear();
                AppConfigManager.getInstance().setClearCache(0);//恢复标志位
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }

        LinkMap.initLinkMap();
    }

    //////////////////////////////////////////處理intent相關/////////////////////////////////////////

    /**
     * 有新通知进入，刷新页面数据
     */
    void handleStartAction(HomeActivity activity, Intent intent) {
        // All routing runs inside one catch of Throwable, so any failure is logged and the intent
        // is dropped.
        try {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HomeActivity", TAG + " handleStartAction "
                        + intent.getIntExtra("ACTION", 0));
            }
            if (intent != null) {
                // Share intents built by startThirdShare are handled first and take priority over
                // the ACTION switch.
                boolean thirdShareJumpToYX = intent.getBooleanExtra("thirdShareJumpToYX", false);
                String uri = intent.getStringExtra("thirdShareUri");
                if (thirdShareJumpToYX && !TextUtils.isEmpty(uri)) {
                    // The share extras are removed from the activity's own stored intent so a
                    // later pass over that intent won't open the link again.
                    if (activity.getIntent() != null) {
                        activity.getIntent().removeExtra("thirdShareJumpToYX");
                        activity.getIntent().removeExtra("thirdShareUri");
                    }
                    // A false result from openLink means the URI wasn't handled in-app, so it
                    // falls back to a web page.
                    if (!UrlSpan.openLink(activity, uri)) {
                        WebActivity.start(activity, uri);
                    }
                } else {
                    // A non-empty qqOrWXUrl extra, as copied in by startHomeFromPush, goes to
                    // WebActivity.openThirdPartyApp and skips the ACTION switch.
                    String qqOrWXUrl = intent.getStringExtra("qqOrWXUrl");
                    if (!TextUtils.isEmpty(qqOrWXUrl)) {
                        WebActivity.openThirdPartyApp(activity, qqOrWXUrl);
                    } else {
                        int action = intent.getIntExtra("ACTION", 0);

                        String type = intent.getStringExtra("type");
                        int pIndex = AppConfigManager.getInstance().getTabIndex(type);

                        // A session request while no MessageCenterFragment is attached falls back
                        // to the home tab index.
                        if (activity.findFragmentByClass(MessageCenterFragment.class) == null
                                && TextUtils.equals("session", type)) {

                            pIndex = AppConfigManager.getInstance().getTabIndex("home");
                        }

                        // A negative tab index from the config is clamped to 0.
                        if (pIndex < 0) {
                            pIndex = 0;
                        }

                        // When the activity already shows a page other than 0 and the target is 0,
                        // no action runs; e.g. current page 2 with a type mapping to 0 returns
                        // here.
                        if (activity.getCurrentPageIndex() > 0 && pIndex == 0) {
                            // 当前不在首页并且需要切换到首页时直接返回
                            return;
                        }

                        // Codes match the senders below: 2 from startHomeFromPush, 3 from
                        // createMeIntent, 5 from startHomeWithSplash, 6 from startHomeForYouxinUrl
                        // and startThirdShare. A missing ACTION (0) or any other code does
                        // nothing.
                        switch (action) {
                            case 2:// 收到私信
                                // The socket connection is ensured before switching to the tab.
                                SocketConnection.getInstance().ensureConnected();
                                activity.setCurrentPage(pIndex);
                                // -2 is the same sentinel startHomeFromPush uses, so a session
                                // opens only when the push intent carried r_id.
                                if (intent.getIntExtra("r_id", -2) != -2) {
                                    openSessionFromIntent(activity, intent);
                                }
                                break;
                            case 3:
                                // Code 3 ignores pIndex and switches to the me tab, but only when
                                // the config defines one.
                                int curIndex = AppConfigManager.getInstance().getMeTabIndex();
                                if (curIndex > -1) {
                                    activity.setCurrentPage(curIndex);
                                }
                                break;
                            case 5:
                                activity.setCurrentPage(pIndex);
                                // After the tab switch, type chooses the follow-up: refresh the
                                // game list, open a session, or open discovery.
                                if (TextUtils.equals("community", type)) {
                                    scrollGameToTop(activity, intent);
                                } else if (TextUtils.equals("session", type)) {
                                    openSessionFromIntent(activity, intent);
                                } else if (TextUtils.equals("discovery", type)) {
                                    openDiscovery(activity);
                                }
                                break;
                            case 6: {
                                String url = intent.getStringExtra("youxinUrl");
                                if (!TextUtils.isEmpty(url)) {
                                    // Here type is read as an int. 1 opens a detail page
                                    // (recommend detail when enabled, else strategy detail), 2
                                    // opens a web page, and any other value does nothing.
                                    int urlType = intent.getIntExtra("type", 0);
                                    if (urlType == 1) {
                                        if (RecommendConfig.isRecommendDetailEnabled()) {
                                            RecommendDetailActivity.startToMe(activity, url);
                                        } else {
                                            GameStrategyDetailActivity.startToMe(activity, url, false);
                                        }
                                    } else if (urlType == 2){
                                        WebActivity.start(activity, url);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }

    private void scrollGameToTop(HomeActivity activity, Intent intent) {
        // Only a positive r_id triggers the scroll; the id itself is not passed on, and nothing
        // happens if the game fragment isn't attached.
        int gid = intent.getIntExtra("r_id", -1);
        if (gid > 0) {
                GameFragmentNew communityFragment = activity.
                        findFragmentByClass(GameFragmentNew.class);
                if (communityFragment != null) {
                    communityFragment.scrollToTopAndRefresh(1);
                }
        }
    }

    private void openDiscovery(HomeActivity activity) {
        TrendsActivity.start(activity,
                RedPoint.getRedPointCount(5));
    }

    private void openSessionFromIntent(HomeActivity activity, Intent intent) {
        // A missing or non-positive r_id (default -1) opens nothing.
        int rId = intent.getIntExtra("r_id", -1);
        if (rId > 0) {
            String sessionName = "";
            Account account = AppContext.getInstance().getAccount();
            WhisperPos whisperPos = WhisperStore.getWhisperPos(rId);

            int unReadCount = intent.getIntExtra("unreadNum", 0);

            // Without a stored WhisperPos, the name comes from the intent's name extra and no
            // counters change.
            if (whisperPos == null) {
                sessionName = intent.getStringExtra("name");
            } else {
                // Clears gidAndUids on the stored WhisperPos before it is used.
                whisperPos.gidAndUids = null;
                int totalUnReadMessageNum = account.getUnReadMessageNum();

                // Unread counters are adjusted and the message center notified only when disturb
                // is 0.
                if (whisperPos.disturb == 0) {
                    int unReadNum;
                    // With a zero account total, the count is the stored unread of 10003 minus
                    // this session's unread. Otherwise the account total is reduced and saved;
                    // e.g. a total of 12 with 5 unread here gives 7.
                    if (totalUnReadMessageNum == 0) {
                        unReadNum = WhisperStore.getUnreadCount(10003)
                                - whisperPos.getUnread();
                    } else {
                        unReadNum = totalUnReadMessageNum
                                - whisperPos.getUnread();
                        account.setUnReadMessageNum(unReadNum);

                        // Every cached WhisperPos with this rId is marked read, so duplicates are
                        // all cleared.
                        for (WhisperPos pos : account
                                .getWhisperPoses()) {
                            if (pos.rId == rId) {
                                pos.setUnread(0);
                            }
                        }

                    }

                    MessageCenterFragment messageCenterFragment =
                            activity.findFragmentByClass(MessageCenterFragment.class);

                    if (messageCenterFragment != null) {
                        messageCenterFragment.startFromNotification(rId, unReadNum);
                    }

                    // The session tab is selected whether or not the fragment was found.
                    activity.selectSessionTab();

                }
                // For sType 1 the name is a fixed label for 10001 or the cached user's name. It
                // stays empty if the user isn't cached or sType isn't 1.
                if (whisperPos.sType == 1) {
                    if (rId == 10001) {
                        sessionName = "社区小助手";
                    } else {
                        User user = UserCache.getInstance().getUsers()
                                .get(whisperPos.rId);
                        if (user != null) {
                            sessionName = user.getUserName();
                        }
                    }
                }
            }

            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HomeActivity", "sessionId : "
                        + rId + " sessionName : " + sessionName
                        + " unread num : " + unReadCount);
            }

            // Only this id starts a whisper activity here, passing the resolved name and the
            // intent's own unread count.
            if (rId == 10003) {
                BaseWhisperActivity.start(activity,
                        WxTeamWhisperActivity.class, rId, sessionName,
                        7, -1, unReadCount);
            }
        }
    }

    /**
     * 点击程序内所有的推送跳转到首页
     */
    static void startHomeFromPush(Context activity, Intent intent, PushNews pushNews) {
        Intent resultIntent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and delivers this
        // intent to it instead of creating a new instance.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("ACTION", 2);
        // Session extras are copied only when the source carries r_id, so the -2 check in
        // handleStartAction can tell a plain push from one naming a session.
        if (intent != null && intent.getIntExtra("r_id", -2) != -2) {
            resultIntent.putExtra("type", intent.getStringExtra("type"));
            resultIntent.putExtra("r_id", intent.getIntExtra("r_id", -2));
            resultIntent.putExtra("sessionType",
                    intent.getIntExtra("sessionType", 1));
            resultIntent.putExtra("name", intent.getStringExtra("name"));
            resultIntent.putExtra("unreadNum", intent.getIntExtra("unreadNum", 0));
        }
        if (pushNews != null) {
            resultIntent.putExtra("PUSH_NEWS", pushNews);
        }
        resultIntent.putExtra("fromPage", 1);
        if (intent != null) {
            resultIntent.putExtra("qqOrWXUrl",
                    intent.getStringExtra("qqOrWXUrl"));
        }
        activity.startActivity(resultIntent);

        // The caller is finished after the launch. A context that isn't Finishable must be an
        // Activity, or the cast throws.
        if (activity instanceof SplashSwitchControlHelper.Finishable) {
            ((SplashSwitchControlHelper.Finishable) activity).finish(false);
        } else {
            ((Activity) activity).finish();
        }

    }

    /**
     * 点击程序内 消息未读 在全国界面-》启动页-》直接到详情
     */
    static void startHomeWithSplash(Context activity, Intent intent, boolean onlySession) {
        Intent resultIntent = new Intent();
        // SplashActivity is started without an ACTION extra. HomeActivity gets ACTION 5, so
        // handleStartAction routes by type.
        if (onlySession) {
            resultIntent.setClass(activity, SplashActivity.class);
        } else {
            resultIntent.setClass(activity, HomeActivity.class);
            // 通知到这里
            resultIntent.putExtra("ACTION", 5);
        }
        // intent must be non-null here, and r_id defaults to -2 when absent.
        resultIntent.putExtra("type", intent.getStringExtra("type"));
        resultIntent.putExtra("r_id", intent.getIntExtra("r_id", -2));
        resultIntent.putExtra("r_name", intent.getStringExtra("r_name"));
        resultIntent.putExtra("sessionType",
                intent.getIntExtra("sessionType", 1));
        resultIntent.putExtra("name", intent.getStringExtra("name"));
        resultIntent.putExtra("unreadNum", intent.getIntExtra("unreadNum", 0));

        // NEW_TASK lets this start from a non-Activity context.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(resultIntent);
    }

    /**
     * 点击程序内 消息URL 在全国界面-》启动页-》直接到详情
     */
    static void startHomeForYouxinUrl(Context activity, Intent intent, boolean onlySession) {
        Intent resultIntent = new Intent();
        if (onlySession) {
            resultIntent.setClass(activity, SplashActivity.class);
        } else {
            resultIntent.setClass(activity, HomeActivity.class);
        }
        // ACTION 6 is set for both targets. type is put as an int and selects a detail page (1) or
        // a web page (2) in handleStartAction.
        resultIntent.putExtra("ACTION", 6);
        resultIntent.putExtra("youxinUrl", intent.getStringExtra("youxinUrl"));
        resultIntent.putExtra("type", intent.getIntExtra("type", 0));
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(resultIntent);
    }

    /**
     * 跳转到首页
     */
    static void startHomeSession(Context context) {
        // Uses the same CLEAR_TOP and SINGLE_TOP reuse as startHomeFromPush. There is no ACTION
        // extra, so handleStartAction's switch matches no case for this intent.
        Intent startSession = new Intent(context, HomeActivity.class);
        startSession.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startSession.putExtra(
                "sessionPageSelected", 0);
        context.startActivity(startSession);
    }

    /**
     * 跳转到首页
     */
    static void startHomeGroup(Context context, int gId) {
        Intent startSession = new Intent(context, HomeActivity.class);
        startSession.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // homeIndex is the community tab index from the config; gId is passed through as given.
        startSession.putExtra("homeIndex",
                AppConfigManager.getInstance().getCommunityTabIndex());
        startSession.putExtra("gId", gId);
        context.startActivity(startSession);
    }

    /**
     * 跳转到首页
     */
    static void startMeHome(Context context, Intent intent, boolean onLyLogin) {
        // Builds the intent through createMeIntent and starts it from the given context.
        Intent resultIntent = createMeIntent(context, onLyLogin);
        context.startActivity(resultIntent);
    }

    /**
     * 创建首页Intent
     */
    public static Intent createMeIntent(Context activity, boolean onLyLogin) {
        Intent resultIntent = new Intent();
        // onLyLogin routes through SplashActivity instead of HomeActivity; both get ACTION 3.
        if (onLyLogin) {
            resultIntent.setClass(activity, SplashActivity.class);
        } else {
            resultIntent.setClass(activity, HomeActivity.class);
        }
        // 到“我”这里
        resultIntent.putExtra("ACTION", 3);
        resultIntent.putExtra("type", "me");
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return resultIntent;
    }

    /**
     * 将分享页面的url启动到我的页面
     */
    static void startThirdShare(Context context, String uri) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("ACTION", 6);
        intent.putExtra("type", "me");
        // handleStartAction checks thirdShareJumpToYX before ACTION, so the URI is opened and the
        // ACTION 6 switch is never reached.
        intent.putExtra("thirdShareJumpToYX", true);
        intent.putExtra("thirdShareUri", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
