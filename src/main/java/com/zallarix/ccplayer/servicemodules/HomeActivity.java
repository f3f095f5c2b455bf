/*
 * Hosts the app's main tabbed screen: a NoScrollViewPager whose pages come from the shared
 * fragments list, with a bottom tab bar driven through HomeTabViewHelper and incoming intents
 * routed through HomeIntentHelper. The tab layout comes from AppConfigManager. reloadTabConfig
 * builds the fragments and adapter on first use and afterwards rebuilds the list by matching tab
 * types, so each pager position indexes fragments and pageNames in parallel. EventBus events,
 * registered in onCreate and unregistered in onDestroy, refresh red points, lock paging, refetch
 * config or trigger update checks. Background AccountTask runs pair analytics sign-in on resume
 * with persisting user state on stop.
 */
package com.zallarix.ccplayer.servicemodules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.BackgroundAndForegroundManager;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.ScrollLockEvent;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.badge.payload.BadgeAlertMapper;
import com.zallarix.ccplayer.servicemodules.community.IGetRootView;
import com.zallarix.ccplayer.servicemodules.community.models.AppAlert;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.IHome;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.RedPointEvent;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.events.AccountChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.LoginStateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.RawDataRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.setting2.UpdateUtils;
import com.zallarix.ccplayer.servicemodules.setting.factory.ExitChoiceEvent;
import com.zallarix.ccplayer.servicemodules.setting.factory.SettingFactory;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsRedPointEvent;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.log.LogUploadService;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.sendsystem.NotifyWorks;
import com.zallarix.widget.MainTabBarView;
import com.zallarix.widget.NoScrollViewPager;
import com.zallarix.widget.RelativeLayoutThatDetectsSoftKeyboard;
import com.zallarix.widget.SendView;
import com.zallarix.widget.marquee.MarqueeView;
import com.zallarix.widget.tabbar.TabFragmentPagerAdapter;
import com.zallarix.widget.video.DurationFormatter;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrovel.youxin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the pager's page-change and click callbacks itself, so scrolling, selection and tab
 * clicks all reach the tab controller and the current fragment through this one object.
 */
