/*
 * Holds the app's server-driven display configuration: colour strings, feature flags stored as 0/1
 * ints, list entries for tabs and for the me, discovery and settings screens, share texts and
 * per-game overrides, plus the small item types those lists hold. parseConfigAndSave reads a JSON
 * response twice: once as a JSONObject to learn which keys are present, and once through Gson into
 * a throwaway instance. It copies each present value into the caller's config, then copies a fixed
 * subset into a fresh instance that it hands to AppCacheStore. The default lists come from the
 * server, while the current lists hold the selection for one game; updateCurrentMeItems and
 * setCurrentTabBarItems fill them from the per-game map keyed by gid, and refill them in place.
 * Several getters repair or fill a value (a null list, a zero poll interval, an empty name or
 * title) and store the result, so a read can change state. Colours stay as text and become ARGB
 * ints only when read.
 */
package com.zallarix.ccplayer.servicemodules.config;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态配置数据，解析后存在本地，有些配置项，需要客户端根据其他条件来决定具体显示的内容
 */
public class AppDynamicConfig implements Serializable, Cloneable {
    /**
     * Selectors for getListItems. Only TYPE_DISCOVERY is compared, so any other value, TYPE_ME
     * included, returns the current me items.
     */
    public static int TYPE_DISCOVERY = 1;
    public static int TYPE_ME = 2;
    /**
     * Starting text for the colour string fields. The theme default is chosen by
     * AppConfig.isYouXin() when an instance is constructed.
     */
    private static final String STRING_DEFAULT_THEME_COLOR_YX = "0xff09bb07";
    private static final String STRING_DEFAULT_THEME_COLOR_GL = "0xff398DE3";

    private static final String STRING_DEFAULT_NAVIGATION_BG_COLOR = "0xffffffff";
    private static final String STRING_DEFAULT_TITLE_BAR_TEXT_COLOR = "0xff333333";
    private static final String STRING_DEFAULT_TITLE_BAR_ICON_COLOR = "0xff333333";
    private static final String STRING_DEFAULT_MAIN_TAB_BACKGROUND_COLOR = "0xffffffff";

    /**
     * Fallback ARGB ints that the colour getters pass to parseColor. They are used only when the
     * stored string is empty or fails to parse. The theme pair is chosen again by
     * AppConfig.isYouXin() at read time.
     */
    private static final int DEFAULT_THEME_COLOR_YX = 0xff09bb07;
    private static final int DEFAULT_THEME_COLOR_GL = 0xff398de3;
    private static final int DEFAULT_TITLE_BAR_TEXT_COLOR = 0xff333333;
    private static final int DEFAULT_TITLE_BAR_ICON_COLOR = 0xff919191;
    private static final int DEFAULT_MAIN_TAB_BACKGROUND_COLOR = 0xffffffff;
    private static final int DEFAULT_NAVIGATION_BG_COLOR = 0xffffffff;
    /**
     * Default poll interval. getPollInterval also substitutes it whenever the stored value is 0.
     */
    private static final int POLL_INTERVAL = 60;
    private static final long serialVersionUID = -7728948057056221018L;

    /**
     * JSON keys that parseConfigAndSave tests with JSONObject.has before copying a parsed value.
     * The presence test uses exactly these spellings, whatever alternate names Gson accepts on the
     * fields.
     */
    private static final String KEY_USER_ITEMS = "userItems";
    private static final String KEY_ME_TAB_ITEMS = "meTabItems";

    private static final String KEY_DISCOVERY_ITEMS = "discoveryItems";
    private static final String KEY_ME_ITEMS = "meItems";
    private static final String KEY_LAUNCH_VIDEO = "launchVideo";
    private static final String KEY_G_NAME = "gName";
    private static final String KEY_G_CODE = "gCode";
    private static final String KEY_G_ID = "gid";
    private static final String KEY_SHARE_ITEMS = "shareItems";
    private static final String KEY_SOCKET_ENABLED = "socketEnabled";
    private static final String KEY_THEME_COLOR = "themeColor";
    private static final String KEY_VERSION = "version";
    private static final String KEY_POLL_INTERVAL = "pollInterval";
    private static final String KEY_WX_LOGIN_ENABLED = "wxloginEnabled";
    private static final String KEY_QQ_LOGIN_ENABLED = "qqLoginEnabled";
    private static final String KEY_NAVIGATION_BACKGROUND_COLOR = "navigationBackgroundColor";
    private static final String KEY_SHOW_FEED_IN_DISCOVERY = "showFeedInDiscovery";
    private static final String KEY_ENABLE_ARTICLE_COMMENT = "enableArticleComment";
    private static final String KEY_THIRD_SHARE_URL = "thirdShareUrl";
    private static final String KEY_THIRD_SHARE_INFO = "thirdShareInfo";
    private static final String KEY_CAN_FULL_SCREEN = "canFullScreen";
    private static final String KEY_IS_SUPPORT_NATIVE_PANORAMA = "isSupportNativePanorama";
    private static final String HOME_TAB_CAN_CHANGE = "homeTabCanChange";
    private static final String GAME_CONFIG = "gameConfig";
    private static final String KEY_HB_NORMAL_TIPS = "hbNormalTips";
    private static final String KEY_HB_LZ_TIPS = "hbLzTips";
    private static final String KEY_SCREENSHOT_DIRS = "screenshotDirs";
    private static final String KEY_MARQUEE_ENABLED="marqueeEnabled";
    private static final String KEY_STORY_VOICE_ENABLED="storyVoiceEnabled";
    private static final String KEY_SEARCH = "search";
    private static final String KEY_INTERVAL_UPLOAD_EVENTS = "intervalUploadEvents";
    private static final String KEY_CLEAR_CACHE="clearCache";
    private static final String KEY_USE_TEST_DATA="useTestData";
    private static final String KEY_SETTINGS = "settingItems";
    private static final String KEY_ACCOUNT_SAFE_SETTINGS = "accountSafeItems";
    private static final String KEY_NEW_MSG_NOTIFICATION_ITEMS = "msgNotificationItems";
    private static final String KEY_PRIVACY_ITEMS = "privacyItems";
    private static final String KEY_USE_RN = "useRN";


    /**
     * Game identity fields, copied by parseConfigAndSave when their key is present. setGid ignores
     * 0, and getGName fills an empty name from the app_name resource.
     */
    @SerializedName(KEY_G_CODE)
    private String mGCode;
    @SerializedName(KEY_G_NAME)
    private String mGName;
    @SerializedName(KEY_G_ID)
    private int mGid;
    @SerializedName("isMainApp")
    private int mIsMainApp = 1;
    @SerializedName(KEY_LAUNCH_VIDEO)
    private String mLaunchVideo = AppConfig.isYouXin() ? "welcome.3gp" : "";
    @SerializedName(KEY_SOCKET_ENABLED)
    private int mSocketEnabled = 1;

    /**
     * Kept as text and parsed to an int only in getThemeColor, so a bad value from the server
     * falls back at read time instead of failing the parse.
     */
    @SerializedName(KEY_THEME_COLOR)
    private String mThemeColor = AppConfig.isYouXin() ?  STRING_DEFAULT_THEME_COLOR_YX : STRING_DEFAULT_THEME_COLOR_GL;
    @SerializedName(KEY_POLL_INTERVAL)
    private int mPollInterval = POLL_INTERVAL;
    /**
     * Gson accepts both capitalisations when reading. The flag defaults to 1 only when
     * AppConfig.isYouXin() is true.
     */
    @SerializedName(value = KEY_WX_LOGIN_ENABLED, alternate = "wxLoginEnabled")
    private int mWeiXinLoginEnabled = AppConfig.isYouXin() ? 1 : 0;
    /**
     * Same pattern as the flag above, with the two spellings swapped between value and alternate.
     */
    @SerializedName(value = "qqloginEnabled", alternate = KEY_QQ_LOGIN_ENABLED)
    private int mQQLoginEnabled = AppConfig.isYouXin() ? 1 : 0;

