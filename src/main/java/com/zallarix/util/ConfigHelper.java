/*
 * Builds and holds the app's home-screen configuration in one process-wide instance: the bottom
 * tabs and their fragments, the grouped discovery-page entries, the share targets, the colors and
 * the feature flags. parseConfig loads an AppDynamicConfig from the cache, or else from the
 * bundled config.json asset. It then fills any empty list with defaults chosen by
 * AccountUtils.isYouXin() and builds the per-type class, drawable and title maps. createFragments
 * turns each tab item into a fragment and stores it on that item. The index and fragment lookups
 * later search the same tab list by type string.
 */
package com.zallarix.util;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.community.activities.AuxiliaryToolActivity;
import com.zallarix.ccplayer.servicemodules.community.fragments.AuxiliaryToolFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.GLNewGameFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.GameFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.NewGameStrategyFragment;
import com.zallarix.ccplayer.servicemodules.discovery.fragments.DiscoveryFragment;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.ccplayer.servicemodules.discovery.models.WTDiscoverOpt;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.gamedatabase.fragments.DataBaseFragment;
import com.zallarix.ccplayer.servicemodules.home.fragments.WebViewFragment;
import com.zallarix.ccplayer.servicemodules.home.fragments.YouXinFragment;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.GiftCenterActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.YellowActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.GLMeFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.MeFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.WTDiscoverFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.YellowFragment;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallActivity;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallFragment;
import com.zallarix.ccplayer.servicemodules.session.fragments.SessionHomeFragment;
import com.zallarix.ccplayer.servicemodules.setting.fragments.GLSettingFragment;
import com.zallarix.ccplayer.servicemodules.setting.fragments.SettingFragment;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsActivity;
import com.zallarix.ccplayer.servicemodules.trends.fragments.GameHubFragment;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.ccplayer.servicemodules.videos.fragments.VideoFragment;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.widget.MainTabbarView;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.cyrovel.youxin.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigHelper {
    /**
     * Used by AppDynamicConfig.parseColor when it logs a malformed color string.
     */
    private static final String TAG = ConfigHelper.class.getSimpleName();
    /**
     * Reused list of the fragments built by createFragments. Each call clears and refills it, so
     * every caller holding the returned list sees the new fragments.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>(5);
    /**
     * Maps a tab type to an array of two drawable ids. initConfigClass fills it once, and
     * getDefaultImageResId reads it, returning null for a type not listed.
     */
    private ArrayMap<String, Integer[]> defaultImageResId = new ArrayMap<String, Integer[]>(5);
    /**
     * Fallback titles per type, read by DiscoveryItem.getTitle and HomeTabbarItem.getTitle when no
     * title was configured. The map is empty until initConfigClass runs, so a title asked for
     * earlier gets no fallback.
     */
    private ArrayMap<String, String> defaultTabTitle = new ArrayMap<String, String>(5);
    /**
     * Type-to-fragment-class map, used by createFragments for every tab type without a special
     * case. Its emptiness also serves as the flag that the three maps still need filling.
     */
    private ArrayMap<String, Class> configClasses = new ArrayMap<String, Class>(5);
    public static final String TYPE = "type";//type为每个tab项的唯一标识
    /**
     * The type constants are compared with equals against values read from the config JSON, so
     * their text must match the configuration exactly.
     */
    private static final String FEED = "feed";
    private static final String COMMUNITY = "community";
    private static final String SESSION = "session";
    public static final String DATABASE = "database";
    public static final String SETTING = "setting";
    public static final String WEBPAGE = "webpage";
    public static final String STRATEGY = "strategy";
    private static final String DISCOVERY = "discovery";
    private static final String ME = "me";
    public static final String TIMELINE = "timeline";
    public static final String VIDEO = "video";
    public static final String PHOTOWALL = "photowall";
    public static final String FUZHU="fuzhu";
    private static final String DATA_PACKAGE = "package";
    public static final String YELLOW="yellow";
    private static final String GIFT="gift";


    /**
     * Returns the TYPE key itself, not one of the tab type values.
     */
    public static String getACTION() {
        return TYPE;
    }

    public static String getFEED() {
        return FEED;
    }

    public static String getCOMMUNITY() {
        return COMMUNITY;
    }

    public static String getSESSION() {
        return SESSION;
    }

    public static String getDATABASE() {
        return DATABASE;
    }

    public static String getSTRATEGY() {
        return STRATEGY;
    }

    public static String getDISCOVERY() {
        return DISCOVERY;
    }

    public static String getME() {
        return ME;
    }

    public static String getTIMELINE() {
        return TIMELINE;
    }

    public static String getSETTING() {
        return SETTING;
    }

    public static String getWEBPAGE() {
        return WEBPAGE;
    }

    public static String getVIDEO() {
        return VIDEO;
    }

    public static String getFUZHU() {
        return FUZHU;
    }

    public static String getGIFT() {
        return GIFT;
    }

    public static String getYELLOW() {
        return YELLOW;
    }

    /**
     * Live configuration, null until parseConfig runs. Most getters below read it without a null
     * check, so parseConfig must have run first, either directly or through createFragments or
     * getFragment, which call it on demand.
     */
    private AppDynamicConfig mAppDynamicConfig;
    /**
     * Together with mWTDiscoverOpt, only set and read through the accessors at the end of the
     * class. parseConfig and createAppDynamicConfig never touch it.
     */
    private Extend mExtendConfigInfo;
    private WTDiscoverOpt mWTDiscoverOpt;

    /**
     * Created eagerly when the class loads. The constructor does no work, so resources and account
     * state are first read later, inside parseConfig and initConfigClass.
     */
    private static ConfigHelper instance = new ConfigHelper();

    private ConfigHelper() {

    }

    public static ConfigHelper getInstance() {
        return instance;
    }

    /**
     * Fills the maps on first use only. The account variant is decided inside initConfigClass, so
     * a later change of AccountUtils.isYouXin() does not change the classes, drawables or titles
     * already stored.
     */
    private ArrayMap<String, Class> getConfigClasses() {
        if (configClasses.size() == 0) {
            initConfigClass();
        }
        return configClasses;
    }

    private void initConfigClass() {
        configClasses.put(FEED, YouXinFragment.class);
        // Non-YouXin accounts get the GL classes for community, discovery, me and setting. Every
        // other type maps to the same class for both account kinds.
        boolean isForGl = !AccountUtils.isYouXin();
        configClasses.put(COMMUNITY, isForGl ? GLNewGameFragment.class : GameFragment.class);
        configClasses.put(SESSION, SessionHomeFragment.class);
        configClasses.put(DATABASE, DataBaseFragment.class);
        configClasses.put(STRATEGY, NewGameStrategyFragment.class);
        configClasses.put(DISCOVERY, isForGl ? WTDiscoverFragment.class : DiscoveryFragment.class);
        configClasses.put(ME, isForGl ? GLMeFragment.class : MeFragment.class);
        configClasses.put(TIMELINE, GameHubFragment.class);
        configClasses.put(SETTING, isForGl ? GLSettingFragment.class : SettingFragment.class);
        configClasses.put(WEBPAGE, WebViewFragment.class);
        configClasses.put(VIDEO, VideoFragment.class);
        configClasses.put(PHOTOWALL, PhotoWallFragment.class);
        configClasses.put(YELLOW, YellowFragment.class);
        configClasses.put(FUZHU, AuxiliaryToolFragment.class);
        // GIFT maps to YellowFragment, the same class as YELLOW, so a gift tab built through
        // reflection in createFragments gets that fragment.
        configClasses.put(GIFT, YellowFragment.class);

        // Each array holds two drawable ids for one type. For GIFT both entries are the same
        // drawable.
        defaultImageResId.put(FEED, new Integer[]{R.drawable.tab_home, R.drawable.tab_home_});
        defaultImageResId.put(COMMUNITY, new Integer[]{R.drawable.tab_community, R.drawable.tab_community_});
        defaultImageResId.put(SESSION, new Integer[]{R.drawable.tab_session, R.drawable.tab_session_});
        defaultImageResId.put(DATABASE, new Integer[]{R.drawable.tab_shujuku_nor, R.drawable.tab_shujuku_hov});
        defaultImageResId.put(STRATEGY, new Integer[]{R.drawable.tab_raiders, R.drawable.tab_raiders_});
        defaultImageResId.put(DISCOVERY, new Integer[]{R.drawable.tab_discovery, R.drawable.tab_discovery_});
        defaultImageResId.put(ME, new Integer[]{R.drawable.tab_me, R.drawable.tab_me_});
        defaultImageResId.put(TIMELINE, new Integer[]{R.drawable.tab_dt_x, R.drawable.tab_dt_s});
        defaultImageResId.put(SETTING, new Integer[]{R.drawable.tab_shezhi_x, R.drawable.tab_shezhi_s});
        defaultImageResId.put(WEBPAGE, new Integer[]{R.drawable.tab_wy_x, R.drawable.tab_wy_s});
        defaultImageResId.put(VIDEO, new Integer[]{R.drawable.tab_sp_x, R.drawable.tab_sp_s});
        defaultImageResId.put(PHOTOWALL, new Integer[]{R.drawable.tab_zpq_x, R.drawable.tab_zpq_s});
        defaultImageResId.put(YELLOW, new Integer[]{R.drawable.tab_flsq_x,R.drawable.tab_flsq_s});
        defaultImageResId.put(FUZHU, new Integer[]{R.drawable.tab_fzgj_x,R.drawable.tab_fzgj_s});
        defaultImageResId.put(GIFT, new Integer[]{R.drawable.my_gift_entry,R.drawable.my_gift_entry});
        // Titles come from the application context's string resources at the moment this runs, and
        // they are not refreshed later.
        Resources res = AppContext.getInstance().getResources();
        defaultTabTitle.put(FEED, res.getString(R.string.feed));
        defaultTabTitle.put(COMMUNITY, res.getString(R.string.community));
        defaultTabTitle.put(SESSION,res.getString(R.string.session));
        defaultTabTitle.put(DATABASE,res.getString(R.string.database));
        defaultTabTitle.put(STRATEGY,res.getString(R.string.strategy));
        defaultTabTitle.put(DISCOVERY,res.getString(R.string.discovery));
        defaultTabTitle.put(ME,res.getString(R.string.me));
        defaultTabTitle.put(TIMELINE,res.getString(R.string.dynamic));
        defaultTabTitle.put(SETTING,res.getString(R.string.settings));
        defaultTabTitle.put(WEBPAGE,res.getString(R.string.web_page));
        defaultTabTitle.put(VIDEO,res.getString(R.string.video));
        defaultTabTitle.put(PHOTOWALL,res.getString(R.string.photo_wall));
        defaultTabTitle.put(YELLOW,res.getString(R.string.yellow));
        defaultTabTitle.put(FUZHU,res.getString(R.string.auxiliary_tools));
        defaultTabTitle.put(GIFT,res.getString(R.string.gift_center));
    }


    /**
     * A cached config is kept only if it has at least one tab item. Otherwise the whole cached
     * object is replaced by the asset's config rather than merged with it, so cached colors and
     * flags are dropped as well.
     */
    public void parseConfig() {
        try {
            // A failure reading the cache is logged and leaves mAppDynamicConfig unchanged, which
            // on the first run means null.
            mAppDynamicConfig = CacheManager.loadAppDynamicConfig();
        } catch (Exception e) {
            if (Logger2.isErrorEnabled()) {
                Logger2.logException(ConfigHelper.class.getSimpleName(), e);
            }
        }
        if (mAppDynamicConfig == null || mAppDynamicConfig.tabitems == null || mAppDynamicConfig.tabitems.size() == 0) {
            AssetManager assets = AppContext.getInstance().getAssets();
            InputStream in = null;
            try {
                in = assets.open("config.json");
                // Gson matches JSON keys to the Java field names, so keys such as tabitems or
                // gCode must match the field names in AppDynamicConfig exactly.
                InputStreamReader reader = new InputStreamReader(in);
                JsonReader jsonReader = new JsonReader(reader);
                Gson gson = new Gson();
                // On an exception this assignment never happens, so the cached value stays. If the
                // asset parses to null, for example an empty file, the null is stored here and
                // replaced just below.
                mAppDynamicConfig = gson.fromJson(jsonReader, AppDynamicConfig.class);
            } catch (Exception e) {
                if (Logger2.isErrorEnabled()) {
                    Logger2.logException(ConfigHelper.class.getSimpleName(), e);
                }
            } finally {
                // Closing the asset stream also releases the readers wrapped around it. A close
                // failure is ignored because the config has already been read.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // A freshly built AppDynamicConfig carries the account defaults from its instance
        // initializer but has no lists; checkAndCreateDefaultConfig supplies those next.
        if (mAppDynamicConfig == null) {
            mAppDynamicConfig = new AppDynamicConfig();
        }
        checkAndCreateDefaultConfig(mAppDynamicConfig);
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("HomeActivity", "app discovery config size4 = " + (mAppDynamicConfig.getDiscoveryItems() == null ? 0 : mAppDynamicConfig.getDiscoveryItems().size()));
        }
        // Called last so the class, drawable and title maps exist before createFragments or any
        // getTitle fallback needs them.
        getConfigClasses();
    }

    /**
     * Each step fills its list only when the list is null or empty. Configured values are never
     * overwritten, and a second call changes nothing.
     */
    private void checkAndCreateDefaultConfig(AppDynamicConfig cfg) {
        //检测是否有默认配置
        checkAndCreateDefaultHomeTabItems(cfg);
        checkAndCreateDefaultDiscoveryItems(cfg);
        checkAndCreateShareItems(cfg);
    }

    /**
     * Builds one HomeTabbarItem per title from two parallel string-array resources. The loop is
     * bounded by the title array, so the type array must be at least as long.
     */
    private void checkAndCreateDefaultHomeTabItems(AppDynamicConfig cfg) {
        if (cfg.getTabitems() == null || cfg.getTabitems().size() <= 0) {
            cfg.setTabitems(new ArrayList<HomeTabbarItem>(5));
            String[] tabTitles = null;
            String[] tabs = null;
            if (AccountUtils.isYouXin()) {
                tabTitles = AppContext.getInstance().getResources().getStringArray(R.array.yx_main_tab_title);
                tabs = AppContext.getInstance().getResources().getStringArray(R.array.yx_main_tab_type);
            } else {
                tabTitles = AppContext.getInstance().getResources().getStringArray(R.array.gl_main_tab_has_data);
                tabs = AppContext.getInstance().getResources().getStringArray(R.array.gl_main_tab_has_data_type);
            }
            for (int i = 0, len = tabTitles.length; i < len; i++) {
                HomeTabbarItem homeTabbarItem = new HomeTabbarItem();
                homeTabbarItem.setTitle(tabTitles[i]);
                homeTabbarItem.setType(tabs[i]);
                cfg.getTabitems().add(homeTabbarItem);
            }
        }
    }

    /**
     * The default discovery page has three groups. For a YouXin account they are [TIMELINE, VIDEO,
     * PHOTOWALL], [FUZHU, GIFT] and [YELLOW]; otherwise [VIDEO, PHOTOWALL], [FUZHU] and [YELLOW].
     * Each item carries only a type, and its title and image come from the per-type fallbacks in
     * DiscoveryItem.
     */
    private void checkAndCreateDefaultDiscoveryItems(AppDynamicConfig cfg) {
        if (cfg.getDiscoveryItems() == null || cfg.getDiscoveryItems().size() <= 0) {
            List<List<DiscoveryItem>> items = new ArrayList<List<DiscoveryItem>>(1);
            List<DiscoveryItem> item = new ArrayList<DiscoveryItem>(3);
            if (AccountUtils.isYouXin()) {
                item.add(new DiscoveryItem(TIMELINE));
            }
            item.add(new DiscoveryItem(VIDEO));
            item.add(new DiscoveryItem(PHOTOWALL));
            items.add(item);

            List<DiscoveryItem> items_gl=new ArrayList<DiscoveryItem>(3);
            items_gl.add(new DiscoveryItem(FUZHU));
            if (AccountUtils.isYouXin()) {
                items_gl.add(new DiscoveryItem(GIFT));
            }
            items.add(items_gl);
            List<DiscoveryItem> item_fl=new ArrayList<DiscoveryItem>(3);
            item_fl.add(new DiscoveryItem(YELLOW));
            items.add(item_fl);
            cfg.setDiscoveryItems(items);
        }
    }

    /**
     * YouXin accounts get six share codes and other accounts get the last four of them.
     * Arrays.asList returns a fixed-size list, so adding to getShareItems() on a default config
     * throws UnsupportedOperationException.
     */
    private void checkAndCreateShareItems(AppDynamicConfig cfg) {
        if (cfg.getShareItems() == null || cfg.getShareItems().size() <= 0) {
            String[] strs = null;
            String[] yxStrs = {"YXT", "YXF", "WXT", "WXF", "QQ", "WB"};
            String[] glStrs = {"WXT", "WXF", "QQ", "WB"};
            if (AccountUtils.isYouXin()) {
                strs = yxStrs;
            } else {
                strs = glStrs;
            }
            cfg.setShareItems(Arrays.asList(strs));
        }
    }


    /**
     * Parses a JSON payload into a new config and fills its empty lists with defaults. When a live
     * config exists, its runtime fields are updated from the new one, but its tab items are left
     * alone, so the existing tabs and their fragments stay. Returns the new object, or null when
     * Gson yields null, in which case nothing changes.
     */
    public AppDynamicConfig createAppDynamicConfig(String json) {
        Gson gson = new Gson();
        AppDynamicConfig config = gson.fromJson(json, AppDynamicConfig.class);
        if (config != null) {
            checkAndCreateDefaultConfig(config);
            if (mAppDynamicConfig != null) {
                mAppDynamicConfig.copyWithRealTimeFields(config);
            }
        }
        return config;
    }


    /**
     * Builds one fragment per tab item in tab order and records it on the item, so getFragment can
     * find it later.
     */
    public List<Fragment> createFragments() {

        // mAppDynamicConfig is assigned only inside parseConfig, so once it is non-null, the
        // configClasses map used below has been filled too.
        if (mAppDynamicConfig == null) {
            parseConfig();
        }

        mFragments.clear();

        int size = mAppDynamicConfig.getTabitems().size();
        for (int i = 0; i < size; i++) {
            HomeTabbarItem item = mAppDynamicConfig.getTabitems().get(i);
            try {
                Fragment fragment;
                // STRATEGY, WEBPAGE and DATABASE need constructor arguments taken from the config
                // or the tab item, so they bypass the reflection path.
                if (STRATEGY.equals(item.type)) {
                    fragment = NewGameStrategyFragment.createFragment(getGid(), getGid(), "", false);
                } else if (WEBPAGE.equals(item.type)) {
                    fragment = WebViewFragment.newInstance(item.getUrl(), item.getTitle());
                } else if (DATABASE.equals(item.type)) {
                    fragment = DataBaseFragment.newInstance(mAppDynamicConfig.gCode, "", item
                            .getTitle());
                } else if (DISCOVERY.equals(item.type)) {
                    // DISCOVERY ignores its configClasses entry. A non-YouXin account with
                    // showFeedInDiscovery equal to 1 gets WTDiscoverFragment, and every other case
                    // gets DiscoveryFragment.
                    if (!AccountUtils.isYouXin() && isShowFeedInDiscovery()) {
                        fragment = new WTDiscoverFragment();
                    } else {
                        fragment = new DiscoveryFragment();
                    }

                } else {
                    // Reflection needs a public no-argument constructor. A type missing from
                    // configClasses yields a null Class, and the call then throws a
                    // NullPointerException.
                    fragment = (Fragment) configClasses.get(item.getType()).newInstance();
                }
                mFragments.add(fragment);
                item.setFragment(fragment);
            } catch (Exception e) {
                if (Logger2.isErrorEnabled()) {
                    Logger2.logException(ConfigHelper.class.getSimpleName(), e);
                }
            }
        }
        return mFragments;
    }

    /**
     * Needs mAppDynamicConfig to be set, because unlike createFragments it does not call
     * parseConfig. It passes the live tab item list to the view.
     */
    public MainTabbarView createTabbarView(Context context) {
        MainTabbarView tabbarView = new MainTabbarView(context);
        tabbarView.setTabItems(mAppDynamicConfig.getTabitems());
        return tabbarView;
    }

    /**
     * 获取本地默认配置图片
     */
    public Integer[] getDefaultImageResId(String key) {
        // Returns the two-element drawable array for a type, or null when the type is unknown or
        // initConfigClass has not run yet.
        return defaultImageResId.get(key);
    }

    /**
     * Replaces the discovery groups in the live config. The config is dereferenced directly, so
     * parseConfig must have run first.
     */
    public void setDiscoveryItems(List<List<DiscoveryItem>> discoveryItems) {
        this.mAppDynamicConfig.setDiscoveryItems(discoveryItems);
    }

    /**
     * 底部tab的数目
     */
    public int getTabbarCount() {
        // Counts configured tab items. This can differ from the number of fragments built when a
        // fragment failed to build.
        return mAppDynamicConfig.getTabitems().size();
    }

    /**
     * Each index getter below returns the position of the first tab with that type, or -1 when no
     * tab has it.
     */
    public int getSessionHomeIndex() {
        return getFragmentIndex(SESSION);
    }

    public int getYouXinHomeIndex() {

        return getFragmentIndex(FEED);
    }

    public int getCommunityHomeIndex() {
        return getFragmentIndex(COMMUNITY);
    }

    public int getYellowHomeIndex() {
        return getFragmentIndex(YELLOW);
    }

    public int getFuzhuHomeIndex() {
        return getFragmentIndex(FUZHU);
    }

    public int getStategyHomeIndex() {
        return getFragmentIndex(STRATEGY);
    }

    public int getDatabaseHomeIndex() {
        return getFragmentIndex(DATABASE);
    }

    public int getDiscoveryHomeIndex() {
        return getFragmentIndex(DISCOVERY);
    }

    public int getMeHomeIndex() {
        return getFragmentIndex(ME);
    }

    public int getSettingHomeIndex() {
        return getFragmentIndex(SETTING);
    }

    public int getVideoHomeIndex() {
        return getFragmentIndex(VIDEO);
    }

    public int getTimeLineHomeIndex() {
        return getFragmentIndex(TIMELINE);
    }

    public int getWebHomeIndex() {
        return getFragmentIndex(WEBPAGE);
    }

    public int getPhotoWallIndex() {
        return getFragmentIndex(PHOTOWALL);
    }

    /**
     * Each fragment getter below returns what createFragments stored on the matching tab item. The
     * result is null before createFragments has run, or when no tab has the type.
     */
    public SessionHomeFragment getSessionHomeFragment() {
        return (SessionHomeFragment) getFragment(SESSION);
    }

    public YouXinFragment getYouXinHomeFragment() {
        return (YouXinFragment) getFragment(FEED);
    }

    public GameFragment getCommunityHomeFragment() {
        return (GameFragment) getFragment(COMMUNITY);
    }

    public NewGameStrategyFragment getStategyHomeFragment() {
        return (NewGameStrategyFragment) getFragment(STRATEGY);
    }

    public DataBaseFragment getDatabaseHomeFragment() {
        return (DataBaseFragment) getFragment(DATABASE);
    }

    /**
     * Uses instanceof so that it returns null instead of throwing when the discovery tab holds a
     * fragment that is not a DiscoveryFragment.
     */
    public DiscoveryFragment getDiscoveryHomeFragment() {
        Fragment fragment = getFragment(DISCOVERY);
        if (fragment instanceof DiscoveryFragment) {
            return (DiscoveryFragment) fragment;
        }
        return null;
    }

    /**
     * Mirror of getDiscoveryHomeFragment for the other discovery class; it returns null unless the
     * stored fragment is a WTDiscoverFragment.
     */
    public WTDiscoverFragment getWTDiscoveryHomeFragment() {
        Fragment fragment = getFragment(DISCOVERY);
        if (fragment instanceof WTDiscoverFragment) {
            return (WTDiscoverFragment) fragment;
        }
        return null;
    }


    public MeFragment getMeHomeFragment() {
        return (MeFragment) getFragment(ME);
    }

    public Fragment getSettingHomeFragment() {
        return getFragment(SETTING);
    }

    public Fragment getVideoHomeFragment() {
        return getFragment(VIDEO);
    }

    public GameHubFragment getTimeLineHomeFragment() {
        return (GameHubFragment) getFragment(TIMELINE);
    }

    public Fragment getWebHomeFragment() {
        return getFragment(WEBPAGE);
    }

    public PhotoWallFragment getPhotoWallFragment() {
        return (PhotoWallFragment) getFragment(PHOTOWALL);
    }

    /**
     * Linear search by type string. For example, with tabs [feed, community, session, discovery,
     * me], getFragmentIndex("session") returns 2 and getFragmentIndex("video") returns -1. Unlike
     * getFragment, it does not parse the config on demand.
     */
    public int getFragmentIndex(String type) {
        List<HomeTabbarItem> tabitems = mAppDynamicConfig.getTabitems();
        if (tabitems != null) {
            int size = tabitems.size();
            for (int i = 0; i < size; i++) {
                if (tabitems.get(i).getType().equals(type)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Parses the config first if needed, then returns the fragment stored on the first tab of that
     * type.
     */
    private Fragment getFragment(String type) {
        if (mAppDynamicConfig == null) {
            parseConfig();
        }
        List<HomeTabbarItem> tabitems = mAppDynamicConfig.getTabitems();
        if (tabitems != null) {
            int size = tabitems.size();
            for (int i = 0; i < size; i++) {
                HomeTabbarItem homeTabbarItem = tabitems.get(i);
                if (homeTabbarItem.getType().equals(type)) {
                    return homeTabbarItem.getFragment();
                }
            }
            return null;
        }
        return null;
    }


    /**
     * socket是否可用
     */
    public boolean isSocketEnable() {
        // The flag is an int from JSON. Only 1 means enabled; any other value counts as off.
        return (mAppDynamicConfig.getSocketEnabled() == 1);
    }

    public String getVideo() {

        // Defaults to welcome.3gp for YouXin and to an empty string otherwise. The
        // AppDynamicConfig initializer sets these unless the JSON overrides them.
        return mAppDynamicConfig.getLaunchVideo();
    }


    /**
     * Community id from the config. It is 0 when the JSON does not set it, since the initializer
     * gives no default.
     */
    public int getGid() {
        return mAppDynamicConfig.getGid();
    }

    public String getgCode() {

        return mAppDynamicConfig.getgCode();
    }

    public List<String> getShareItems() {
        return mAppDynamicConfig.getShareItems();
    }

    public int getNavigationBackgroundColor() {
        return mAppDynamicConfig.getNavigationBackgroundColor();
    }

    public int getThemeColor() {
        return mAppDynamicConfig.getThemeColor();
    }

    public int getDarkenThemeColor() {
        // Derives a darker variant by passing the parsed theme color and a factor of 0.8 to
        // ButtonStyler.darkenColor.
        return ButtonStyler.darkenColor(getThemeColor(), 0.8f);

    }

    /**
     * 获取轮询间隔时长
     */
    public int getPollInterval() {
        // Returns the configured interval, with 0 replaced by the default of 60 inside
        // AppDynamicConfig.getPollInterval.
        return mAppDynamicConfig.getPollInterval();
    }

    public boolean isWxloginEnabled() {
        return (mAppDynamicConfig.getWxloginEnabled() == 1);
    }

    /**
     * Collects the titles in tab order. A title may be a default from defaultTabTitle, or null
     * when neither a configured nor a default title exists.
     */
    public ArrayList<String> getHomeFragmentTitle() {
        ArrayList<String> list = new ArrayList<String>();
        for (HomeTabbarItem item : mAppDynamicConfig.getTabitems()) {
            list.add(item.getTitle());
        }
        return list;
    }

    /**
     * A non-empty url takes priority over the type. Type package opens GameDataActivity with that
     * url, and any other type opens the url in WebActivity. Without a url, the type picks a native
     * screen, and a type not listed in the switch does nothing.
     */
    public void onItemClick(Context context, DiscoveryItem item) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            if (TextUtils.equals(item.getType(), DATA_PACKAGE)) {
                GameDataActivity.start(context, "", item.getUrl(), item.getTitle());
            } else {
                WebActivity.start(context, item.getUrl());
            }
        } else {
            switch (item.getType()) {
                case TIMELINE: {
                    TrendsActivity.start(context, ChatDataManager.getInstance().getUserInfo());
                    break;
                }
                case VIDEO: {
                    VideoActivity.start(context);
                    break;
                }
                case PHOTOWALL: {
                    StatisticsHelper.onEvent(context, "zpq_tab");
                    PhotoWallActivity.start(context);
                    break;
                }
                case FUZHU: {
                    // The tools screen opens, and its event is recorded, only when
                    // showLoginIfVisitorTo returns false.
                    if(!LoginPanelActivity.showLoginIfVisitorTo(context, AuxiliaryToolActivity.class)){
                        StatisticsHelper.onEvent(context, "community_tool");
                        AuxiliaryToolActivity.startToMe(context);
                    }
                    break;
                }
                case YELLOW: {
                    StatisticsHelper.onEvent(context, "flsq_tab");
                    YellowActivity.start(context);
                    break;
                }
                case GIFT: {
                    GiftCenterActivity.start(context);
                }
            }
        }
    }

    public List<List<DiscoveryItem>> getDiscoveryItems() {
        return mAppDynamicConfig.getDiscoveryItems();
    }

    public List<HomeTabbarItem> getTabItems() {
        return mAppDynamicConfig.getTabitems();
    }

    public boolean isShowFeedInDiscovery() {
        // Only 1 counts as true. The initializer sets 1 for non-YouXin accounts and 0 for YouXin
        // unless the JSON overrides it.
        return mAppDynamicConfig.getShowFeedInDiscovery() == 1;
    }

    /**
     * 发现页item组成
     */
    public static class DiscoveryItem implements Serializable {
        /**
         * One entry on the discovery page, either read from the config's discoveryItems groups or
         * built by the defaults. Title and image fall back to per-type values when they are not
         * configured. Java serialization of existing data stays compatible only while this id is
         * unchanged.
         */
        private static final long serialVersionUID = 8260465840637139242L;
        private String url;
        /**
         * These defaults apply to items built by either short constructor. Gson also keeps them
         * for keys missing from the JSON, because the class has a no-argument constructor.
         */
        private boolean isShowIndicator = true;
        private boolean isShowRedPoint = false;
        private boolean isGroupHead = false;
        private String type;
        private String title;
        private String normalImage;
        private String version;
        private PicUrl normalPicUrl;

        /**
         * Maps a group name to the full list of types that discovery group may hold. The default
         * groups built in checkAndCreateDefaultDiscoveryItems are subsets of these lists.
         */
        public static final ArrayMap<String, List<String>> TYPES = new ArrayMap<String, List<String>>(3);

        static {
            // The static blocks read the outer class's string constants, which are compile-time
            // constants and so are available when this runs.
            List<String> items = new ArrayList<String>(3);
            items.add(TIMELINE);
            items.add(VIDEO);
            items.add(PHOTOWALL);
            TYPES.put("first", items);
            List<String> items_Two = new ArrayList<>(2);
            items_Two.add(FUZHU);
            items_Two.add(GIFT);
            TYPES.put("second", items_Two);
            List<String> items2 = new ArrayList<String>(3);
            items2.add(YELLOW);

            TYPES.put("third", items2);

        }

        /**
         * Per-type icon ids, used by getNormalImage and getNormalImageId when no image is
         * configured.
         */
        private static ArrayMap<String, Integer> drawables;

        static {
            drawables = new ArrayMap<String, Integer>(10);
            drawables.put(TIMELINE, R.drawable.list_find_trends);
            drawables.put(VIDEO, R.drawable.icon_sp);
            drawables.put(PHOTOWALL, R.drawable.icon_zpq);
            drawables.put(FUZHU, R.drawable.icon_thunder);
            drawables.put(GIFT,R.drawable.my_gift_entry);
            drawables.put(YELLOW, R.drawable.icon_cos);
        }

        public DiscoveryItem() {

        }

        public DiscoveryItem(String type) {
            this.type = type;
        }

        public DiscoveryItem(String type, String title, String url, int imgResId) {
            this.type = type;
            this.title = title;
            this.url = url;
            this.normalImage = "drawable://" + imgResId;
            this.normalPicUrl = PicUrl.newPicUrl(this.normalImage);
        }


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isShowIndicator() {
            return isShowIndicator;
        }

        public void setShowIndicator(boolean isShowIndicator) {
            this.isShowIndicator = isShowIndicator;
        }

        public boolean isShowRedPoint() {
            return isShowRedPoint;
        }

        public void setShowRedPoint(boolean isShowRedPoint) {
            this.isShowRedPoint = isShowRedPoint;
        }

        public boolean isGroupHead() {
            return isGroupHead;
        }

        public void setGroupHead(boolean isGroupHead) {
            this.isGroupHead = isGroupHead;
        }

        /**
         * Fills normalImage from drawables only when it is empty and the type has an icon, and
         * stores the result so later calls return the stored string. An unknown type with no image
         * gets back its empty or null value unchanged.
         */
        public String getNormalImage() {
            if(TextUtils.isEmpty(this.normalImage) && drawables.get(this.type)!=null){
                this.normalImage = "drawable://" + String.valueOf(drawables.get(this.type));
            }else{
                return this.normalImage;
            }
            return this.normalImage;
        }

        /**
         * Returns the resource id of the type's icon, or img_default for a type not in drawables.
         * Any configured normalImage is ignored.
         */
        public int getNormalImageId(){
            int imgId = R.drawable.img_default;
            if(drawables.containsKey(this.type)){
                imgId = drawables.get(this.type);
            }
            return imgId;
        }

        public void setNormalImage(String normalImage) {
            this.normalImage = normalImage;
        }

        /**
         * Built once from getNormalImage and then cached. A later setNormalImage does not refresh
         * it unless setNormalPicUrl is also called.
         */
        public PicUrl getNormalPicUrl() {
            if (normalPicUrl == null) {
                normalPicUrl = PicUrl.newPicUrl(getNormalImage());
            }
            return normalPicUrl;
        }

        public void setNormalPicUrl(PicUrl normalPicUrl) {
            this.normalPicUrl = normalPicUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            // The fallback reads defaultTabTitle from the shared instance and stores the result.
            // An empty fallback is stored as an empty string and looked up again on the next call,
            // so a title appears once initConfigClass has run.
            if (TextUtils.isEmpty(title)) {
                title = getInstance().defaultTabTitle.get(type);
                if (title == null) {
                    title = "";
                }
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }


    /**
     * tab项的封装类
     */
    public static class HomeTabbarItem implements Serializable {
        /**
         * One bottom tab. Its type selects the fragment and the default drawables, its title and
         * image strings come from JSON or defaults, and createFragments attaches the fragment it
         * builds.
         */
        private static final long serialVersionUID = -5463366966463511866L;
        /**
         * 底部指示器文字
         */
        private String title;

        private String type;

        private String normalImage;

        private String selectedImage;

        private PicUrl normalPicUrl;

        private PicUrl selectedPicUrl;

        private String url;

        /**
         * transient keeps the fragment out of Java serialization and out of Gson reading and
         * writing, so a cached config never carries it.
         */
        private transient Fragment fragment;

        /**
         * Lazily built from whatever getNormalImage returns, including null, and then cached.
         * getSelectedPicUrl does the same with the selected image.
         */
        public PicUrl getNormalPicUrl() {
            if (normalPicUrl == null) {
                normalPicUrl = PicUrl.newPicUrl(getNormalImage());
            }
            return normalPicUrl;
        }

        public PicUrl getSelectedPicUrl(){
            if(null==selectedPicUrl) {
                selectedPicUrl = PicUrl.newPicUrl(getSelectedImage());
            }
            return selectedPicUrl;
        }

        public String getTitle() {
            // Falls back to the type's default title. Unlike DiscoveryItem, it returns null when
            // no default exists.
            if (TextUtils.isEmpty(title)) {
                title = getInstance().defaultTabTitle.get(type);
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNormalImage() {
            return normalImage;
        }

        public void setNormalImage(String normalImage) {
            this.normalImage = normalImage;
        }

        public String getSelectedImage() {
            return selectedImage;
        }

        public void setSelectedImage(String selectedImage) {
            this.selectedImage = selectedImage;
        }

        public void setNormalPicUrl(PicUrl normalPicUrl) {
            this.normalPicUrl = normalPicUrl;
        }


        public void setSelectedPicUrl(PicUrl selectedPicUrl) {
            this.selectedPicUrl = selectedPicUrl;
        }


        public Fragment getFragment() {
            return fragment;
        }

        /**
         * Set by createFragments and replaced on each call.
         */
        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 设置每个item的跳转链接
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * app动态配置项
     */
    public static class AppDynamicConfig implements Serializable {
        /**
         * Root of the dynamic configuration, read from the cache, the config.json asset or a later
         * JSON payload. Colors are kept as strings and parsed on each read, and on/off options are
         * ints where 1 means on.
         */
        private static final long serialVersionUID = 2657533109513589087L;
        /**
         * Default used both by the initializer and whenever pollInterval is 0.
         */
        private static final int POLL_INTERVAL=60;
        /**
         * Each color default exists twice: as an int, the fallback for parseColor, and as a
         * string, the value the initializer assigns to the field.
         */
        private static final int DEFAULT_THEME_COLOR_YX=0xff09bb07;
        private static final String STRING_DEFAULT_THEME_COLOR_YX="0xff09bb07";
        private static final String STRING_DEFAULT_NAVIGATION_BG_COLOR = "0xff3d3c41";
        private static final int DEFAULT_NAVIGATION_BG_COLOR = 0xff3d3c41;
        private static final int DEFAULT_THEME_COLOR_GL = 0xff398DE3;
        private static final String STRING_DEFAULT_THEME_COLOR_GL="0xff398DE3";


        /**
         * 主题色
         */
        private String themeColor;
        /**
         * 导航栏背景色
         */
        private String navigationBackgroundColor;
        /**
         * 轮询时常
         */
        private int pollInterval;

        /**
         * 底部tab项
         */
        private List<HomeTabbarItem> tabitems;

        /**
         * 游戏名称
         */
        private String gName;

        /**
         * 游戏code
         */
        private String gCode;

        /**
         * 社区id
         */
        private int gid;

        /**
         * 是否开启socket服务
         */
        private int socketEnabled;

        /**
         * 是否开启微信登陆
         */
        private int wxloginEnabled;

        /**
         * 启动时显示视频的名称
         */
        private String launchVideo;

        /**
         * Stored as given and copied by copyWithRealTimeFields.
         */
        private String version;

        /**
         * 发现页的所有item
         */
        private List<List<DiscoveryItem>> discoveryItems;

        /**
         * A value of 1 lets a non-YouXin account show WTDiscoverFragment on the discovery tab; see
         * createFragments.
         */
        private int showFeedInDiscovery;

        /**
         * 分享的项
         */
        private List<String> shareItems;

        /**
         * 是否开启文章评论
         */
        private int enableArticleComment;

        public String getgName() {
            return gName;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public String getgCode() {
            return gCode;
        }

        public void setgCode(String gCode) {
            this.gCode = gCode;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getLaunchVideo() {
            return launchVideo;
        }

        public void setLaunchVideo(String launchVideo) {
            this.launchVideo = launchVideo;
        }

        public int getSocketEnabled() {
            return socketEnabled;
        }

        public void setSocketEnabled(int socketEnabled) {
            this.socketEnabled = socketEnabled;
        }

        public List<HomeTabbarItem> getTabitems() {
            return tabitems;
        }

        public void setTabitems(List<HomeTabbarItem> tabitems) {
            this.tabitems = tabitems;
        }

        public List<String> getShareItems() {
            return shareItems;
        }

        public void setShareItems(List<String> shareItems) {
            this.shareItems = shareItems;
        }

        {
            // Runs for every instance, including those Gson creates, because the class has a
            // no-argument constructor. Fields present in the JSON then overwrite these defaults,
            // and missing keys keep them.
            boolean isYx = AccountUtils.isYouXin();
            wxloginEnabled=isYx?1:0;
            showFeedInDiscovery=isYx?0:1;
            socketEnabled =isYx ? 1 : 0;
            launchVideo = isYx ?"welcome.3gp":"";
            themeColor=isYx? STRING_DEFAULT_THEME_COLOR_YX : STRING_DEFAULT_THEME_COLOR_GL;
            pollInterval=POLL_INTERVAL;
            navigationBackgroundColor=STRING_DEFAULT_NAVIGATION_BG_COLOR;
            enableArticleComment = 1;
        }


        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getThemeColor() {
            // The default follows the current account and is evaluated on each call.
            int defColor = AccountUtils.isYouXin()?DEFAULT_THEME_COLOR_YX:DEFAULT_THEME_COLOR_GL;
            return parseColor(themeColor,defColor);
        }

        /**
         * Accepts 0x-prefixed strings by rewriting them in # form, so 0xff3d3c41 becomes #ff3d3c41
         * before Color.parseColor. An empty string, or one that Color.parseColor rejects, returns
         * defColor.
         */
        private static int parseColor(String color,int defColor){
            int parsedResult = defColor;
            if(!TextUtils.isEmpty(color)){
                String tempColorStr = color;
                if(color.startsWith("0x")){
                    tempColorStr = "#"+color.substring(2);
                }
                try{
                    parsedResult = Color.parseColor(tempColorStr);
                }catch (Exception e){
                    // A bad color is logged as a warning and parsedResult still holds the default,
                    // so a config error never reaches the caller as an exception.
                    Logger2.logWarning(TAG, "颜色" + color + "格式出错，请重新配置");
                }

            }
            return parsedResult;
        }

        public int getNavigationBackgroundColor() {
            return parseColor(navigationBackgroundColor,DEFAULT_NAVIGATION_BG_COLOR);
        }

        public int getPollInterval() {
            // Treats 0, such as an explicit 0 in the JSON, as unset. It stores the default of 60
            // so later calls skip the check.
            if(pollInterval==0){
                pollInterval=POLL_INTERVAL;
            }
            return pollInterval;
        }

        public void setPollInterval(int pollInterval) {
            this.pollInterval = pollInterval;
        }

        public int getWxloginEnabled() {

            return wxloginEnabled;
        }

        public void setWxloginEnabled(int wxloginEnabled) {
            this.wxloginEnabled = wxloginEnabled;
        }

        public List<List<DiscoveryItem>> getDiscoveryItems() {
            return discoveryItems;
        }


        public void setDiscoveryItems(List<List<DiscoveryItem>> discoveryItems) {
            this.discoveryItems = discoveryItems;
        }

        public int getShowFeedInDiscovery() {
            return this.showFeedInDiscovery;
        }

        public void setShowFeedInDiscovery(int showFeedInDiscovery) {
            this.showFeedInDiscovery = showFeedInDiscovery;
        }

        /**
         * Copies the listed fields from a newer config and leaves tabitems and
         * enableArticleComment as they were. pollInterval is read through its getter, so a 0 in
         * the new config arrives here as 60.
         */
        public void copyWithRealTimeFields(AppDynamicConfig temp) {
            this.setDiscoveryItems(temp.getDiscoveryItems());
            this.setgCode(temp.getgCode());
            this.setGid(temp.getGid());
            this.setLaunchVideo(temp.getLaunchVideo());
            this.setgName(temp.getgName());
            this.setPollInterval(temp.getPollInterval());
            this.setShareItems(temp.getShareItems());
            this.setShowFeedInDiscovery(temp.getShowFeedInDiscovery());
            this.setSocketEnabled(temp.getSocketEnabled());
            this.setVersion(temp.getVersion());
            this.setWxloginEnabled(temp.getWxloginEnabled());
            this.themeColor = temp.themeColor;
            this.navigationBackgroundColor = temp.navigationBackgroundColor;
        }

        public void setEnableArticleComment(int enableArticleComment) {
            this.enableArticleComment = enableArticleComment;
        }

        public int getEnableArticleComment() {
            return enableArticleComment;
        }
    }

    /**
     * Holder for extra settings supplied from outside; parseConfig does not fill it.
     */
    public Extend getExtendConfigInfo() {
        return mExtendConfigInfo;
    }

    public void setExtendConfigInfo(Extend mExtendConfigInfo) {
        this.mExtendConfigInfo = mExtendConfigInfo;
    }

    public WTDiscoverOpt getWTDiscoverOpt() {
        return mWTDiscoverOpt;
    }

    public void setWTDiscoverOpt(WTDiscoverOpt mWTDiscoverOpt) {
        this.mWTDiscoverOpt = mWTDiscoverOpt;
    }

    public boolean enableArticleComment(){
        // Needs parseConfig to have run. Only 1 enables comments, and the initializer default is
        // 1.
        return this.mAppDynamicConfig.getEnableArticleComment() == 1;
    }
}