public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BaseActivity.HandlerProvider, IGetRootView, IHome {
    private ScreenshotObserver screenshotHelper;
    int tabIndex = 0;
    /**
     * Read from the "fromAddFriend" intent extra (0 when absent) and forced to 1 whenever an
     * AccountChangedEvent arrives.
     */
    public int fromAddFriend = 0;
    /**
     * Tab titles from AppConfigManager, read by position in parallel with fragments when analytics
     * page start and end are reported.
     */
    private ArrayList<String> pageNames = new ArrayList<>();
    private MainTabBarView mainTabBar;
    private SendView sendView;
    NoScrollViewPager pager;
    private RelativeLayoutThatDetectsSoftKeyboard rootView;
    private View bottomLayout;
    private ImageView animView;
    private TabFragmentPagerAdapter tabAdapter;
    /**
     * Gates the one-time startup work in onResume; later resumes only restart the marquee.
     */
    private boolean firstResume = true;
    /**
     * Restored from the "currentItem" key saved in onSaveInstanceState and used as the first page
     * in initFragments; reset to 0 after a tab reload.
     */
    private int currentItem;
    /**
     * Backing list of the pager adapter, where index equals tab position; onAttachFragment can
     * also append to it while it is shorter than the configured tab count.
     */
    List<Fragment> fragments = new ArrayList<>(5);
    /**
     * Set true once a LoginStateEvent passes the state filter; in this class it is only read for
     * debug logging.
     */
    private boolean showSignDialog = false;
    MarqueeView marqueeView;
    private HomeIntentHelper pushHelper;
    /**
     * Set by handleIntent; once true, each following onResume asks SocketConnection to connect.
     */
    private boolean intentPending;
    /**
     * Makes the SettingFactory handler run its update check at most once per activity instance.
     */
    private boolean handledFromPage = false;

    /**
     * Lets the fragment on the current page take the back key first; if it returns false, or the
     * fragment does not implement this, onBackPressed moves the task to the back.
     */
    public interface BackPressHandler {

        /**
         * 拦截返回事件并自己处理，如果返回true，那么Activity不在处理返回事件
         *
         * @return false cont,true interecpt
         */
        boolean handleBackPress();
    }

    private HomeTabViewHelper tabBarController;

    /**
     * Created lazily on first use and kept for the activity's lifetime.
     */
    public HomeIntentHelper getPushHelper() {
        if (pushHelper == null) {
            pushHelper = new HomeIntentHelper();
        }
        return pushHelper;
    }

    /**
     * The helper is built once with whatever mainTabBar, bottomLayout and animView hold at the
     * first call, so later reassignment of those fields does not reach it.
     */
    public HomeTabViewHelper getTabBarController() {
        if (tabBarController == null) {
            tabBarController = new HomeTabViewHelper(this, mainTabBar, bottomLayout, animView);
        }
        return tabBarController;
    }

    /**
     * Empty IHome callbacks; game-driven tab changes go through reloadTabConfig instead.
     */
    @Override
    public void updateGameTabBar(BaseGame newBaseGame, boolean needChangeTabList) {
    }

    @Override
    public void changeArrowView(boolean isShow) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void setActivityBackground() {

    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        fromAddFriend = intent.getIntExtra("fromAddFriend", 0);
    }

    /**
     * The saved page index is read before super.onCreate, so currentItem is set before
     * initFragments passes it to setCurrentPage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("currentItem");
        }
        super.onCreate(savedInstanceState);
        // Runs on AppContext's executor: the TYPE_RESUME branch signs the analytics profile in and
        // reports resume, away from the UI thread.
        AppContext.getInstance().executeTask(new AccountTask(AccountTask.TYPE_RESUME, -1, this));

        smoothSwitchScreen();

        setContentView(R.layout.activity_home);
        // Paired with the isRegistered check and unregister in onDestroy.
        EventBus.getDefault().register(this);
        // 截屏观察者

        screenshotHelper = AppContext.getInstance().getScreenshotHelper();
        if (screenshotHelper == null) {
            screenshotHelper = ScreenshotObserver.create();
            ScreenshotObserver.start(screenshotHelper, AppContext.getInstance());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "onRestart : ");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending intent from handleIntent needs a live socket, so the connection is requested
        // on every resume while the flag is set.
        if (intentPending) {
            // 收到Intent后先进行连接
            SocketConnection.getInstance().connect();
        }

        // One-time startup work: push refresh on a background task, silent update check, crash log
        // upload and the server config fetch.
        if (firstResume) {
            AppContext.getInstance().executeTask(new RefreshPushTask(0, this));

            getIntent();

            UpdateUtils.checkUpdateSilently(this);

            // 处理捕获的异常
            LogUploadService.startCrashLogUpload(this);
            // the server's config (tabs, discovery and me items, upload interval)
            ApiRequests.fetchRawData(this, new HomeResponseCallback(this));
            firstResume = false;
        } else {
            //不是第1次进入查看是否是首页
            if (pager.getCurrentItem() == AppConfigManager.getInstance().getTabIndex("home")) {
                //首页则恢复滚动跑马灯
                marqueeView.resumeScroll();
            }
        }
        // Measures from AppContext's recorded start time to this resume; for example 3500 ms is
        // logged as a warning and 2999 ms as info.
        if (LogUtil.isLoggable()) {
            long end = System.currentTimeMillis();
            long duration = end - AppContext.getInstance().getStartTime();

            String message = "app 启动到首页的时间 = " + duration;
            if (duration >= 3000) {
                //超3秒用警告级别记录
                LogUtil.logWarn("AppContext", message);
            } else {
                LogUtil.logInfo("AppContext", message);
            }
        }
        scheduleUiTask();
    }

    private Runnable activityInitRunnable;

    /**
     * One runnable is created and reused, and it is reposted 100 ms later on the UI thread on
     * every resume.
     */
    private void scheduleUiTask() {
        if (activityInitRunnable == null) {
            activityInitRunnable = new ActivityInitRunnable(this);
        }
        TaskManager.runUIDelayed(activityInitRunnable, 100);
    }

    @Override
    protected void findView() {
        mainTabBar = (MainTabBarView) findViewById(R.id.mainTabView);
        rootView = (RelativeLayoutThatDetectsSoftKeyboard) findViewById(R.id.root_view);
        bottomLayout = findViewById(R.id.bottom_ly);
        animView = (ImageView) findViewById(R.id.anim_iv);
        pager = (NoScrollViewPager) findViewById(R.id.pagerview);
        pager.addOnPageChangeListener(this);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeLv);

        // The send view must exist before the bottom area's height is chosen below.
        initSendView();
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        // A send-post tab index of -1 keeps the plain tab bar height; any other value uses the
        // taller height that also fits the send-post area.
        if (AppConfigManager.getInstance().getSendPostTabIndex() == -1){
            //tab的高度
            params.height = (int) getResources().getDimension(R.dimen.main_tab_view_height);
        }else {
            //tab和发帖一体的高度
            params.height = (int) getResources().getDimension(R.dimen.main_tab_send_view);
        }
    }

    @Override
    protected void setStatusBar() {
        // Only on API levels above KITKAT: the status bar is tinted with the configured navigation
        // color, and the marquee's top margin grows by the status bar height so it is not drawn
        // underneath it; any failure is swallowed and only logged in debug.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                ImmersionBar.with(this).statusBarColorInt(AppConfigManager.getInstance().getNavigationBgColor()).statusBarDarkFont(true, 0.4F).init();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marqueeView.getLayoutParams();
                params.topMargin += com.jaeger.library.StatusBarUtil.getStatusBarHeight(this);
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(getClassSimpleName(), (Object) e);
                }
            }
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        AppContext.getInstance().initDownloadManager();
        reloadTabConfig(GlobalGame.getInstance().getCurrentSelectedGId());
        TaskManager.runUIDelayed(new HomeDelayedInitRunnable(this), 3000L);
    }

    final void reportDeviceCode() {
        // 上报设备信息
        String deviceCode = AppContext.getInstance().getDeviceCode();
        ApiRequests.requestDeviceAction(this, deviceCode);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            handleIntent(getIntent());
            getTabBarController().refreshRedPoints();
        }
    }

    public void refreshPush() {
        getPushHelper().initData();
    }

    @SuppressLint("CommitTransaction")
    private void initFragments() {
        List<Fragment> oldFragments = getSupportFragmentManager().getFragments();
        planSubFragment(oldFragments);
        // The offscreen limit equals the page count, so every tab's fragment stays alive while
        // switching pages.
        pager.setOffscreenPageLimit(fragments.size());
        tabAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        tabAdapter.setCount(fragments.size());
        tabAdapter.setFragments(fragments);
        pager.setAdapter(tabAdapter);
        setCurrentPage(currentItem);
        // HomeUpdateRunnable is posted so it runs after the pager has handled the new adapter.
        pager.post(new HomeUpdateRunnable(this));

        // With a single tab the bar is hidden, since there is nothing to switch between.
        if (fragments.size() == 1) {
            mainTabBar.setVisibility(View.GONE);
        } else {
            mainTabBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between fragments the FragmentManager still holds and new ones from config; for
     * example with 4 configured tabs, 4 held fragments are reused in the manager's order, while 3
     * held fragments cause a fresh set to be built.
     */
    private void planSubFragment(List<Fragment> existFragments) {
        int tabCount = AppConfigManager.getInstance().getCurrentTabCount();
        if (LogUtil.isDebug()) {
            String message = "initFragments equal "
                    + (existFragments == null ? 0 : existFragments.size())
                    + "  " + tabCount + " " + fragments.size();
            LogUtil.logDebug(getClassSimpleName(), message);
        }
        // Cleared first because onAttachFragment may already have appended restored fragments.
        fragments.clear();
        if (existFragments != null && existFragments.size() == tabCount) {
            for (int i = 0; i < existFragments.size(); i++) {
                Fragment fragment = existFragments.get(i);
                if (fragment.isAdded()) {
                    // Reused fragments that are still added are detached before being handed to
                    // the new adapter.
                    getSupportFragmentManager().beginTransaction().detach(fragment).commit();
                }
                fragments.add(fragment);
            }
        } else {
            fragments.addAll(AppConfigManager.getInstance().getCurrentFragments());
        }
        pageNames = AppConfigManager.getInstance().getCurrentTabTitles();
    }

    /**
     * Syncs the tab bar's selection with the pager's current page, as after a reload.
     */
    public void selectCurrentTab() {
        getTabBarController().selectTab(pager.getCurrentItem());
    }

    /**
     * 通过id设置页面
     *
     * @param id
     */
    public void setCurrentPage(int id) {
        // Switches without the smooth scroll animation.
        pager.setCurrentItem(id, false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rootView.setListener(new HomeSoftKeyboardListener(this));
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Passes the clicked view and sendView to the tab controller, then drops cancelled network
        // calls from the registry.
        getTabBarController().onTabClick(v, sendView);
        com.lzy.okgo.CallRegistry.dropCancelled();
    }

    /**
     * Despite its name, only refreshes the session item's red point and does not change the page.
     */
    public void selectSessionTab() {
        getTabBarController().refreshRedPointByItem("session");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        if (event != null) {
            fromAddFriend = 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RawDataRefreshEvent event) {
        if (event != null) {
            // Refetches the server config through the same callback used on first resume.
            ApiRequests.fetchRawData(this, new HomeResponseCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUnreadEvent event) {
        // 更新消息界面
        if (event != null) {
            selectSessionTab();
            getTabBarController().refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitChoiceEvent event) {
        // 退出选择
        if (event.choice == 1
                || event.choice == 3) {
            int meIndex = AppConfigManager.getInstance().getMeTabIndex();
            mainTabBar.updateRedPointNum(meIndex, 1);
        } else if (event.choice == 2) {
            finish();
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsRedPointEvent event) {
        if (event != null) {
            // Updates a stored RedPoint entry, then redraws the me tab item from it.
            RedPoint.updateRedPoint(5, 0);
            getTabBarController().refreshRedPointByItem("me");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout logout) {
        // 用户退出时更新消息界面
        if (logout != null) {
            // On logout the session tab's red point count is set to 0.
            int sessionIndex = AppConfigManager.getInstance().getSessionTabIndex();
            mainTabBar.showRedPointNum(sessionIndex, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushNews event) {
        if (event != null) {
            if (LogUtil.isDebug()) {
                String message = "handlePushNews " + event.action + " " + event.alert;
                LogUtil.logDebug("HomeActivity", message);
            }
            getTabBarController().refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedPointEvent event) {
        if (event != null) {
            getTabBarController().refreshRedPoints();
        }
    }

    @Override
    public void onBackPressed() {
        // A video player that consumes the back key wins first, and the status bar is restored
        // through the tab controller.
        if (VideoPlayerStandard.backPress()) {
            getTabBarController().updateStatusBar(0);
        } else {
            Fragment currentFragment = null;
            // The bounds check leaves currentFragment null for an empty list or an out-of-range
            // page, which falls through to moveTaskToBack.
            if (fragments.size() > 0 && getCurrentPageIndex() < fragments.size()) {
                currentFragment = fragments.get(getCurrentPageIndex());
            }
            if (currentFragment instanceof HomeActivity.BackPressHandler) {
                if (!((BackPressHandler) currentFragment).handleBackPress()) {
                    // moveTaskToBack(true) sends the app to the background instead of finishing
                    // this activity.
                    moveTaskToBack(true);
                }
            } else {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "HomeActivity onNewIntent " + intent.getAction());
        }
        if (intent != null) {
            // An "otherLogin" intent only goes through handleIntent; it neither switches page nor
            // reaches the fragments.
            if ("otherLogin".equals(intent.getAction())) {
                handleIntent(intent);
                return;
            }
            handleIntent(intent);
            int currIndex = intent.getIntExtra("homeIndex", -1);
            // Only indexes above 0 switch page, so a "homeIndex" of 0 or the -1 default keeps the
            // current page.
            if (currIndex > 0) {
                setCurrentPage(currIndex);
            }
            // Every fragment receives the intent; each is cast to BaseFragment, so the list must
            // hold only BaseFragment instances.
            for (int i = 0, size = fragments.size(); i < size; i++) {
                BaseFragment fragment = (BaseFragment) fragments.get(i);
                fragment.onNewIntent(intent);
            }
            LogUtil.logDebug("HomeActivity", "onNewIntent");
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        int currentIndex = getCurrentPageIndex();
        // Only the fragment on the current page receives activity results.
        BaseFragment fragment = (BaseFragment) fragments.get(currentIndex);
        fragment.handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // 如果存在正在播放的视频直接停止播放
        VideoPlayerStandard.releaseAllVideos();
        //暂停滚动
        marqueeView.stopScroll(false);
        super.onPause();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists user cache, account and config on a background thread through AccountTask's
        // TYPE_STOP branch.
        runOnBackground(new AccountTask(AccountTask.TYPE_STOP, -1, this));
    }

    /**
     * Calls refreshPush off the UI thread through the TaskRunnable that holds the activity
     * reference.
     */
    private static class RefreshPushTask extends BaseActivity.TaskRunnable {

        @Override
        protected Object executeTask() {
            return runRefresh();
        }

        RefreshPushTask(int what, HomeActivity activity) {
            super(what, activity);
        }

        protected Void runRefresh() {
            ((HomeActivity) getRef()).refreshPush();
            return null;
        }
    }

    /**
     * Two jobs chosen by taskType: TYPE_RESUME (the literal 1 below) handles analytics sign-in and
     * resume, TYPE_STOP saves state; any other type does nothing.
     */
    private static class AccountTask extends BaseActivity.TaskRunnable<HomeActivity, Object> {
        private int taskType;
        static final int TYPE_RESUME = 1;
        static final int TYPE_STOP = 2;

        AccountTask(int taskType, int what, HomeActivity context) {
            super(what, context);
            this.taskType = taskType;
        }

        @Override
        protected Object executeTask() {
            if (taskType == 1) {
                Account account = AppContext.getInstance().getAccount();

                if (account != null) {
                    // The profile sign-in happens only when an account exists; the resume report
                    // is sent either way.
                    MobclickAgent.onProfileSignIn(account.getWjacct());
                }
                MobclickAgent.onResume(getRef());
            } else if (taskType == TYPE_STOP) {
                // Settings, cache and state are each saved through UserCache, followed by the
                // current account when one exists and the config only if it changed.
                UserCache.getInstance().saveSettings();
                UserCache.getInstance().saveCache();
                UserCache.getInstance().saveState();

                if (LogUtil.isDebug()) {

                    Account account1 = Account.initAccount();
                    LogUtil.logInfo(getRef().getClassSimpleName(), "onStop Account token = " + account1.getToken());
                }

                Account current = AppContext.getInstance().getAccount();
                if (current != null) {
                    current.saveAccount();
                }
                AppConfigManager.getInstance().saveConfigIfChanged();
            }

            return null;
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // Pairs with the MobclickAgent.onResume sent from AccountTask; any Throwable is caught
            // so teardown continues.
            MobclickAgent.onPause(this);
        } catch (Throwable e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable(AnalyticsUtil.TAG, e);
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // App-level shutdown, notification release and screenshot observer teardown run before
        // super.onDestroy.
        AppContext.getInstance().quit();
        NotifyWorks.release();
        ScreenshotObserver.destroy(screenshotHelper, AppContext.getInstance());
        super.onDestroy();
    }


    @Override
    public View getRootView() {
        return rootView;
    }

    public void showTabBar() {
        getTabBarController().showBar();
    }

    public void hideTabBar() {
        getTabBarController().hideBar();
    }

    /**
     * Hands the runnable to AppContext's executor rather than running it on the UI thread.
     */
    public void runOnBackground(Runnable runnable) {
        AppContext.getInstance().executeTask(runnable);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the pager's current index is written; super is not called, so nothing else is added
        // to outState here.
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "HomeActivity onSaveInstanceState");
        }
        outState.putInt("currentItem", pager.getCurrentItem());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "onAttachFragment " + fragment);
        }
        // Appends attached fragments only while the list is shorter than the configured tab count;
        // planSubFragment clears the list again when it runs.
        if (fragments.size() != AppConfigManager.getInstance().getCurrentTabCount()) {
            fragments.add(fragment);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Feeds scroll position and fraction to the tab bar so its indicator follows the swipe.
        getTabBarController().setTabProgress(position, positionOffset);


    }

    @Override
    public void onPageSelected(int position) {
        // 如果存在正在播放的视频直接停止播放
        VideoPlayerStandard.releaseAllVideos();

        getTabBarController().selectTab(position);
        BaseFragment fragment = getFragmentAt(position);
        pager.post(new PageSelectRunnable(this, fragment));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", "currentIndex = " + getCurrentPageIndex() + " state = " + state);
        }
        int currentIndex = getCurrentPageIndex();
        // Forwards the scroll state only to the fragment on the current page.
        BaseFragment fragment = (BaseFragment) fragments.get(currentIndex);
        fragment.onPageScrollStateChanged(state);
    }

    /**
     * 获取当前位置的索引
     *
     * @return
     */
    public int getCurrentPageIndex() {
        return pager.getCurrentItem();
    }

    /**
     * A position past the end is clamped to the last fragment and the tab bar is told; for example
     * pos 5 with 4 fragments becomes 3. Negative positions are passed through unchanged.
     */
    public BaseFragment getFragmentAt(int pos) {
        if (pos >= fragments.size()) {
            pos = fragments.size() - 1;
            tabBarController.setCurrentIndex(pos);
        }
        return (BaseFragment) fragments.get(pos);
    }

    /**
     * Returns the live list itself, so callers' changes affect the pager's data.
     */
    public List<Fragment> getFragments2() {
        return fragments;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void handleBackground() {
        super.handleBackground();
        try {
            // Runs only when the start count is 0: ends analytics for every tab title and
            // fragment, drops cancelled calls and saves all red points; any Throwable is
            // swallowed.
            if (BackgroundAndForegroundManager.getInstance().getStartCount() == 0) {
                for (int i = 0, size = pageNames.size(); i < size; i++) {
                    MobclickAgent.onPageEnd(pageNames.get(i));
                }
                for (int i = 0, size = fragments.size(); i < size; i++) {
                    BaseFragment fragment = (BaseFragment) fragments.get(i);
                    fragment.pageEnd();
                }
                com.lzy.okgo.CallRegistry.dropCancelled();

                RedPoint.saveAllRedPoints();
            }
        } catch (Throwable e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable(AnalyticsUtil.TAG, e);
            }
        }
    }

    @Override
    protected void handleForeground() {
        // Login state is reported only when the manager says the app is in the foreground.
        if (BackgroundAndForegroundManager.getInstance().isForgeground()) {
            ApiRequests.reportLoginState(this);
        }
        super.handleForeground();
        try {
            // Runs only when the start count is exactly 1; the current page index is used to pick
            // the analytics title, which relies on pageNames matching fragments.
            if (1 == BackgroundAndForegroundManager.getInstance().getStartCount()) {
                int currentIndex = getCurrentPageIndex();
                MobclickAgent.onPageStart(pageNames.get(currentIndex));

                for (int i = 0, size = fragments.size(); i < size; i++) {
                    BaseFragment fragment = (BaseFragment) fragments.get(i);
                    fragment.pageStart();
                }
            }
        } catch (Throwable e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable(AnalyticsUtil.TAG, e);
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.home_page);
    }


    /**
     * Matches the exact runtime class, so subclasses do not count; returns the first match, or
     * null when none.
     */
    public <T extends Fragment> T findFragmentByClass(Class<T> clazz) {
        for (int index = 0, size = fragments.size(); index < size; index++) {
            if (fragments.get(index).getClass() == clazz) {
                return clazz.cast(fragments.get(index));
            }
        }
        return null;
    }

    public void handleIntent(Intent intent) {
        // The helper acts on the intent, then the flag makes later resumes connect the socket.
        getPushHelper().handleStartAction(this, intent);
        intentPending = true;
    }

    /**
     * Static entry points that only delegate to the matching HomeIntentHelper launcher.
     */
    public static void handlePush(Context context, Intent intent, PushNews pushNews) {
        HomeIntentHelper.startHomeFromPush(context, intent, pushNews);
    }

    public static void handlePushNotification(Context context, Intent intent, boolean clearTop) {
        HomeIntentHelper.startHomeWithSplash(context, intent, clearTop);
    }

    public static void handleIntentFlagAlt(Context context, Intent intent, boolean clearTop) {
        HomeIntentHelper.startHomeForYouxinUrl(context, intent, clearTop);
    }

    public static void handleContext(Context context) {
        HomeIntentHelper.startHomeSession(context);
    }

    public static void handleIndex(Context context, int index) {
        HomeIntentHelper.startHomeGroup(context, index);
    }

    public static void handleTypeNotification(Context context, Intent intent, boolean clearTop) {
        HomeIntentHelper.startMeHome(context, intent, clearTop);
    }

    /**
     * The comic tab's page is set up: it loads its first page.
     */
    public void onComicTabReady() {
        int index = AppConfigManager.getInstance().getTabIndex("comic");
        // Skips the request when the comic index falls outside the current fragments.
        if (index >= 0 && index < fragments.size()) {
            ((BaseFragment) fragments.get(index)).requestData();
        }
    }

    public static void handleString(Context context, String url) {
        HomeIntentHelper.startThirdShare(context, url);
    }

    @Override
    public void onNetConnected(NetworkType type) {
        super.onNetConnected(type);
        // Only on 2G, 3G or 4G: a current player in state 2 or 3 is released, set to state 5 and
        // its UI redrawn; other network types change nothing.
        switch (type) {
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G: {
                boolean isPlaying = (DurationFormatter.getCurrentPlayer() != null
                        && (DurationFormatter.getCurrentPlayer().currentState == 2
                        || DurationFormatter.getCurrentPlayer().currentState == 3));
                if (isPlaying) {
                    try {
                        DurationFormatter.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DurationFormatter.getCurrentPlayer().setState(5);
                    DurationFormatter.getCurrentPlayer().refreshUi();
                }
            }
            break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateEvent changedEvent) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(),"onEventMainThread ebLoginState state = " + changedEvent.getState().name() + " isShowSignDialog = " + showSignDialog);
        }
        Account.State state = changedEvent.getState();
        // Every state except TOKEN_INVALID and CONNECTING calls the SettingFactory handler
        // directly, not through the bus.
        if (state != Account.State.TOKEN_INVALID && state != Account.State.CONNECTING) {
            onEventMainThread(SettingFactory.create());
            showSignDialog = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingFactory event) {
        if (!handledFromPage && getIntent() != null && event != null) {
            // A "fromPage" extra of 1 gives a silent update check; any other value, including the
            // default 0, the interactive one.
            int fromPage = getIntent().getIntExtra("fromPage", 0);
            if (fromPage == 1) {
                UpdateUtils.checkUpdateSilently(this);
            } else {
                UpdateUtils.checkUpdate(this);
            }
            handledFromPage = true;
        }
    }

    public void reloadTabConfig(int gameId) {
        // Updates the shared config for gameId, then rebuilds the tab bar and fragments to match
        // its tab items.
        AppConfigManager.getInstance().updateCurrentMeItems(gameId);

        List<AppDynamicConfig.HomeTabBarItem> newBarItems = AppConfigManager.getInstance().getHomeTabItemsBy(gameId);
        //更新成新的集合之后,将旧的集合copy一份然后对比,然后再重建fragment集合
        List<AppDynamicConfig.HomeTabBarItem> oldBarItems = new ArrayList<>(AppConfigManager.getInstance().getCurrentTabBarItems());

        AppConfigManager.getInstance().getCurrentTabBarItems().clear();
        AppConfigManager.getInstance().getCurrentTabBarItems().addAll(newBarItems);
        // With no tab bar yet one is created from config and added to the bottom layout; otherwise
        // the existing bar is rebound.
        if (mainTabBar == null) {
            mainTabBar = AppConfigManager.getInstance().createTabBarView(this);
            ((ViewGroup) bottomLayout).addView(mainTabBar);
        } else {
            AppConfigManager.getInstance().bindTabBarView(this, mainTabBar);
        }
        mainTabBar.setMainTabBarListener(this);

        if (tabAdapter == null) {
            // First call builds everything; later calls reuse fragments by tab type.
            initFragments();
        } else {
            // oldFragments is the same list object as fragments, so the new list is built
            // separately and only copied back after the loop.
            List<Fragment> oldFragments = fragments;
            List<Fragment> newFragments = new ArrayList<>(5);

            // Each new item reuses the fragment at the index of the old item with the same type,
            // which relies on fragments lining up with oldBarItems; for example old [home,
            // session, me] and new [home, comic, me] reuse old 0 and 2 and create comic.
            for (int i = 0; i < newBarItems.size(); ) {
                AppDynamicConfig.HomeTabBarItem newTabBarItem = newBarItems.get(i);
                int matchIndex = 0;
                for (; matchIndex < oldBarItems.size(); matchIndex++) {
                    AppDynamicConfig.HomeTabBarItem oldTabBarItem = oldBarItems.get(matchIndex);
                    if (TextUtils.equals(newTabBarItem.getType(), oldTabBarItem.getType())) {
                        break;
                    }
                }
                if (matchIndex >= oldBarItems.size()) {
                    Fragment fragment = AppConfigManager.getInstance().createFragment(newTabBarItem, newBarItems);
                    if (fragment == null) {
                        // When no fragment can be created the item is dropped from both lists and
                        // the bar rebound; i is not advanced because removal shifts the next item
                        // into slot i.
                        newBarItems.remove(i);
                        AppConfigManager.getInstance().getCurrentTabBarItems().remove(newTabBarItem);
                        AppConfigManager.getInstance().bindTabBarView(this, mainTabBar);
                        mainTabBar.setMainTabBarListener(this);
                    } else {
                        newFragments.add(fragment);
                        i++;
                    }
                } else {
                    Fragment match = oldFragments.get(matchIndex);
                    newFragments.add(match);
                    i++;
                }
            }

            fragments.clear();
            fragments.addAll(newFragments);
            // The adapter count and offscreen limit follow the new size, and the selection resets
            // to the first page.
            tabAdapter.setCount(fragments.size());
            tabAdapter.notifyDataSetChanged();
            pager.setOffscreenPageLimit(newFragments.size());
            currentItem = 0;
            //重排以后选中项重置为0
            selectCurrentTab();
            setCurrentPage(currentItem);
        }
    }

    @Override
    public BaseGame getGame() {
        return null;
    }

    private void initSendView() {
        // The send view exists only when config has a timeline tab; otherwise sendView stays null.
        if (!AppConfigManager.getInstance().hasTimelineTab()) {
            return;
        }

        if (sendView == null) {
            sendView = new SendView(this);
            sendView.setId(R.id.sendview);

            // Added once, full width and aligned to the bottom of the root, bound to this activity
            // and hidden at first.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(sendView, lp);

            sendView.bind(this);
            sendView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否允许左右滑动
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollLockEvent event) {
        // Only type 0 events apply; a disabled scroll turns paging off by setting the pager's
        // no-scroll flag.
        if (event != null && event.getType() == 0) {
            boolean isEnableScroll = event.isScrollEnabled();
            if (pager != null) {
                pager.setNoScroll(!isEnableScroll);
            }
        }
    }

    /**
     * 刷新首页tab的红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUpdateEvent event) {
        if (null != event) {
            // The home fragment supplies its own red-point value, which is pushed to its tab.
            int index = AppConfigManager.getInstance().getTabIndex("home");
            if (index >= 0 && index < getFragments2().size()) {
                BaseFragment fragment = getFragmentAt(index);
                tabBarController.updateRedPoint(index, fragment.handleRedPoint());
            }
        }
    }

    /**
     * 显示勋章弹窗
     *
     * @param badgeAlertMapper 弹窗
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BadgeAlertMapper badgeAlertMapper) {
        AppAlert appAlert = badgeAlertMapper.getAlert();
        // Only alerts of type "ShowMedalView" open the global dialog; others are ignored.
        if (appAlert != null && "ShowMedalView".equals(appAlert.getType())) {
            GlobalDialogActivity.show(this, appAlert);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key is always consumed, logging the tab bar's top in debug; other keys go
            // to the default handling.
            case KeyEvent.KEYCODE_MENU: //监控/拦截菜单键
                if (LogUtil.isDebug()) {
                    String message = "tab view top = " + mainTabBar.getTop();
                    LogUtil.logWarn(getClassSimpleName(), message);
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