    /**
     * Colour strings. parseColor turns a leading 0x into # before calling Color.parseColor, so
     * either prefix works.
     */
    @SerializedName(KEY_NAVIGATION_BACKGROUND_COLOR)
    private String mNavigationBgColor = STRING_DEFAULT_NAVIGATION_BG_COLOR;
    @SerializedName("titleBarTextColor")
    private String mTitleBarTextColor = STRING_DEFAULT_TITLE_BAR_TEXT_COLOR;
    @SerializedName("titleBarIconColor")
    private String mTitleBarIconColor = STRING_DEFAULT_TITLE_BAR_ICON_COLOR;
    @SerializedName("mainTabBackgroundColor")
    private String mMainTabBackgroundColor = STRING_DEFAULT_MAIN_TAB_BACKGROUND_COLOR;

    /**
     * The default is the inverse of the isYouXin branch: 0 for that build and 1 otherwise.
     */
    @SerializedName(KEY_SHOW_FEED_IN_DISCOVERY)
    private int mShowFeedInDiscovery = AppConfig.isYouXin() ? 0 : 1;
    /**
     * Read only through getShowGatherInCommunity. Only Gson sets it: no setter exists and neither
     * merge path copies it.
     */
    @SerializedName("communitygatherenabled")
    private int mCommunityGatherEnabled;
    @SerializedName(KEY_SHARE_ITEMS)
    private List<String> mShareItems = new ArrayList<String>();
    /**
     * Filled from the JSON key discoveryItemsNew. getListItems returns this list object itself for
     * TYPE_DISCOVERY.
     */
    @SerializedName("discoveryItemsNew")
    private List<CommonSettingAdapter.CommonSettingItem> mDiscoveryItems = new ArrayList<CommonSettingAdapter.CommonSettingItem>();
    /**
     * Server default for the me screen. updateCurrentMeItems copies it into mCurrentMeItems before
     * applying any per-game override.
     */
    @SerializedName("meItemsNew")
    private List<CommonSettingAdapter.CommonSettingItem> mDefaultMeItems = new ArrayList<>();
    /**
     * Has no SerializedName, so Gson would fill it only from a key equal to the field name. It
     * holds the selection for the current game, and setCurrentMeItems refills this same list
     * object in place.
     */
    private List<CommonSettingAdapter.CommonSettingItem> mCurrentMeItems = new ArrayList<>();

    @SerializedName(KEY_SCREENSHOT_DIRS)
    private List<String> mScreenshotDirs = new ArrayList<>();

    /**
     * Defaults to 1. It is copied into defaultConfig and into the cached instance when its key is
     * present.
     */
    @SerializedName(KEY_IS_SUPPORT_NATIVE_PANORAMA)
    private int mIsSupportNativePanorama = 1;

    /**
     * Also readable under meHeaderItems. getCurrentMeTabItems falls back to this list while the
     * current list is empty.
     */
    @SerializedName(value = KEY_ME_TAB_ITEMS, alternate = "meHeaderItems")
    private List<DiscoveryItem> mDefaultMeTabItems = new ArrayList<DiscoveryItem>();
    private List<DiscoveryItem> mCurrentMeTabItems = new ArrayList<>();

    /**
     * Default user tab items. setCurrentUserItems fills mCurrentUserTabItems separately, and
     * getCurrentUserTabItems has no fallback to this list.
     */
    @SerializedName(KEY_USER_ITEMS)
    private List<DiscoveryItem> mDefaultUserTabItems = new ArrayList<DiscoveryItem>();
    private List<DiscoveryItem> mCurrentUserTabItems = new ArrayList<>();

    /**
     * Only Gson fills this list. There is no setter, and neither parseConfigAndSave nor
     * updateConfigByConfig copies it.
     */
    @SerializedName("familyHomeItems")
    private List<DiscoveryItem> mFamilyHomeTabItems = new ArrayList<>();

    /**
     * enableArticleComment treats only 1 as enabled, so any other server value disables comments.
     */
    @SerializedName(KEY_ENABLE_ARTICLE_COMMENT)
    private int mEnableArticleComment = 1;

    /**
     * Starts with the built-in share texts. It is replaced whole when the response has
     * thirdShareInfo, and copyWithRealTimeFields does not carry it into the cached instance.
     */
    @SerializedName(KEY_THIRD_SHARE_INFO)
    private ThirdShareInfo mThirdShareInfo = new ThirdShareInfo();
    /**
     * Defaults to 1. It is copied into defaultConfig when present but not into the cached
     * instance.
     */
    @SerializedName("integrationEnabled")
    private int mIntegrationEnabled = 1;

    /**
     * Per-game configs keyed by gid as a decimal string. Each entry is parsed as this same class,
     * so nested entries use the same JSON keys. setGameConfigs merges into this map rather than
     * replacing it.
     */
    @SerializedName(GAME_CONFIG)
    private Map<String, AppDynamicConfig> mGameConfigs = new HashMap<>(5);

    @SerializedName(KEY_HB_NORMAL_TIPS)
    private String mHBNormalTips = "";

    @SerializedName(KEY_HB_LZ_TIPS)
    private String mHBLzTips = "";

    /**
     * Both spellings are read, and parseConfigAndSave checks both as well. checkTabItemsValidation
     * prunes this list in place.
     */
    @SerializedName(value = "tabitems", alternate = "tabItems")
    private List<HomeTabBarItem> mDefaultTabItems = new ArrayList<>(5);
    /**
     * Tabs chosen for the current game. setCurrentTabBarItems refills this same list and then
     * removes entries with invalid types.
     */
    private List<HomeTabBarItem> mCurrentTabBarItems = new ArrayList<>();

    @SerializedName(KEY_STORY_VOICE_ENABLED)
    private int mStoryVoiceEnabled=1;

    @SerializedName(KEY_MARQUEE_ENABLED)
    private int mMaqueeEnabled=1;

    @SerializedName(KEY_SEARCH)
    private List<SearchMap> mSearchMapList = new ArrayList<>();

    @SerializedName(KEY_INTERVAL_UPLOAD_EVENTS)
    private long mIntervalUploadEvents=180;

    /**
     * Defaults to 1. It is copied whenever clearCache is present in a response.
     */
    @SerializedName(KEY_CLEAR_CACHE)
    private int mClearCache=1;

    @SerializedName(KEY_USE_TEST_DATA)
    private int mUseTestData;

    /**
     * The settings, account, notification and privacy lists are replaced whole when their key is
     * present. The constructor capacities are only sizing hints.
     */
    @SerializedName(KEY_SETTINGS)
    private List<CommonSettingAdapter.CommonSettingItem> mSettingItems=new ArrayList<>(12);

    @SerializedName(KEY_ACCOUNT_SAFE_SETTINGS)
    private List<CommonSettingAdapter.CommonSettingItem> mAccountSafeSettingItems=new ArrayList<>(7);

    @SerializedName(KEY_NEW_MSG_NOTIFICATION_ITEMS)
    private List<CommonSettingAdapter.CommonSettingItem> mNewMsgNotificationItems=new ArrayList<>(7);

    @SerializedName(KEY_PRIVACY_ITEMS)
    private List<CommonSettingAdapter.CommonSettingItem> mPrivacyItems=new ArrayList<>(6);

    /**
     * updateConfigByConfig copies useRn unconditionally, even when it is 0, unlike the lists it
     * only copies when non-empty.
     */
    @SerializedName(KEY_USE_RN)
    private int mUseRn;

    public List<CommonSettingAdapter.CommonSettingItem> getNewMsgNotificationItems() {
        return mNewMsgNotificationItems;
    }

    public void setNewMsgNotificationItems(List<CommonSettingAdapter.CommonSettingItem> newMsgNotificationItems) {
        mNewMsgNotificationItems = newMsgNotificationItems;
    }

    /**
     * A package-private getter paired with a private setter. Only parseConfigAndSave and
     * copyWithRealTimeFields write these fields, so other classes see them as read-only.
     */
    List<CommonSettingAdapter.CommonSettingItem> getAccountSafeSettingItems() {
        return mAccountSafeSettingItems;
    }

    private void setAccountSafeSettingItems(List<CommonSettingAdapter.CommonSettingItem> accountSafeSettingItems) {
        this.mAccountSafeSettingItems = accountSafeSettingItems;
    }

    List<CommonSettingAdapter.CommonSettingItem> getSettingItems() {
        return mSettingItems;
    }

    private void setSettingItems(List<CommonSettingAdapter.CommonSettingItem> settingItems) {
        this.mSettingItems = settingItems;
    }

