/*
 * Keeps the app's dynamic configuration in one process-wide instance and turns it into home tabs,
 * settings lists and feature flags. loadConfig parses the bundled config.json, merges a cached
 * saved config when the versions match, and fills any empty item lists with built-in defaults. It
 * then copies the default lists into the "current" lists and registers the tab-type-to-Fragment
 * classes. The home screen calls getCurrentFragments to build one Fragment per current tab, and
 * bindTabBarView to show the same list in the tab bar. Setters that change user lists or flags set
 * needsSave, and saveConfigIfChanged writes config to AppCacheStore and clears that flag. Most
 * accessors dereference config directly, so loadConfig must run before them.
 */
package com.zallarix.ccplayer.servicemodules.config;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.comic.fragments.ComicFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.NewGameStrategyFragment;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.SingleCommunityFragment;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig.DiscoveryItem;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig.HomeTabBarItem;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.zallarix.ccplayer.servicemodules.gamedatabase.fragments.DataBaseFragment;
import com.zallarix.ccplayer.servicemodules.home.fragments.WebViewFragment;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter.CommonSettingItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.unification.ExploreFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkMap;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.MainTabBarView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.cyrovel.youxin.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfigManager {
    protected final static String logTag = AppConfigManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, and the constructor is private, so every caller shares
     * this instance and its state.
     */
    private static AppConfigManager instance = new AppConfigManager();
    /**
     * 线上配置信息
     */
    private AppDynamicConfig config;
    /**
     * 默认配置信息
     */
    private AppDynamicConfig defaultConfig;
    /**
     * 详细的H5页面解析
     */
    private LinkMap linkMap;

    private Extend extend;

    private WTDiscoverOpt discoverOpt;

    /**
     * Fallback tab titles keyed by tab type, filled by TabConfig.populateTabs; getTabTypeOf uses
     * them when no current tab item of that type exists.
     */
    ArrayMap<String, String> defaultTitles = new ArrayMap<String, String>(6);

    /**
     * Per-tab-type integer arrays filled by TabConfig.populateTabs alongside fragmentClasses;
     * getIntArrayFor returns null for a type with no entry.
     */
    private ArrayMap<String, Integer[]> intArrayMap = new ArrayMap<>(6);

    /**
     * Maps a tab type to the Fragment class that createFragment instantiates by reflection for
     * types it has no explicit branch for; getTabTypeOf reverses this mapping.
     */
    private ArrayMap<String, Class> fragmentClasses = new ArrayMap<String, Class>(6);

    /**
     * Dirty flag that setters raise after changing config; only saveConfigIfChanged clears it, so
     * several changes produce a single write.
     */
    private boolean needsSave = false;


    private AppConfigManager() {
    }

    /**
     * 获取H5Link
     */
    public LinkModel getLink(String linkType) {
        // The result of initLinkMap is not assigned here, so the lookup below reads the linkMap
        // field again and depends on it having been set by then.
        if (linkMap == null) {
            LinkMap.initLinkMap();
        }
        return linkMap.queryLink(linkType);
    }

    public void setLinkMap(LinkMap linkMap) {
        this.linkMap = linkMap;
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * Becomes true once loadConfig has run, because loadConfig falls back to an empty
     * AppDynamicConfig even when config.json fails to parse.
     */
    public boolean isConfigLoaded() {
        return config != null;
    }

    ArrayMap<String, Class> getFragmentClasses() {
        // An empty map means not populated yet; if populateTabs adds nothing, the population is
        // attempted again on every call.
        if (fragmentClasses.size() == 0) {
            initFragmentClasses();
        }
        return fragmentClasses;
    }

    private void initFragmentClasses() {
        // Reads two flags from config, so it must run after config is loaded; loadConfig triggers
        // it only after applyDefaults.
        TabConfig.populateTabs(fragmentClasses, defaultTitles, intArrayMap, isGatherInCommunity(), isFeedInDiscovery());
    }


    /**
     * Runs in this order: bundled JSON, then the saved config merged on top, then the defaults
     * filled in, then the current lists set, then the tab classes registered, then the selected
     * game set. Later steps read what the earlier steps produced.
     */
    public void loadConfig() {
        InputStream is = null;
        try {
            is = AppContext.getInstance().getAssets().open("config.json");
            InputStreamReader reader = new InputStreamReader(is);
            JsonReader jsonReader = new JsonReader(reader);
            // If opening or parsing fails, the exception is logged and config stays as it was,
            // which is null on the first call.
            config = new Gson().fromJson(jsonReader, AppDynamicConfig.class);
            // Keeps an unmerged copy of the bundled configuration before the saved values are
            // applied below.
            defaultConfig = config.clone();
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(AppConfigManager.class.getSimpleName(), e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        AppDynamicConfig savedConfig = null;
        try {
            // Any Throwable from the cache is caught, so a corrupt cache only means no saved
            // config is merged.
            savedConfig = AppCacheStore.getDynamicConfig();
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(AppConfigManager.class.getSimpleName(), e);
            }
        }
        // Guarantees a non-null config from here on, even if config.json could not be read.
        if (config == null) {
            config = new AppDynamicConfig();
        }

        if (LogUtil.isDebug()) {
            LogUtil.logDebug(logTag, "config = " + savedConfig + " gid = " + (savedConfig == null ? 0 : savedConfig.getGid()));
        }

        if (savedConfig != null) {
            savedConfig.initImageUrls();
            // Saved values are merged only when the bundled and saved versions are equal, so a new
            // bundled config replaces older cached settings; TextUtils.equals also treats two null
            // versions as equal.
            if (TextUtils.equals(config.getVersion(), savedConfig.getVersion())) {
                config.setGid(savedConfig.getGid());
                config.setIsMainApp(savedConfig.getIsMainApp());
                config.updateConfigByConfig(savedConfig);
            }
            // The clear-cache flag is taken from the saved config even when the versions differ,
            // so the user's choice survives an update.
            config.setClearCache(savedConfig.getClearCache());
        } else {
            // Without a saved config, the value persisted by setClearCache in AppSettings is used
            // instead.
            config.setClearCache(AppSettings.getClearApiDataCache());
        }

        // Must run before the setCurrent* calls below, so the current lists start from default
        // lists that are already filled.
        applyDefaults(config);
        //一些格式上的修正
        config.checkTabItemsValidation();
        //设置当前使用的配置
        config.setCurrentTabBarItems(config.getDefaultTabItems());

        // The me-tab, me and user lists follow the same pattern: each current list starts from its
        // default list.
        config.setCurrentMeTabItems(config.getDefaultMeTabItems());

        config.setCurrentMeItems(config.getDefaultMeItems());

        config.setCurrentUserItems(config.getDefaultUserTabItems());

        // 初始化Fragment的Class
        getFragmentClasses();

        // For a non-Yx build, the single game from the config becomes the selected game;
        // createFragment later passes it to the community tab.
        if (!AppConfig.isYxApp()) {
            BaseGame game = new BaseGame();
            game.setGId(getGid());
            game.setGName(config.getGName());
            GlobalGame.getInstance().setSelectedGame(game);
        }
    }


    /**
     * Each init method returns early when its list already has entries, so lists that come from
     * the JSON or saved config are never overwritten.
     */
    private void applyDefaults(AppDynamicConfig config) {
        initDefaultTabItems(config);
        initDefaultMeTabItems(config);
        initDefaultMeItems(config);
        initShareItems(config);
        initDefaultUserTabItems(config);
        initSettingItems(config);
        initAccountSafeItems(config);
        initNewMsgNotificationItems(config);
        initPrivacyItems(config);
    }

    /**
     * 初始化  隐私
     */
    private void initPrivacyItems(AppDynamicConfig config) {
        // The list must be non-null, since size() is called on it directly.
        List<CommonSettingItem> items = config.getPrivacyItems();
        if (items.size() > 0) return;
        // Entries in types line up by index with the privacy_items string array, which therefore
        // needs at least six entries.
        String[] types = {"addFriendNeedConfirm", "divider", "allowAlbumPrompt", "divider", "showBadgeOnUserDetail", "divider"};
        String[] titles = AppContext.getInstance().getResources().getStringArray(R.array.privacy_items);
        int length = types.length;
        for (int i = 0; i < length; i++) {
            CommonSettingItem item = new CommonSettingItem(types[i]);
            // For a Yx build, addFriendNeedConfirm (index 0) and its divider (index 1) are
            // skipped, so the loop adds indexes 2 to 5, which is four items. Other builds skip
            // allowAlbumPrompt and its divider (indexes 2 and 3) and add indexes 0, 1, 4 and 5.
            if (AppConfig.isYxApp()) {
                if (TextUtils.equals(item.getType(), "addFriendNeedConfirm")) {
                    // The divider that follows a skipped entry is dropped as well, so that two
                    // dividers never end up next to each other.
                    if (i + 1 < length && TextUtils.equals(types[i + 1], "divider")) {
                        i = i + 1;
                    }
                    continue;
                }
            } else if (TextUtils.equals(item.getType(), "allowAlbumPrompt")) {
                if (i + 1 < length && TextUtils.equals(types[i + 1], "divider")) {
                    i = i + 1;
                }
                continue;
            }

            if (TextUtils.equals(item.getType(), "divider")) {
                item.setViewStyleType("divider");
            } else {
                item.setViewStyleType("switch");
            }
            item.setShowLeftImage(-1);
            // The title is looked up with the original index i, not with the count of items added,
            // so the titles of skipped entries are skipped too.
            item.setTitle(titles[i]);
            items.add(item);
        }

    }

    /**
     * 初始化  新消息提示
     */
    private void initNewMsgNotificationItems(AppDynamicConfig config) {
        List<CommonSettingItem> items = config.getNewMsgNotificationItems();
        if (items.size() > 0) return;
        // Seven types, matched by index with new_msg_notification_items, which needs at least
        // seven titles. Dividers get the divider style and every other entry gets the switch
        // style.
        String[] types = {"receiverNewMsgNotification", "divider", "voice", "vibration", "divider", "marqueePromote", "divider"};
        String[] titles = AppContext.getInstance().getResources().getStringArray(R.array.new_msg_notification_items);
        int length = types.length;
        for (int i = 0; i < length; i++) {
            CommonSettingItem item = new CommonSettingItem(types[i]);
            if (TextUtils.equals(item.getType(), "divider")) {
                item.setViewStyleType("divider");
            } else {
                item.setViewStyleType("switch");
            }
            item.setShowLeftImage(-1);
            item.setTitle(titles[i]);
            items.add(item);
        }
    }

    /**
     * 初始化  设置
     */
    private void initSettingItems(AppDynamicConfig config) {
        List<CommonSettingItem> items = config.getSettingItems();
        if (items.size() > 0) return;
        // Eleven entries with no titles set here. Only checkUpdate, shakeFeedback and clearCache
        // get the indicator flag.
        String[] types = {"accountSafe", "newsNotification", "privacy",
                "chat", "shakeFeedback", "divider", "checkUpdate",
                "featureIntroduce", "aboutYouXin", "divider", "clearCache"};
        int length = types.length;
        for (int i = 0; i < length; i++) {
            CommonSettingItem item = new CommonSettingItem(types[i]);
            boolean isAddIndicator = TextUtils.equals(types[i], "checkUpdate")
                    || TextUtils.equals(types[i], "shakeFeedback") ||
                    TextUtils.equals(types[i], "clearCache");
            if (isAddIndicator) {
                item.setIsShowIndicator(-1);
            }
            if (TextUtils.equals(types[i], "featureIntroduce")) {
                item.setDesc("更新预告");
            }
            // Only dividers and shakeFeedback receive a view style; the other rows keep
            // CommonSettingItem's default style.
            if (TextUtils.equals(item.getType(), "divider")) {
                item.setViewStyleType("divider");
            } else if (TextUtils.equals(item.getType(), "shakeFeedback")) {
                item.setViewStyleType("switch");
            }
            items.add(item);
        }
    }

    /**
     * 初始化  账号安全
     */
    private void initAccountSafeItems(AppDynamicConfig config) {
        List<CommonSettingItem> items = config.getAccountSafeSettingItems();
        if (items.size() > 0) return;
        // Six entries, all with the left-image flag set to -1; only the two dividers are restyled.
        String[] types = {"youXinHao",
                "divider", "phoneBind",
                "divider", "appPassword",
                "findPassword"};
        int length = types.length;
        for (int i = 0; i < length; i++) {
            CommonSettingItem item = new CommonSettingItem(types[i]);
            item.setShowLeftImage(-1);
            if (TextUtils.equals(item.getType(), "divider")) {
                item.setViewStyleType("divider");
            }
            items.add(item);
        }
    }

    /**
     * Tab titles and types come from paired string arrays chosen by build flavour. The loop length
     * comes from titles, so the types array must have at least as many entries as the titles
     * array.
     */
    private void initDefaultTabItems(AppDynamicConfig config) {
        List<HomeTabBarItem> items = config.getDefaultTabItems();
        if (items.size() > 0) return;
        String[] titles;
        String[] types;
        if (AppConfig.isYxApp()) {
            titles = AppContext.getInstance().getResources().getStringArray(R.array.yx_main_tab_title);
            types = AppContext.getInstance().getResources().getStringArray(R.array.yx_main_tab_type);
        } else {
            titles = AppContext.getInstance().getResources().getStringArray(R.array.gl_main_tab_has_data);
            types = AppContext.getInstance().getResources().getStringArray(R.array.gl_main_tab_has_data_type);
        }
        int length = titles.length;

        for (int i = 0; i < length; i++) {
            HomeTabBarItem tabItem = new HomeTabBarItem();
            tabItem.setTitle(titles[i]);
            tabItem.setType(types[i]);
            items.add(tabItem);
        }

    }


    private void initDefaultMeTabItems(AppDynamicConfig config) {
        List<AppDynamicConfig.DiscoveryItem> items = config.getDefaultMeTabItems();
        if (items.size() > 0) return;
        // The count comes from the me_tabs resource, but types has only three entries, so me_tabs
        // must not have more than three.
        String[] titles = AppContext.getInstance().getResources().getStringArray(R.array.me_tabs);
        String[] types = {"concern", "follower", "candy"};
        int length = titles.length;

        for (int i = 0; i < length; i++) {
            DiscoveryItem meTabItem = new DiscoveryItem(types[i], titles[i]);
            items.add(meTabItem);
        }
    }


    private void initDefaultMeItems(AppDynamicConfig config) {
        List<CommonSettingAdapter.CommonSettingItem> uiItems = config.getDefaultMeItems();
        if (uiItems.size() > 0) return;
        // Builds 17 rows: 12 feature rows and 5 dividers. Only wallet gets the money style.
        CommonSettingItem item = new CommonSettingItem("wallet");
        item.setViewStyleType("money");
        uiItems.add(item);
        uiItems.add(new CommonSettingItem("medal"));
        uiItems.add(new CommonSettingItem("vip"));
        // One divider object is added at all five divider positions, so any change to it shows at
        // every one of them.
        CommonSettingItem dividerItem = new CommonSettingItem("divider");
        dividerItem.setViewStyleType("divider");
        uiItems.add(dividerItem);
        uiItems.add(new CommonSettingItem("kol"));
        uiItems.add(dividerItem);
        uiItems.add(new CommonSettingItem("mypostitem"));
        uiItems.add(new CommonSettingItem("myarticlecomment"));
        uiItems.add(new CommonSettingItem("mycollection"));
        uiItems.add(dividerItem);
        uiItems.add(new CommonSettingItem("comic"));
        uiItems.add(new CommonSettingItem("yellow"));
        uiItems.add(new CommonSettingItem("gather"));
        uiItems.add(dividerItem);

        uiItems.add(new CommonSettingItem("timeline"));
        uiItems.add(dividerItem);
        uiItems.add(new CommonSettingItem("shareApp"));
        // Also sets the current me items to this same list; loadConfig sets them again from
        // getDefaultMeItems afterwards.
        config.setCurrentMeItems(uiItems);
    }

    private void initDefaultUserTabItems(AppDynamicConfig config) {
        List<AppDynamicConfig.DiscoveryItem> items = config.getDefaultUserTabItems();
        if (items.size() > 0) return;
        // These are the same four types that getCurrentUserTabItems keeps, so the defaults are
        // never filtered out.
        items.add(new AppDynamicConfig.DiscoveryItem("userPostItem"));
        items.add(new AppDynamicConfig.DiscoveryItem("userComment"));
        items.add(new AppDynamicConfig.DiscoveryItem("userAlbum"));
        items.add(new AppDynamicConfig.DiscoveryItem("userGather"));
    }

    //初始化分享的
    private void initShareItems(AppDynamicConfig config) {
        List<String> shareStrings = config.getShareItems();
        // Unlike the other init methods, this one also accepts a null list and replaces it with
        // the defaults.
        if (shareStrings != null && shareStrings.size() > 0) return;
        String[] yxShareItems = {"YXT", "YXF",
                "WXT", "WXF",
                "QQ", "WB"};
        String[] glShareItems = {"WXT", "WXF",
                "QQ", "WB"};
        // Arrays.asList returns a fixed-size list, so adding to or removing from these share items
        // throws UnsupportedOperationException.
        shareStrings = Arrays.asList(AppConfig.isYxApp() ? yxShareItems : glShareItems);
        config.setShareItems(shareStrings);
    }

    public void parseConfig(String json) {
        // Applies a JSON string to the live config through AppDynamicConfig; needsSave is not set
        // here.
        AppDynamicConfig.parseConfigAndSave(json, this.config);
    }

    public void saveConfigIfChanged() {
        // Writes the whole config object, and only when a setter has marked it changed since the
        // last save.
        if (needsSave) {
            AppCacheStore.saveDynamicConfig(config);
            needsSave = false;
        }
    }

    /**
     * 获得每个页面的内容
     */
    public List<Fragment> getCurrentFragments() {
        // Loads the config on first use, so this method can be called before loadConfig.
        if (config == null) {
            loadConfig();
        }
        List<Fragment> fragments = new ArrayList<>(6);
        List<HomeTabBarItem> tabBarItems = config.getCurrentTabBarItems();
        int i = 0;
        // i advances only when a fragment was created. A failed item is removed from the list
        // config returned, and the next item then moves into slot i. For example, tabs [a, b, c]
        // where b yields null end as fragments [A, C] and tab items [a, c], so the two stay
        // aligned by index.
        while (i < tabBarItems.size()) {
            HomeTabBarItem item = config.getCurrentTabBarItems().get(i);
            Fragment fragment = createFragment(item, tabBarItems);
            if (fragment == null) {
                tabBarItems.remove(item);
            } else {
                fragments.add(fragment);
                i++;
            }
        }
        return fragments;
    }

    public Fragment createFragment(HomeTabBarItem item, List<HomeTabBarItem> tabBarItems) {
        // Any exception while building a fragment is logged and null is returned, which makes
        // getCurrentFragments drop that tab.
        Fragment fragment = null;
        try {
            if ("strategy".equals(item.getType())) {
                // The game id from the config is passed for both of the first two arguments.
                fragment = NewGameStrategyFragment.createFragment(getGid(), getGid(), "", false);
            } else if ("webpage".equals(item.getType())) {
                fragment = WebViewFragment.newInstance(item.getUrl(), item.getTitle());
            } else if ("database".equals(item.getType())) {
                fragment = DataBaseFragment.newInstance(config.getGCode(), "", item.getTitle());
            } else if (TextUtils.equals("comic", item.getType())) {
                // The comic fragment is told whether it is the only tab in the list it was given.
                int tabSize = tabBarItems.size();
                fragment = ComicFragment.newInstance(tabSize == 1);
            } else if (TextUtils.equals("community", item.getType())) {
                fragment = SingleCommunityFragment.createFragment(GlobalGame.getInstance().getSelectedGame());
            } else if (TextUtils.equals("explore", item.getType())) {
                LinkModel model = new LinkModel();
                model.setApi("/v2/recommend/explore");
                model.setTitle(AppInfoUtil.getStringSafe(R.string.explore));
                fragment = ExploreFragment.newInstance(model);
            } else {
                // Reads fragmentClasses directly and not through getFragmentClasses, so it depends
                // on loadConfig having populated the map. A type with no class yields null.
                Class clazz = fragmentClasses.get(item.getType());
                if (clazz != null) {
                    // Reflection needs an accessible no-argument constructor; otherwise the
                    // exception is caught above.
                    fragment = (Fragment) clazz.newInstance();
                    if ("recommend".equals(item.getType())) {
                        // The recommend tab lists the recommend category (tab id 1).
                        fragment.setArguments(RecommendFragment.createFragment(new YXCategory(UnifyListResult.TAB_RECOMMEND_ID, item.getTitle())).getArguments());
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(AppConfigManager.class.getSimpleName(), e);
            }
        }
        return fragment;
    }

    public MainTabBarView createTabBarView(Context context) {
        MainTabBarView tabBarView = new MainTabBarView(context);
        bindTabBarView(context, tabBarView);
        return tabBarView;
    }

    public void bindTabBarView(Context context, MainTabBarView tabBarView) {
        // Shows the current tab list, so calling this after getCurrentFragments has pruned failed
        // tabs keeps the tab bar and fragments aligned.
        tabBarView.setTabBarItems(config.getCurrentTabBarItems());
        if (AppConfig.useFixedTabBarHeight()) {
            // getDimension returns pixels as a float, and the cast truncates it to an int.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.main_tab_view_height));
            tabBarView.setLayoutParams(layoutParams);
        }
    }

    public Integer[] getIntArrayFor(String type) {
        return intArrayMap.get(type);
    }

    /**
     * Marks the config dirty so the next saveConfigIfChanged persists the new items.
     */
    public void setDiscoveryItems(List<CommonSettingItem> items) {
        this.config.setDiscoveryItems(items);
        needsSave = true;
    }

    public int getCurrentTabCount() {
        return this.config.getCurrentTabBarItems().size();
    }

    public int getSessionTabIndex() {
        return getTabIndex("session");
    }

    public int getCommunityTabIndex() {
        return getTabIndex("community");
    }

    public int getMeTabIndex() {
        return getTabIndex("me");
    }

    public int getSendPostTabIndex() {
        // Unlike the other tab-index getters, this searches the default tab list, so its index can
        // differ from the current one after tabs have been pruned.
        return indexOfType("sendpost", this.config.getDefaultTabItems());
    }

    public int getTabIndex(String type) {
        return indexOfType(type, this.config.getCurrentTabBarItems());
    }

    /**
     * Returns the index of the first item whose type equals the given type, or -1 for a null list
     * or no match; TextUtils.equals makes null types compare safely.
     */
    private int indexOfType(String type, List<HomeTabBarItem> items) {
        if (items == null) {
            return -1;
        }
        final int size = items.size();
        for (int i=0; i<size; i++) {
            HomeTabBarItem itemTemp = items.get(i);
            if (TextUtils.equals(itemTemp.getType(), type)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSocketEnabled() {
        return this.config.getSocketEnabled() == 1;
    }

    public String getLaunchVideo() {
        return this.config.getLaunchVideo();
    }

    public int getGid() {
        return this.config.getGid();
    }

    public int getNavigationBgColor() {
        return this.config.getNavigationBgColor();
    }

    public int getTitleBarTextColor() {
        return this.config.getTitleBarTextColor();
    }

    public int getTitleBarIconColor() {
        return this.config.getTitleBarIconColor();
    }

    public int getDefaultMainTabBackgroundColor() {
        return this.config.getDefaultMainTabBackgroundColor();
    }

    public int getThemeColor() {
        return this.config.getThemeColor();
    }

    /** Tab indicators and buttons take the theme colour, pressed buttons the dark one. */
    public int getTabIndicatorColor() {
        return getThemeColor();
    }

    public int getNormalColor() {
        return getThemeColor();
    }

    public int getPressedColor() {
        return getDarkThemeColor();
    }

    public int getTitleBarColor() {
        return getNavigationBgColor();
    }

    public int getDarkThemeColor() {
        // Derives the pressed colour from the theme colour with a factor of 0.8 instead of reading
        // it from the config.
        return StateDrawableUtil.scaleColor(getThemeColor(), 0.8f);
    }


    public boolean isWeiXinLoginEnabled() {
        return this.config.getWeiXinLoginEnabled() == 1;
    }

    public boolean isQQLoginEnabled() {
        return this.config.getQQLoginEnabled() == 1;
    }

    public ArrayList<String> getCurrentTabTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (HomeTabBarItem item : this.config.getCurrentTabBarItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    public String getCurrentTabType(int index) {
        // index must be within the current tab list. The stored type "video" is reported as
        // "sp_page" and every other type is returned as is.
        return normalizeType(this.config.getCurrentTabBarItems().get(index).getType());
    }

    private String normalizeType(String type) {
        // A switch on a String throws NullPointerException for null, so the tab's type must be
        // set.
        switch (type) {
            case "video":
                type = "sp_page";
                break;
        }
        return type;
    }

    private List<CommonSettingItem> getMeItems() {
        return this.config.getCurrentMeItems();
    }

    public void setCurrentMeItems(List<CommonSettingItem> meItems) {
        this.config.setCurrentMeItems(meItems);
        needsSave = true;
    }

    public List<HomeTabBarItem> getCurrentTabBarItems() {
        return this.config.getCurrentTabBarItems();
    }

    private boolean isFeedInDiscovery() {
        return config.getShowFeedInDiscovery() == 1;
    }

    private boolean isGatherInCommunity() {
        return config.getShowGatherInCommunity() == 1;
    }


    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public void setDiscoverOpt(WTDiscoverOpt discoverOpt) {
        this.discoverOpt = discoverOpt;
    }

    public boolean isArticleCommentEnabled() {
        return this.config.enableArticleComment();
    }

    public String getTabTypeOf(BaseFragment fragment) {
        // First finds the registered type whose class equals the fragment's exact runtime class; a
        // subclass does not match, and no match leaves the type empty.
        String typeVal = "";

        for (int i=0; i<fragmentClasses.size(); i++) {
            Class value = fragmentClasses.valueAt(i);
            if (fragment.getClass() == value) {
                typeVal = fragmentClasses.keyAt(i);
                break;
            }
        }

        String result = "";
        List<HomeTabBarItem> tabItems = this.config.getCurrentTabBarItems();
        if (tabItems == null) {
            return result;
        }

        final int size = tabItems.size();
        // Starts from the default title, and the loop lets the last current tab of that type
        // override it. Example: default "Home" and a tab item of that type titled "Start" gives
        // "Start". A null result becomes "".
        result = defaultTitles.get(typeVal);
        HomeTabBarItem item;
        for (int j=0; j<size; j++) {
            item = tabItems.get(j);
            result =  TextUtils.equals(item.getType(), typeVal) ? item.getTitle() : result;
        }
        return result == null ? "": result;
    }

    public boolean hasSetting() {
        // Null-safe, so it returns false before the config has loaded.
        return this.config == null ? false: this.config.hasSetting();
    }

    public List<CommonSettingItem> getListItems(int type) {
        return this.config.getListItems(type);
    }


    public boolean hasSessionTab() {
        boolean result = false;
        // Searches the current tab list for a tab of type session and stops at the first match.
        List<AppDynamicConfig.HomeTabBarItem> items = this.config.getCurrentTabBarItems();
        for (int i=0; i<items.size(); i++) {
            if (TextUtils.equals(items.get(i).getType(), "session")) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean isCommunityTab(int i) {
        // i must be a valid index into the current tab list.
        HomeTabBarItem item = this.config.getCurrentTabBarItems().get(i);
        return TextUtils.equals(item.getType(), "community");
    }

    public boolean isDiscoveryTab(int i) {
        List<HomeTabBarItem> list = this.config.getCurrentTabBarItems();
        // Always false for a Yx build, whatever the tab's type is.
        return !AppConfig.isYxApp() && TextUtils.equals(list.get(i).getType(), "discovery");
    }

    public String getThirdShareUrl() {
        return this.config.getThirdShareUrl();
    }

    public List<AppDynamicConfig.DiscoveryItem> getCurrentMeTabItems() {
        // Filters the live list in place: myarticlecomment goes when article comments are
        // disabled, and myFriend goes when the socket is enabled. The removal persists in config
        // but does not set needsSave.
        List<AppDynamicConfig.DiscoveryItem> list = this.config.getCurrentMeTabItems();
        for (int i=0; i<list.size(); i++) {
            boolean needsRemove = false;
            if (!isArticleCommentEnabled() &&
                    TextUtils.equals(list.get(i).getType(), "myarticlecomment")) {
                needsRemove = true;
            } else if (isSocketEnabled() && TextUtils.equals(list.get(i).getType(), "myFriend")) {
                needsRemove = true;
            }
            if (needsRemove) {
                list.remove(i);
                // recheck the item that moved into this position
                i--;
            }
        }
        return list;
    }

    public AppDynamicConfig.ThirdShareInfo getThirdShareInfo() {
        return this.config.getThirdShareInfo();
    }

    public boolean isIntegrationEnabled() {
        return this.config.getIntegrationEnabled() == 1;
    }

    public boolean canFullScreen() {
        return this.config.getCanFullScreen() == 1;
    }


    public boolean isExtraDisabled() {
        return false;
    }

    public boolean isMainApp() {
        // Treats a missing config as the main app.
        return this.config == null ? true : this.config.isMainApp();
    }

    public List<HomeTabBarItem> getHomeTabItemsBy(int mainId) {
        return this.config.getHomeTabItemsBy(mainId);
    }

    public void updateCurrentMeItems(int version) {
        // Marks the config dirty after the update so it can be saved.
        this.config.updateCurrentMeItems(version);
        needsSave = true;
    }

    public List<DiscoveryItem> getCurrentUserTabItems() {
        // Keeps only the four known user tab types and removes any other type from the live list.
        // For example, [userPostItem, foo, userAlbum] becomes [userPostItem, userAlbum].
        List<DiscoveryItem> list = this.config.getCurrentUserTabItems();
        for (int i=0; i<list.size(); i++) {
            DiscoveryItem item = list.get(i);
            boolean contains = TextUtils.equals("userAlbum", item.getType())
                    || TextUtils.equals("userPostItem", item.getType())
                    || TextUtils.equals("userComment", item.getType())
                    || TextUtils.equals("userGather", item.getType());
            if (!contains) {
                list.remove(i);
                // recheck the item that moved into this position
                i--;
            }
        }
        return list;
    }

    boolean canChangeHomeTab() {
        return this.config.getHomeTabCanChange() == 1;
    }


    public String getHBLzTips() {
        return this.config.getHBLzTips();
    }

    public String getHBNormalTips() {
        return this.config.getHBNormalTips();
    }

    /** The red-envelope tips under the names the web post screen uses. */
    public String getSelfRedTips() {
        return getHBLzTips();
    }

    public String getOtherRedTips() {
        return getHBNormalTips();
    }

    public boolean isRedEnvelopesEnabled() {
        // Red envelopes follow the integration flag and have no flag of their own.
        return isIntegrationEnabled();
    }

    public boolean hasH5Process(){
        // Any positive value counts as enabled, while the other flags require exactly 1.
        return this.config.getHasH5Process() > 0;
    }

    public boolean hasTimelineTab() {
        // Searches the current tab list for a tab of type timeline and stops at the first match.
        boolean result = false;
        List<HomeTabBarItem> list = getCurrentTabBarItems();
        for(int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getType(), "timeline")) {
                result = true;
                break;
            }
        }
        return result;
    }


    public List<String> getScreenshotDirs() {
        return config.getScreenshotDirs();
    }


    public boolean isSupportNativePanorama() {
        return this.config.getIsSupportNativePanorama() == 1;
    }

    public boolean hasSessionMeItem() {
        boolean result = false;
        // Searches the current me items and not the tab bar, unlike hasSessionTab.
        List<CommonSettingItem> list = getMeItems();
        for (int i=0; i<list.size(); i++) {
            if (TextUtils.equals(list.get(i).getType(), "session")) {
                result = true;
                break;
            }
        }

        return result;
    }

    public boolean isStoryVoiceEnabled() {
        return this.config.getStoryVoiceEnabled() == 1;
    }


    public boolean isMarqueeEnabled() {
        return this.config.getMaqueeEnabled() == 1;
    }


    public String getSearchUrl(String gid) {
        return this.config.getSearchUrl(gid);
    }

    public long getIntervalUploadEvents() {
        // Converts seconds to milliseconds; the long literal makes the multiplication run in long,
        // so large values do not overflow int. For example, 30 gives 30000.
        return this.config.getIntervalUploadEvents() * 1000L;
    }

    public boolean isClearCacheEnabled() {
        return this.config.getClearCache() == 1;
    }

    public void setClearCache(int value) {
        // Also stores the value in AppSettings, which loadConfig reads when no saved config
        // exists.
        this.config.setClearCache(value);
        AppSettings.setClearApiDataCache(value);
        needsSave = true;
    }

    public List<CommonSettingItem> getSettingItems() {
        return this.config.getSettingItems();
    }

    public List<CommonSettingItem> getAccountSafeSettingItems() {
        return this.config.getAccountSafeSettingItems();
    }


    public List<CommonSettingItem> getNewMsgNotificationItems() {
        return this.config.getNewMsgNotificationItems();
    }


    public List<CommonSettingItem> getPrivacyItems() {
        return this.config.getPrivacyItems();
    }


    public boolean isUseRn() {
        return this.config.getUseRn() == 1;
    }

    public void setUseRn(int useRn) {
        // Does nothing before the config is loaded, unlike the other setters, which dereference
        // config directly.
        if (this.config != null) {
            this.config.setUseRn(useRn);
            needsSave = true;
        }
    }
}