    public List<CommonSettingAdapter.CommonSettingItem> getDiscoveryItems() {
        return mDiscoveryItems;
    }

    public void setDiscoveryItems(List<CommonSettingAdapter.CommonSettingItem> discoveryItems) {
        this.mDiscoveryItems = discoveryItems;
    }

    public List<CommonSettingAdapter.CommonSettingItem> getPrivacyItems() {
        return mPrivacyItems;
    }

    public void setPrivacyItems(List<CommonSettingAdapter.CommonSettingItem> privacyItems) {
        mPrivacyItems = privacyItems;
    }


    public int getUseRn() {
        return mUseRn;
    }

    public void setUseRn(int useRn) {
        mUseRn = useRn;
    }

    int getClearCache() {
        return mClearCache;
    }

    void setClearCache(int clearCache) {
        mClearCache = clearCache;
    }

    long getIntervalUploadEvents() {
        return mIntervalUploadEvents;
    }

    private void setIntervalUploadEvents(long intervalUploadEvents) {
        mIntervalUploadEvents = intervalUploadEvents;
    }

    int getMaqueeEnabled() {
        return mMaqueeEnabled;
    }

    private void setMaqueeEnabled(int maqueeEnabled) {
        mMaqueeEnabled = maqueeEnabled;
    }

    int getStoryVoiceEnabled() {
        return mStoryVoiceEnabled;
    }

    private void setStoryVoiceEnabled(int storyVoiceEnabled) {
        mStoryVoiceEnabled = storyVoiceEnabled;
    }


    /**
     * One list entry parsed from the server for the me tab, user tab and family lists. Several
     * getters fill an empty field from a fallback (the content, the type's drawable, a default
     * title) and store the result, so most fallbacks are computed once and later changes to the
     * source are not seen.
     */
    public static class DiscoveryItem implements Serializable {
        private static final long serialVersionUID = 8260465840637139242L;
        @SerializedName("action")
        private int mAction;
        @SerializedName("type")
        protected String mType = "";
        @SerializedName("title")
        private String mTitle ="";
        @SerializedName("normalImage")
        private String mNormalImage ="";
        @SerializedName("content")
        private Content mContent;
        @SerializedName("url")
        private String mUrl = "";
        @SerializedName("version")
        private String mVersion = "";
        @SerializedName(value = "description", alternate = "subTitle")
        private String mDesc ="";
        /**
         * Read from rightResId. isShowIndicator treats only 1 as showing, and the default is 1.
         */
        @SerializedName(value = "rightResId")
        private int isShowIndicator=1;
        /**
         * These three fields have no SerializedName, so only a key equal to the field name would
         * fill them. They hold state that callers set through the setters.
         */
        private boolean isShowRedPoint=false;
        private boolean isGroupHead=false;
        private int mCount;
        /**
         * Read from showImage or leftResId. getNormalImageId returns -1 when this is 0.
         */
        @SerializedName(value = "showImage",alternate = "leftResId")
        private int mShowLeftImage =1;
        /**
         * Built once by getNormalPicUrl. Later changes to the image string do not rebuild it.
         */
        private PicUrl mNormalPicUrl;

        /**
         * Each item starts with its own RedPoint, so red-point state is never shared between items
         * unless setRedPoint assigns one.
         */
        private RedPoint mRedPoint = new RedPoint();

        /**
         * 'divider':为分隔行
         * 'money':为带钱的类型
         * 'switch':为带switch的类型
         * 'normal':为普通样式
         */
        @SerializedName("viewStyleType")
        private String mViewStyleType = VIEW_STYLE_NORMAL;
        public static final String VIEW_STYLE_SWITCH = "switch";
        public static final String VIEW_STYLE_MONEY = "money";
        public static final String VIEW_STYLE_DIVIDER = "divider";
        public static final String VIEW_STYLE_NORMAL = "normal";



        /**
         * Gson uses this no-argument constructor, so the field initializers above stay in force
         * for keys missing from the JSON.
         */
        public DiscoveryItem() {
        }

        public DiscoveryItem(String type, String title) {
            this.mType = type;
            this.mTitle = title;
        }

        public DiscoveryItem(String type) {
            this(type, "");
        }
        public String getViewStyleType() {
            return mViewStyleType;
        }

        public void setViewStyleType(String viewStyleType) {
            this.mViewStyleType = viewStyleType;
        }
        /**
         * For type currency, the description is the account's coin count as text and mDesc is
         * ignored; for example, 250 coins gives "250". Every other type returns mDesc.
         */
        public String getDesc() {
            if (TextUtils.equals(mType,"currency")){
                return ""+AppContext.getInstance().getAccount().getCoin();
            }
            return mDesc;
        }

        public void setDesc(String desc) {
            this.mDesc = desc;
        }

        /**
         * An empty url is filled from the content's url and stored. With no content, the empty
         * string is returned.
         */
        public String getUrl() {
            if (TextUtils.isEmpty(mUrl) && mContent!=null){
                mUrl = mContent.getUrl();
            }
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public boolean isShowIndicator() {
            return isShowIndicator==1;
        }

        public int getIsShowIndicator(){
            return isShowIndicator;
        }

        public boolean isShowRedPoint(){
            return isShowRedPoint;
        }

        public void setShowRedPoint(boolean isShowRedPoint){
            this.isShowRedPoint=isShowRedPoint;
        }

        public boolean isGroupHead(){
            return isGroupHead;
        }

        public void setGroupHead(boolean groupHead) {
            isGroupHead = groupHead;
        }

        public String getNormalImage() {
            if (TextUtils.isEmpty(mNormalImage) && sDrawables.get(mType) != null) {
                mNormalImage = "drawable://" + String.valueOf(sDrawables.get(mType));
            }
            return mNormalImage;
        }

        public void setNormalImage(String normalImage) {
            this.mNormalImage = normalImage;
        }

        public PicUrl getNormalPicUrl() {
            if (mNormalPicUrl == null) {
                mNormalPicUrl = PicUrl.newPicUrl(getNormalImage());
            }
            return mNormalPicUrl;
        }

	 public String getType() {
		 return mType;
	 }

	 public void setType(String type) {
		 this.mType = type;
	 }

	 /**
	  * An empty title is looked up in AppConfigManager's defaultTitles by type, and a missing
	  * entry becomes "", so this never returns null. The lookup repeats on each call while the
	  * title stays empty.
	  */
	 public String getTitle() {
		 if (TextUtils.isEmpty(mTitle)) {
			 this.mTitle = AppConfigManager.getInstance().defaultTitles.get(mType);
			 if (mTitle == null){
			 	mTitle = "";
			 }
		 }
		 return mTitle;

	 }

	 /**
	  * Returns the same text as getTitle; the CharSequence return type leaves room for styled
	  * text.
	  */
	 public CharSequence getDisplayTitle() {
		 return getTitle();
	 }

	 public void setTitle(String title) {
		 this.mTitle = title;
	 }

        public Content getContent() {
            return mContent;
        }

        public void setContent(Content content) {
            this.mContent = content;
        }

        public int getShowLeftImage() {
            return mShowLeftImage;
        }

        public int getAction() {
            return mAction;
        }

        /**
         * A static map, shared by every item, from type to bundled drawable id, used by
         * getNormalImage and getNormalImageId. 10 is only an initial capacity; the block below
         * adds more entries and the map grows.
         */
        static ArrayMap<String, Integer> sDrawables = new ArrayMap<String, Integer>(10);

        static {
            sDrawables.put("avatar_pendant", R.drawable.avatar_pendant);
            sDrawables.put("timeline", R.drawable.list_find_trends);
            sDrawables.put("video", R.drawable.icon_sp);
            sDrawables.put("photowall", R.drawable.icon_zpq);
            sDrawables.put("fuzhu", R.drawable.icon_thunder);
            sDrawables.put("gift", R.drawable.my_gift_entry);
            sDrawables.put("yellow", R.drawable.icon_cos);
            sDrawables.put("session", R.drawable.icon_list_session);
            sDrawables.put("myAlbum", R.drawable.list_me_xiangce);
            sDrawables.put("myDownload",  R.drawable.list_me_xiazai);
            sDrawables.put("currency",  R.drawable.yx_coin_entry);
            sDrawables.put("feedback", R.drawable.icon_feedback);
            sDrawables.put("feed", R.drawable.tab_feed_);

            sDrawables.put("setting", R.drawable.tab_shezhi_s);
            sDrawables.put("shareApp", R.drawable.icon_list_third_share);

            sDrawables.put("comic", R.drawable.icon_comic);
            sDrawables.put("kol", R.drawable.icon_kol);
            sDrawables.put("fans", R.drawable.me_fans_icon);

            sDrawables.put("vip", R.drawable.rz_item_icon);
            sDrawables.put("wallet", R.drawable.icon_money_box);

            sDrawables.put("medal", R.drawable.xz_icon);

            sDrawables.put("mypostitem",R.drawable.wdtz_icon);
            sDrawables.put("myarticlecomment",R.drawable.wdpl_icon);
            sDrawables.put("mycollection",R.drawable.wdsc_icon);
            sDrawables.put("gather",R.drawable.wdhj_icon);
        }

        /**
         * Returns -1 when the left image is switched off, the type's mapped drawable when there is
         * one, and img_default otherwise. For example, type video gives icon_sp, and an unmapped
         * type gives img_default.
         */
        public int getNormalImageId() {
            if (mShowLeftImage == 0){
                return -1;
            }
            return sDrawables.containsKey(mType) ? sDrawables.get(mType) : R.drawable.img_default;
        }

        public RedPoint getRedPoint() {
            return mRedPoint;
        }

        public void setRedPoint(RedPoint redPoint) {
            mRedPoint = redPoint;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            this.mCount = count;
        }

        /**
         * Same fill-and-store rule as getUrl, taking the version from the content.
         */
        public String getVersion() {
            if (TextUtils.isEmpty(mVersion) && mContent!=null) {
                mVersion = mContent.getVersion();
            }
            return mVersion;
        }

        public void setShowLeftImage(int showLeftImage) {
            this.mShowLeftImage = showLeftImage;
        }

        /**
         * Uses the same 0/1 convention as the JSON rightResId field.
         */
        public void setIsShowIndicator(int isShowIndicator){
            this.isShowIndicator=isShowIndicator;
        }

        /**
         * Always 0 for these items.
         */
        public int getIsSelected() {
            return 0;
        }
    }

    /**
     * Payload attached to a DiscoveryItem, which reads its url and version from here when its own
     * values are empty.
     */
    public static class Content implements Serializable {
        private static final long serialVersionUID = 5060843582622488267L;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("detail")
        private String mDetail;
        @SerializedName("url")
        private String mUrl;
        /**
         * Version defaults to "" while the other fields default to null, so getVersion on an item
         * with content does not pick up a null version unless the JSON sets one.
         */
        @SerializedName("version")
        private String mVersion = "";
        @SerializedName("alert")
        private String mAlert;

        public String getVersion() {
            return mVersion;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getAlert() {
            return mAlert;
        }

        public void setAlert(String alert) {
            this.mAlert = alert;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }


        public String getDetail() {
            return mDetail;
        }

        public void setDetail(String detail) {
            this.mDetail = detail;
        }
    }

    public static class ThirdShareInfo implements Serializable {
        private static final long serialVersionUID = -2854839862717804899L;

        private static final String NICKNAME = "@nickname";
        private static final String ACCOUNT = "@account";
        private static final String SHARE_TITLE_FOR_VISITOR = "邀请你加入《游信》";
        private static final String SHARE_DESC_FOR_VISITOR = "这里有专业的游戏攻略，有大神交流玩法和趣事，帮助你进阶，带你找到组织！";
        private static final String SHARE_TITLE_FOR_LOGIN_USER = TextUtils.isEmpty(AppContext.getInstance().getAccount().getNickname()) ? SHARE_TITLE_FOR_VISITOR : "我是@nickname, 邀请你加入《游信》";
        private static final String SHARE_DESC_FOR_LOGIN_USER = "这里有专业的游戏攻略，有大神交流玩法和趣事，帮助你进阶。我的游信号：@account，加我为好友，带你找到组织！";

        /**
         * The server may override each text. An empty value is replaced by the matching built-in
         * constant the first time it is read.
         */
        @SerializedName("shareTitleForLoginUser")
        private String mShareTitleForLoginUser = SHARE_TITLE_FOR_LOGIN_USER;

        @SerializedName("shareTitleForVisitor")
        private String mShareTitleForVisitor = "邀请你加入《游信》";

        @SerializedName("shareDescForLoginUser")
        private String mShareDescForLoginUser = SHARE_DESC_FOR_LOGIN_USER;

        @SerializedName(value = "shareDescForVisitor", alternate = "shareDescForVisitor ")
        private String mShareDescForVisitor = SHARE_DESC_FOR_VISITOR;

        private String replaceName(String strFormat, String name, String replaceStr) {
            if (TextUtils.isEmpty(strFormat)) {
                return strFormat;
            }
            if (strFormat.contains(name)) {
                String str = strFormat.replace(name, replaceStr);
                return str;
            }
            return strFormat;
        }

        /**
         * Each getter writes the substituted text back into its field, so the placeholder is gone
         * after the first read and later reads keep the account value from that time. An empty
         * result restores the built-in constant.
         */
        private String getShareDescForVisitor() {
            mShareDescForVisitor = replaceName(mShareDescForVisitor, ACCOUNT, AppContext.getInstance().getAccount().getWjacct());
            if (TextUtils.isEmpty(mShareDescForVisitor)) {
                mShareDescForVisitor = SHARE_DESC_FOR_VISITOR;
            }
            return mShareDescForVisitor;
        }

        private String getShareDescForLoginUser() {
            mShareDescForLoginUser = replaceName(mShareDescForLoginUser, ACCOUNT, AppContext.getInstance().getAccount().getWjacct());
            if (TextUtils.isEmpty(mShareDescForLoginUser)) {
                mShareDescForLoginUser = SHARE_DESC_FOR_LOGIN_USER;
            }
            return mShareDescForLoginUser;
        }

        private String getShareTitleForVisitor() {
            mShareTitleForVisitor = replaceName(mShareTitleForVisitor, NICKNAME, AppContext.getInstance().getAccount().getNickname());
            if (TextUtils.isEmpty(mShareTitleForVisitor)) {
                mShareTitleForVisitor = SHARE_TITLE_FOR_VISITOR;
            }
            return mShareTitleForVisitor;
        }

        private String getShareTitleForLoginUser() {
            mShareTitleForLoginUser = replaceName(mShareTitleForLoginUser, NICKNAME, AppContext.getInstance().getAccount().getNickname());
            if (TextUtils.isEmpty(mShareTitleForLoginUser)) {
                mShareTitleForLoginUser = SHARE_TITLE_FOR_LOGIN_USER;
            }
            return mShareTitleForLoginUser;
        }

        /**
         * Visitor or logged-in is decided on every call, but the substituted text stays fixed once
         * each variant has been read.
         */
        public String getTitle() {
            return AppContext.getInstance().getAccount().isVisitor() ? getShareTitleForVisitor() : getShareTitleForLoginUser();
        }


        public String getDesc() {
            return AppContext.getInstance().getAccount().isVisitor() ? getShareDescForVisitor() : getShareDescForLoginUser();
        }
    }

    /**
     * Uses AppConfigManager's tag so that parse and colour warnings log under one tag.
     */
    private static final String LOG_TAG = AppConfigManager.logTag;

    /**
     * Entry point for a fresh response. It passes updateAllChanged as true, so an empty response
     * clears the saved config and a parsed one is saved.
     */
    static void parseConfigAndSave(String response, AppDynamicConfig defaultConfig) {
        parseConfigAndSave(response, defaultConfig, true);
    }

    private static void parseConfigAndSave(String response, AppDynamicConfig defaultConfig, boolean updateAllChanged) {
        // An empty response clears the store only in saving mode. With updateAllChanged false it
        // continues to the JSONObject constructor, which rejects it, and the catch below logs the
        // exception.
        if (TextUtils.isEmpty(response) && updateAllChanged) {
            AppCacheStore.saveDynamicConfig(null);
            return;
        }
        try {
            // The JSONObject is used only to test which keys are present, and the Gson instance
            // only for typed values. A malformed response throws here, before defaultConfig is
            // touched.
            JSONObject object = new JSONObject(response);
            AppDynamicConfig config = new Gson().fromJson(response, AppDynamicConfig.class);
            // A fresh instance, so the fields that copyWithRealTimeFields skips stay at their
            // defaults in what gets saved.
            AppDynamicConfig cacheConfig = new AppDynamicConfig();

            // Each present key replaces the matching value on defaultConfig; keys absent from the
            // response leave earlier values alone. setGid still ignores a parsed 0.
            if (object.has(KEY_G_NAME)) {
                defaultConfig.setGName(config.getGName());
            }
            if (object.has(KEY_G_CODE)) {
                defaultConfig.setGCode(config.getGCode());
            }
            if (object.has(KEY_G_ID)) {
                defaultConfig.setGid(config.getGid());
            }
            if (object.has(KEY_DISCOVERY_ITEMS)){
                defaultConfig.setDiscoveryItems(config.getDiscoveryItems());
            }
            if (object.has(KEY_ME_ITEMS)) {
                defaultConfig.setDefaultMeItems(config.getDefaultMeItems());
            }
            if (object.has(KEY_LAUNCH_VIDEO)) {
                defaultConfig.setLaunchVideo(config.getLaunchVideo());
            }
            if (object.has(KEY_NAVIGATION_BACKGROUND_COLOR)) {
                defaultConfig.setNavigationBgColorStr(config.getNavigationBgColorStr());
            }
            if (object.has(KEY_POLL_INTERVAL)) {
                defaultConfig.setPollInterval(config.getPollInterval());
            }
            if (object.has(KEY_SHARE_ITEMS)) {
                defaultConfig.setShareItems(config.getShareItems());
            }
            if (object.has(KEY_SHOW_FEED_IN_DISCOVERY)) {
                defaultConfig.setShowFeedInDiscovery(config.getShowFeedInDiscovery());
            }
            if (object.has(KEY_SOCKET_ENABLED)) {
                defaultConfig.setSocketEnabled(config.getSocketEnabled());
            }
            if (object.has(KEY_THEME_COLOR)) {
                defaultConfig.setThemeColorStr(config.getThemeColorStr());
            }
            if (object.has(KEY_VERSION)) {
                defaultConfig.setVersion(config.getVersion());
            }
            if (object.has(KEY_WX_LOGIN_ENABLED)) {
                defaultConfig.setWeiXinLoginEnabled(config.getWeiXinLoginEnabled());
            }
            if (object.has(KEY_QQ_LOGIN_ENABLED)) {
                defaultConfig.setQQLoginEnabled(config.getQQLoginEnabled());
            }
            if (object.has(KEY_ENABLE_ARTICLE_COMMENT)) {
                defaultConfig.setEnableArticleComment(config.getEnableArticleComment());
            }
            if (object.has(KEY_THIRD_SHARE_URL)) {
                defaultConfig.setThirdShareUrl(config.getThirdShareUrl());
            }
            if (object.has(KEY_ME_TAB_ITEMS)) {
                defaultConfig.setDefaultMeTabItems(config.getDefaultMeTabItems());
            }
            if (object.has(KEY_THIRD_SHARE_INFO)) {
                defaultConfig.setThirdShareInfo(config.getThirdShareInfo());
            }
            if (object.has(KEY_CAN_FULL_SCREEN)) {
                defaultConfig.setCanFullScreen(config.getCanFullScreen());
            }

            // Both spellings are checked, matching the field's value and alternate names.
            if (object.has("tabItems") || object.has("tabitems")) {
                List<HomeTabBarItem> list = config.getDefaultTabItems();
                defaultConfig.setDefaultTabItems(list);
            }

            // Merges per-game entries into defaultConfig's map; games absent from this response
            // keep their earlier entries.
            if (object.has(GAME_CONFIG)) {
                defaultConfig.setGameConfigs(config.getGameConfigs());
            }
            if (object.has(KEY_USER_ITEMS)){
                defaultConfig.setDefaultUserTabItems(config.getDefaultUserTabItems());
            }

            if (object.has(HOME_TAB_CAN_CHANGE)){
                defaultConfig.setHomeTabCanChange(config.getHomeTabCanChange());
            }
            if (object.has(KEY_HB_LZ_TIPS)){
                defaultConfig.setHBLzTips(config.getHBLzTips());
            }
            if (object.has(KEY_HB_NORMAL_TIPS)){
                defaultConfig.setHBNormalTips(config.getHBNormalTips());
            }
            if (object.has(KEY_SCREENSHOT_DIRS)){
                defaultConfig.setScreenshotDirs(config.getScreenshotDirs());
            }
            if (object.has(KEY_IS_SUPPORT_NATIVE_PANORAMA)){
                defaultConfig.setIsSupportNativePanorama(config.getIsSupportNativePanorama());
            }
            if (object.has("integrationEnabled")){
                defaultConfig.setIntegrationEnabled(config.getIntegrationEnabled());
            }

            if (object.has("isMainApp")){
                defaultConfig.setIsMainApp(config.getIsMainApp());
            }
            if (object.has(KEY_STORY_VOICE_ENABLED)){
                defaultConfig.setStoryVoiceEnabled(config.getStoryVoiceEnabled());
            }
            if (object.has(KEY_MARQUEE_ENABLED)){
                defaultConfig.setMaqueeEnabled(config.getMaqueeEnabled());
            }
            if (object.has(KEY_SEARCH)){
                defaultConfig.setSearchMapList(config.getSearchMapList());
            }
            if (object.has(KEY_INTERVAL_UPLOAD_EVENTS)){
                defaultConfig.setIntervalUploadEvents(config.getIntervalUploadEvents());
            }
            if (object.has(KEY_CLEAR_CACHE)){
                defaultConfig.setClearCache(config.getClearCache());
            }
            if (object.has(KEY_SETTINGS)){
                defaultConfig.setSettingItems(config.getSettingItems());
            }
            if (object.has(KEY_ACCOUNT_SAFE_SETTINGS)){
                defaultConfig.setAccountSafeSettingItems(config.getAccountSafeSettingItems());
            }

            if (object.has(KEY_NEW_MSG_NOTIFICATION_ITEMS)){
                defaultConfig.setNewMsgNotificationItems(config.getNewMsgNotificationItems());
            }
            if (object.has(KEY_PRIVACY_ITEMS)){
                defaultConfig.setPrivacyItems(config.getPrivacyItems());
            }
            if (object.has(KEY_USE_RN)){
                defaultConfig.setUseRn(config.getUseRn());
            }

            // Runs after the merge, so the saved copy reflects this response on top of earlier
            // values. Lists are assigned by reference and shared with defaultConfig, while game
            // configs are put into the fresh instance's own map.
            cacheConfig.copyWithRealTimeFields(defaultConfig);
            // With updateAllChanged false, only defaultConfig changes and the copy is discarded.
            if (updateAllChanged) {
                AppCacheStore.saveDynamicConfig(cacheConfig);
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(LOG_TAG, e);
            }
        }
    }

    /**
     * Accepts anything Color.parseColor accepts after a leading 0x is turned into #. For example,
     * "0xff09bb07" becomes "#ff09bb07", an opaque colour. Empty input returns the default without
     * a log; an unparsable string logs a warning and returns the default.
     */
    private static int parseColor(String colorString, int defaultColor) {
        if (!TextUtils.isEmpty(colorString)) {
            String colorStr = colorString;
            if (colorStr.startsWith("0x")) {
                colorStr = "#" + colorStr.substring(2);
            }
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                LogUtil.logWarn(AppConfigManager.logTag, "颜色" + colorString + "格式出错，请重新配置");
            }
        }
        return defaultColor;
    }

    public int getIsMainApp() {
        return mIsMainApp;
    }

    public void setIsMainApp(int isMainApp) {
        mIsMainApp = isMainApp;
    }

    int getIsSupportNativePanorama() {
        return mIsSupportNativePanorama;
    }

    public void setIsSupportNativePanorama(int isSupportNativePanorama) {
        this.mIsSupportNativePanorama = isSupportNativePanorama;
    }

    List<String> getScreenshotDirs() {
        return mScreenshotDirs;
    }

    public void setScreenshotDirs(List<String> screenshotDirs) {
        this.mScreenshotDirs = screenshotDirs;
    }

    /**
     * Gson can set this list to null from an explicit JSON null, so the getter stores and returns
     * an empty list instead. The other list getters below that test for null follow the same rule.
     */
    List<CommonSettingAdapter.CommonSettingItem> getDefaultMeItems() {
        if (mDefaultMeItems == null) {
            mDefaultMeItems = new ArrayList<>(5);
        }
        return mDefaultMeItems;
    }

    void setDefaultMeItems(List<CommonSettingAdapter.CommonSettingItem> defaultMeItems) {
        this.mDefaultMeItems = defaultMeItems;
    }

    /**
     * Falls back to the default list while nothing has been selected. Because setCurrentMeTabItems
     * ignores empty input, that setter never empties this list again once it is filled.
     */
    List<DiscoveryItem> getCurrentMeTabItems() {
        if (this.mCurrentMeTabItems.isEmpty()) {
            return getDefaultMeTabItems();
        }
        return mCurrentMeTabItems;
    }

    /**
     * Null or empty input is ignored and the previous selection is kept. Otherwise the contents
     * are replaced in place, so callers that hold this list see the change.
     */
    void setCurrentMeTabItems(List<DiscoveryItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mCurrentMeTabItems.clear();
        mCurrentMeTabItems.addAll(list);
    }

    List<DiscoveryItem> getDefaultMeTabItems() {
        if (mDefaultMeTabItems == null) {
            mDefaultMeTabItems = new ArrayList<>(5);
        }
        return mDefaultMeTabItems;
    }

    private void setDefaultMeTabItems(List<DiscoveryItem> defaultMeTabItems) {
        this.mDefaultMeTabItems = defaultMeTabItems;
    }

    List<DiscoveryItem> getDefaultUserTabItems() {
        if (mDefaultUserTabItems == null) {
            mDefaultUserTabItems = new ArrayList<>(4);
        }
        return mDefaultUserTabItems;
    }

    private void setDefaultUserTabItems(List<DiscoveryItem> userItems) {
        this.mDefaultUserTabItems = userItems;
    }

    int getHasH5Process() {
        return mHasH5Process;
    }

    String getHBNormalTips() {
        return mHBNormalTips;
    }

    private void setHBNormalTips(String HBNormalTips) {
        this.mHBNormalTips = HBNormalTips;
    }

    String getHBLzTips() {
        return mHBLzTips;
    }

    private void setHBLzTips(String HBLzTips) {
        this.mHBLzTips = HBLzTips;
    }

    int getHomeTabCanChange() {
        return mHomeTabCanChange;
    }

    private void setHomeTabCanChange(int homeTabCanChange) {
        this.mHomeTabCanChange = homeTabCanChange;
    }

    /**
     * Declared here but parsed like the fields above. It is read only through getHasH5Process and
     * is never copied by either merge path.
     */
    @SerializedName("hasH5Process")
    private int mHasH5Process;


    /**
     * Copied when the response has version, and carried into the cached instance.
     */
    @SerializedName("version")
    private String mVersion;

    @SerializedName("thirdShareUrl")
    private String mThirdShareUrl;

    /**
     * Copied into defaultConfig when present, but not carried into the cached instance.
     */
    @SerializedName("canFullScreen")
    private int mCanFullScreen;

    @SerializedName("homeTabCanChange")
    private int mHomeTabCanChange;

    private Map<String,AppDynamicConfig> getGameConfigs() {
        if(mGameConfigs==null){
            mGameConfigs=new HashMap<>(5);
        }
        return mGameConfigs;
    }

    private void setGameConfigs(Map<String, AppDynamicConfig> gameConfigs) {
        // Merges rather than replaces: entries with the same gid key are overwritten and other
        // keys stay. An empty map changes nothing. The callers shown pass getGameConfigs(), which
        // never returns null.
        if (gameConfigs.size()!=0){
            mGameConfigs.putAll(gameConfigs);
        }
    }

    /**
     * 标识是否是主号
     *
     * @return true 表示主号
     */
    boolean isMainApp() {
        return mIsMainApp == 1;
    }


    int getCanFullScreen() {
        return mCanFullScreen;
    }


        private void setCanFullScreen(int canFullScreen) {
        mCanFullScreen = canFullScreen;
    }

    String getThirdShareUrl() {
        return mThirdShareUrl;
    }

    private void setThirdShareUrl(String thirdShareUrl) {
        mThirdShareUrl = thirdShareUrl;
    }

    int getQQLoginEnabled() {
        return mQQLoginEnabled;
    }

    private void setQQLoginEnabled(int QQLoginEnabled) {
        mQQLoginEnabled = QQLoginEnabled;
    }

    List<HomeTabBarItem> getDefaultTabItems() {
        if (mDefaultTabItems == null) {
            mDefaultTabItems = new ArrayList<>(5);
        }
        return mDefaultTabItems;
    }

    private void setDefaultTabItems(List<HomeTabBarItem> defaultTabItems) {
        this.mDefaultTabItems = defaultTabItems;
    }

    /**
     * No fallback here: the list stays empty until setCurrentTabBarItems fills it. Use
     * getHomeTabItemsBy for defaults.
     */
    List<HomeTabBarItem> getCurrentTabBarItems() {
        return mCurrentTabBarItems;
    }

    void setCurrentTabBarItems(List<HomeTabBarItem> currentTabBarItems) {
        // Unlike the me-item setters, only null is ignored; an empty list clears the selection.
        // After refilling, checkTabItemsValidation prunes both the current and the default lists
        // against the registered fragment classes.
        if (currentTabBarItems == null) {
            return;
        }
        mCurrentTabBarItems.clear();
        mCurrentTabBarItems.addAll(currentTabBarItems);
        //移除无效的tab
        checkTabItemsValidation();
    }


    public String getGName() {
        // An empty name is replaced by the app_name string resource and stored, so
        // copyWithRealTimeFields also carries that name into the cached instance.
        if (TextUtils.isEmpty(mGName)) {
            mGName = AppInfoUtil.getStringSafe(R.string.app_name);
        }
        return mGName;
    }

    private void setGName(String gName) {
        mGName = gName;
    }


    String getGCode() {
        return mGCode;
    }

    private void setGCode(String gCode) {
        mGCode = gCode;
    }


    public int getGid() {
        return mGid;
    }

    public void setGid(int gid) {
        // 0 is ignored, so neither the parse nor the copy into the cache can reset an existing gid
        // to 0.
        if (gid!=0){
            mGid = gid;
        }
    }

    String getLaunchVideo() {
        return mLaunchVideo;
    }


    private void setLaunchVideo(String launchVideo) {
        mLaunchVideo = launchVideo;
    }


    int getSocketEnabled() {
        return mSocketEnabled;
    }

    private void setSocketEnabled(int socketEnabled) {
        mSocketEnabled = socketEnabled;
    }

    List<String> getShareItems() {
        if(mShareItems==null){
            mShareItems=new ArrayList<>(5);
        }
        return mShareItems;
    }

    void setShareItems(List<String> shareItems) {
        this.mShareItems = shareItems;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public int getThemeColor() {
        // The default is chosen per call by AppConfig.isYouXin() and applies only when the stored
        // string is empty or invalid.
        int def = AppConfig.isYouXin() ? DEFAULT_THEME_COLOR_YX : DEFAULT_THEME_COLOR_GL;
        return parseColor(mThemeColor, def);
    }

    ThirdShareInfo getThirdShareInfo() {
        return mThirdShareInfo;
    }

    private void setThirdShareInfo(ThirdShareInfo thirdShareInfo) {
        this.mThirdShareInfo = thirdShareInfo;
    }

    int getIntegrationEnabled() {
        return mIntegrationEnabled;
    }

    private void setIntegrationEnabled(int integrationEnabled) {
        mIntegrationEnabled = integrationEnabled;
    }

    /**
     * Each colour getter parses on every call; see parseColor for accepted forms and fallbacks.
     */
    int getNavigationBgColor() {
        return parseColor(mNavigationBgColor, DEFAULT_NAVIGATION_BG_COLOR);
    }

    int getTitleBarTextColor() {
        return parseColor(mTitleBarTextColor, DEFAULT_TITLE_BAR_TEXT_COLOR);
    }

    int getTitleBarIconColor() {
        return parseColor(mTitleBarIconColor, DEFAULT_TITLE_BAR_ICON_COLOR);
    }

    int getDefaultMainTabBackgroundColor() {
        return parseColor(mMainTabBackgroundColor, DEFAULT_MAIN_TAB_BACKGROUND_COLOR);
    }

    int getPollInterval() {
        // A 0, whether it came from JSON or from setPollInterval, is replaced by 60 and stored;
        // any other value, negative ones included, is returned as is.
        if (mPollInterval == 0) {
            mPollInterval = POLL_INTERVAL;
        }
        return mPollInterval;
    }

    private void setPollInterval(int pollInterval) {
        this.mPollInterval = pollInterval;
    }

    int getWeiXinLoginEnabled() {
        return mWeiXinLoginEnabled;
    }

    private void setWeiXinLoginEnabled(int mWeiXinLoginEnabled) {
        this.mWeiXinLoginEnabled = mWeiXinLoginEnabled;
    }

    int getShowFeedInDiscovery() {
        return mShowFeedInDiscovery;
    }

    /**
     * Reads the communitygatherenabled flag, which is 0 unless Gson sets it.
     */
    int getShowGatherInCommunity(){
        return mCommunityGatherEnabled;
    }

    private void setShowFeedInDiscovery(int showFeedInDiscovery) {
        this.mShowFeedInDiscovery = showFeedInDiscovery;
    }

    /**
     * Raw string accessors used only for merging, so colour text moves between instances without
     * being parsed.
     */
    private String getThemeColorStr() {
        return mThemeColor;
    }

    private void setThemeColorStr(String themeColor) {
        this.mThemeColor = themeColor;
    }

    private String getNavigationBgColorStr() {
        return mNavigationBgColor;
    }

    private void setNavigationBgColorStr(String navigationBgColor) {
        this.mNavigationBgColor = navigationBgColor;
    }


    /**
     * 实时更新的数据
     *
     * @param config 本地配置数据
     */
    private void copyWithRealTimeFields(AppDynamicConfig config) {
        // Copies the listed fields from config. Setters assign lists by reference, setGid skips 0,
        // setGameConfigs merges, and getGName and getPollInterval apply their fallbacks on the
        // way. Fields not listed, such as the default tab items, the QQ login flag, third share
        // info, canFullScreen and integrationEnabled, keep this instance's values.
        setDiscoveryItems(config.getDiscoveryItems());
        setDefaultMeItems(config.getDefaultMeItems());
        setDefaultMeTabItems(config.getDefaultMeTabItems());
        setGameConfigs(config.getGameConfigs());
        setGCode(config.getGCode());
        setGid(config.getGid());
        setLaunchVideo(config.getLaunchVideo());
        setGName(config.getGName());
        setPollInterval(config.getPollInterval());
        setShareItems(config.getShareItems());
        setShowFeedInDiscovery(config.getShowFeedInDiscovery());
        setSocketEnabled(config.getSocketEnabled());
        setVersion(config.getVersion());
        setWeiXinLoginEnabled(config.getWeiXinLoginEnabled());
        setThemeColorStr(config.getThemeColorStr());
        setNavigationBgColorStr(config.getNavigationBgColorStr());
        setEnableArticleComment(config.getEnableArticleComment());
        setThirdShareUrl(config.getThirdShareUrl());
        setDefaultUserTabItems(config.getDefaultUserTabItems());
        setHomeTabCanChange(config.getHomeTabCanChange());
        setHBLzTips(config.getHBLzTips());
        setHBNormalTips(config.getHBNormalTips());
        setScreenshotDirs(config.getScreenshotDirs());
        setIsSupportNativePanorama(config.getIsSupportNativePanorama());

        setIsMainApp(config.getIsMainApp());
        setStoryVoiceEnabled(config.getStoryVoiceEnabled());
        setMaqueeEnabled(config.getMaqueeEnabled());
        setSearchMapList(config.getSearchMapList());
        setIntervalUploadEvents(config.getIntervalUploadEvents());
        setClearCache(config.getClearCache());
        setSettingItems(config.getSettingItems());
        setAccountSafeSettingItems(config.getAccountSafeSettingItems());
        setNewMsgNotificationItems(config.getNewMsgNotificationItems());
        setPrivacyItems(config.getPrivacyItems());
        setUseRn(config.getUseRn());
    }

    public List<CommonSettingAdapter.CommonSettingItem> getListItems(int type) {
        // Returns the live list rather than a copy, so changes made by the caller reach this
        // config.
        return type == TYPE_DISCOVERY ? mDiscoveryItems : mCurrentMeItems;
    }

    public List<CommonSettingAdapter.CommonSettingItem> getCurrentMeItems() {
        return mCurrentMeItems;
    }

    void setCurrentMeItems(List<CommonSettingAdapter.CommonSettingItem> currentMeItems) {
        // Same in-place rule as setCurrentMeTabItems: null or empty input keeps the current
        // selection.
        if (currentMeItems == null || currentMeItems.isEmpty()) {
            return;
        }
        mCurrentMeItems.clear();
        mCurrentMeItems.addAll(currentMeItems);
    }

    void setCurrentUserItems(List<DiscoveryItem> currentMeItems) {
        // Same in-place rule for user tab items. getCurrentUserTabItems has no fallback, so it
        // stays empty until this receives entries.
        if (currentMeItems == null || currentMeItems.isEmpty()) {
            return;
        }
        mCurrentUserTabItems.clear();
        mCurrentUserTabItems.addAll(currentMeItems);
    }

    List<DiscoveryItem> getCurrentUserTabItems() {
        return mCurrentUserTabItems;
    }

    /**
     * Returns the list parsed from familyHomeItems as is.
     */
    List<DiscoveryItem> getFamilyHomeTabItems() {
        return mFamilyHomeTabItems;
    }

    private void updateGameConfig(String config) {
        // Merges a per-game response into this instance without saving. Even an empty string is
        // passed on to the parser here, where it fails and is logged.
        parseConfigAndSave(config, this, false);
    }

    boolean enableArticleComment() {
        return mEnableArticleComment == 1;
    }

    private int getEnableArticleComment() {
        return mEnableArticleComment;
    }

    private void setEnableArticleComment(int enableArticleComment) {
        mEnableArticleComment = enableArticleComment;
    }

    boolean hasSetting() {
        // Reports whether the current me items contain an entry of type setting.
        return hasSetting(mCurrentMeItems);
    }

    private boolean hasSetting(List<CommonSettingAdapter.CommonSettingItem> list){
        // A linear scan that stops at the first match. A null or empty list gives false.
        if(list!=null){
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CommonSettingAdapter.CommonSettingItem item = list.get(i);
                if (TextUtils.equals("setting", item.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除非法tab
     */
    void checkTabItemsValidation() {
        // Prunes the current list first, then the defaults; both are pruned in place.
        checkTabItemsValidation(mCurrentTabBarItems);
        checkTabItemsValidation(mDefaultTabItems);
    }

    private void checkTabItemsValidation(List<HomeTabBarItem> items) {
        // The loop index advances only when an item stays, because remove shifts the next item
        // into slot i. For example, [a, bad, sendpost] with only a registered removes bad at index
        // 1, then checks sendpost, now at index 1, which is kept by its special case.
        ArrayMap<String, Class> classes = AppConfigManager.getInstance().getFragmentClasses();
        int i = 0;
        while (i < items.size()) {
            if (!(classes.containsKey(items.get(i).getType())) && !(TextUtils.equals(items.get(i).getType(), "sendpost"))) {
                items.remove(i);
                continue;
            }
            i++;
        }
    }

    List<HomeTabBarItem> getHomeTabItemsBy(int gid) {
        // When AppConfigManager does not allow changing the home tab, the defaults are always
        // returned.
        if (!AppConfigManager.getInstance().canChangeHomeTab()){
            return getDefaultTabItems();
        }

        // Looks up the game by its gid as a string; gid 7 looks up "7". A missing game, or one
        // with no tabs, falls back to the defaults.
        AppDynamicConfig config = mGameConfigs.get(String.valueOf(gid));
        if (config!=null&& config.getDefaultTabItems().size()!=0){
            return config.getDefaultTabItems();
        }
        return getDefaultTabItems();
    }

    void updateCurrentMeItems(int gid) {
        // Resets the current lists from the defaults, then overlays the game's lists. Because the
        // setters skip empty input, a game with no items keeps the defaults for that list, and if
        // the defaults are empty too, the previous selection stays.
        setCurrentMeItems(getDefaultMeItems());
        setCurrentMeTabItems(getDefaultMeTabItems());
        AppDynamicConfig config = mGameConfigs.get(String.valueOf(gid));
        if (config!=null) {
            setCurrentMeItems(config.getDefaultMeItems());
            setCurrentMeTabItems(config.getDefaultMeTabItems());
        }
    }

    @Override
    public AppDynamicConfig clone() throws CloneNotSupportedException {
        // super.clone is shallow, so the six lists that the setters and checkTabItemsValidation
        // mutate are copied into new lists. This keeps clear, addAll and remove on the clone from
        // reaching the original; the elements, the other lists and the game map stay shared.
        AppDynamicConfig config = (AppDynamicConfig) super.clone();
        List<AppDynamicConfig.HomeTabBarItem> defaultTabItems = new ArrayList<>(config.getDefaultTabItems().size());
        defaultTabItems.addAll(config.getDefaultTabItems());
        config.setDefaultTabItems(defaultTabItems);

        List<AppDynamicConfig.HomeTabBarItem> currentTabBarItems = new ArrayList<>(config.getCurrentTabBarItems().size());
        currentTabBarItems.addAll(config.getCurrentTabBarItems());
        config.mCurrentTabBarItems = currentTabBarItems;
        // Prunes the clone's new lists, not the original's.
        config.checkTabItemsValidation();

        List<CommonSettingAdapter.CommonSettingItem> defaultMeItems = new ArrayList<>(config.getDefaultMeItems().size());
        defaultMeItems.addAll(config.getDefaultMeItems());
        config.setDefaultMeItems(defaultMeItems);

        List<CommonSettingAdapter.CommonSettingItem> currentMeItems = new ArrayList<>(config.getCurrentMeItems().size());
        currentMeItems.addAll(config.getCurrentMeItems());
        config.mCurrentMeItems = currentMeItems;

        List<DiscoveryItem> currentMeTabItems = new ArrayList<>(config.getCurrentMeTabItems().size());
        // Copies the field itself rather than the getter's result, so an empty selection stays
        // empty in the clone instead of becoming a copy of the defaults.
        currentMeTabItems.addAll(config.mCurrentMeTabItems);
        config.mCurrentMeTabItems = currentMeTabItems;

        List<DiscoveryItem> defaultMeTabItems = new ArrayList<>(config.getDefaultMeTabItems().size());
        defaultMeTabItems.addAll(config.getDefaultMeTabItems());
        config.setDefaultMeTabItems(defaultMeTabItems);
        return config;
    }

    void updateConfigByConfig(AppDynamicConfig config) {
        // Overlays only the non-empty lists from config, so an empty list there never wipes
        // existing entries. Game configs merge by key, and useRn is copied regardless. A null
        // config does nothing.
        if (config != null) {
            if (!config.getDefaultTabItems().isEmpty()) {
                setDefaultTabItems(config.getDefaultTabItems());
            }
            if (!config.getDefaultMeItems().isEmpty()) {
                setDefaultMeItems(config.getDefaultMeItems());
            }
            if (!config.getShareItems().isEmpty()) {
                setShareItems(config.getShareItems());
            }
            if (!config.getDefaultMeTabItems().isEmpty()) {
                setDefaultMeTabItems(config.getDefaultMeTabItems());
            }
            if (!config.getGameConfigs().isEmpty()) {
                setGameConfigs(config.getGameConfigs());
            }
            if (!config.getDefaultUserTabItems().isEmpty()) {
                setDefaultUserTabItems(config.getDefaultUserTabItems());
            }
            setUseRn(config.getUseRn());
        }
    }

    void initImageUrls() {
        // Blanks the image strings of the default tabs and the default me items.
        List<HomeTabBarItem> defaultTabs = this.mDefaultTabItems;
        if (defaultTabs != null) {
            for (int i = 0; i < defaultTabs.size(); i++) {
                defaultTabs.get(i).setNormalImage("");
                defaultTabs.get(i).setSelectedImage("");
            }
        }

        List<CommonSettingAdapter.CommonSettingItem> defaultMeItems = this.mDefaultMeItems;
        if (defaultMeItems != null) {
            // Each me item must be a DiscoveryItem at runtime, or the cast throws
            // ClassCastException. Afterwards getNormalImage falls back to the built-in drawable
            // for mapped types, but any PicUrl already built is kept.
            for (int i = 0; i < defaultMeItems.size(); i++) {
                ((DiscoveryItem) defaultMeItems.get(i)).setNormalImage("");
            }
        }
    }

    private List<SearchMap> getSearchMapList() {
        return mSearchMapList;
    }

    private void setSearchMapList(List<SearchMap> searchMapList) {
        mSearchMapList = searchMapList;
    }

    String getSearchUrl(String keyWords){
        // Returns the url of the first entry whose key equals keyWords exactly. Returns null for a
        // missing or empty list, for empty keyWords, or when nothing matches.
        if (mSearchMapList == null || mSearchMapList.isEmpty() || TextUtils.isEmpty(keyWords)) {
            return null;
        }
        for (SearchMap map : mSearchMapList) {
            if (TextUtils.equals(keyWords, map.getKey())) {
                return map.getUrl();
            }
        }
        return null;
    }

    public int getUseTestData() {
        return mUseTestData;
    }

    public void setUseTestData(int useTestData) {
        mUseTestData = useTestData;
    }



    /**
     * A key and url pair used by getSearchUrl. Both default to "", so an entry without a key never
     * matches non-empty keywords.
     */
    public static class SearchMap implements Serializable {
        private static final long serialVersionUID = -2948327884531455315L;

        @SerializedName("key")
        private String mKey = "";
        @SerializedName("url")
        private String mUrl = "";

        public String getKey() {
            return mKey;
        }

        public void setKey(String key) {
            this.mKey = key;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }
    }

    /**
     * One home tab from tabItems. Its type must be a registered fragment key, or sendpost, to
     * survive checkTabItemsValidation. Each image PicUrl is built once, on first request.
     */
    public static class HomeTabBarItem implements Serializable {
        private static final long serialVersionUID = -5463366966463511866L;
        @SerializedName("type")
        private String mType;
        @SerializedName("title")
        private String mTitle;
        @SerializedName("normalImage")
        private String mNormalImage;
        @SerializedName("selectedImage")
        private String mSelectedImage;

        @SerializedName("url")
        private String mUrl;

        private PicUrl mNormalPicUrl;
        private PicUrl mSelectedPicUrl;

        void setNormalImage(String normalImage) {
            this.mNormalImage = normalImage;
        }

        void setSelectedImage(String selectedImage) {
            this.mSelectedImage = selectedImage;
        }

        /**
         * Caches the PicUrl from the image string at the first call. Blanking the string later
         * through initImageUrls does not rebuild it.
         */
        public PicUrl getNormalPicUrl() {
            if (mNormalPicUrl == null) {
                mNormalPicUrl = PicUrl.newPicUrl(getNormalImage());
            }
            return mNormalPicUrl;
        }

        public PicUrl getSelectedPicUrl() {
            if (mSelectedPicUrl == null) {
                mSelectedPicUrl = PicUrl.newPicUrl(getSelectedImage());
            }
            return mSelectedPicUrl;
        }


        public String getTitle() {
            // Fills an empty title from defaultTitles by type and stores it. Unlike
            // DiscoveryItem.getTitle, this can return null when the type has no default.
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = AppConfigManager.getInstance().defaultTitles.get(mType);
            }
            return mTitle;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }


        public String getType() {
            return mType;
        }

        public void setType(String type) {
            this.mType = type;
        }

        /**
         * 计数事件统计key ,如果有的话
         *
         */
        public String getEventKey() {
            // Always "" for these tabs, so no counting event key is reported.
            return "";
        }

        String getNormalImage() {
            return mNormalImage;
        }

        String getSelectedImage() {
            return mSelectedImage;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }
    }
}
