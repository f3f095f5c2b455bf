/*
 * Fills three caller-owned maps that share string tab keys. fragmentMap gets the Fragment class
 * shown for a key, drawableMap gets a two-entry array of drawable ids, and tabNameMap gets display
 * text read from string resources. The method only puts entries and never clears the maps, so
 * entries under other keys survive and entries under the same keys are replaced. The two flags and
 * the AppConfig app checks choose between alternative fragment classes for a few keys. The key
 * sets of the three maps differ, so a key found in one map may be absent from another, and callers
 * have to allow for that.
 */
package com.zallarix.ccplayer.servicemodules.config;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.allheroes.view.HeroHomeFragment;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionAndCommunityFragment;
import com.zallarix.ccplayer.servicemodules.comic.fragments.ComicFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.NewGameStrategyFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityHomeFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.HomeFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragmentOnly;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.SingleCommunityFragment;
import com.zallarix.ccplayer.servicemodules.discovery.fragments.DiscoveryFragment;
import com.zallarix.ccplayer.servicemodules.gamedatabase.fragments.DataBaseFragment;
import com.zallarix.ccplayer.servicemodules.home.fragments.WebViewFragment;
import com.zallarix.ccplayer.servicemodules.home.fragments.YouXinFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.CosPlayFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.GLMeFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.GiftCenterFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.MeFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.WTDiscoverFragment;
import com.zallarix.ccplayer.servicemodules.photowall.fragments.PhotoWallFragment;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrCollectionFragment;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrFragment;
import com.zallarix.ccplayer.servicemodules.session.fragments.MessageCenterFragment;
import com.zallarix.ccplayer.servicemodules.setting.fragments.GLSettingFragment;
import com.zallarix.ccplayer.servicemodules.setting.fragments.SettingFragment;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.views.FirstLayerVideoFragment;
import com.zallarix.ccplayer.servicemodules.trends.fragments.GameHubFragment;
import com.zallarix.ccplayer.servicemodules.unification.UnificationFragment;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.Locale;

/**
 * 填充标签配置
 */
public class TabConfig {

    /**
     * Package-private and static, so only code in the config package calls it, passing maps it
     * created. Within one map a later put for the same key wins, which matters for the repeated
     * recommend key. newVersion affects only the games entry, and replaceDiscovery affects only
     * the discovery entry.
     */
    static void populateTabs(ArrayMap<String, Class> fragmentMap, ArrayMap<String, String> tabNameMap,
                             ArrayMap<String, Integer[]> drawableMap, boolean newVersion, boolean replaceDiscovery) {
        fragmentMap.put("feed", YouXinFragment.class);
        // This is not the final value for recommend. The put further down replaces it with
        // RecommendFragmentOnly, so after the call recommend maps to RecommendFragmentOnly
        // whatever the flags are.
        fragmentMap.put("recommend", RecommendFragment.class);//社区-推荐

        // newVersion true selects CollectionAndCommunityFragment and false selects
        // CommunityHomeFragment. The drawable and name for games do not depend on the flag.
        fragmentMap.put("games", newVersion ? CollectionAndCommunityFragment.class
                : CommunityHomeFragment.class);//社区

        fragmentMap.put("community", SingleCommunityFragment.class);
        fragmentMap.put("session", MessageCenterFragment.class);//消息
        fragmentMap.put("database", DataBaseFragment.class);//游戏数据

        fragmentMap.put("strategy", NewGameStrategyFragment.class);//攻略

        // WTDiscoverFragment is chosen only when the app is not the main app and replaceDiscovery
        // is true. For example, the main app with replaceDiscovery true still gets
        // DiscoveryFragment.
        fragmentMap.put("discovery", AppConfig.isMainApp() || !replaceDiscovery ? DiscoveryFragment.class
                : WTDiscoverFragment.class);//发现
        fragmentMap.put("hero", HeroHomeFragment.class);

        // Depends only on AppConfig, not on the method's flags: the main app gets MeFragment and
        // any other app gets GLMeFragment.
        fragmentMap.put("me", AppConfig.isMainApp() ? MeFragment.class : GLMeFragment.class);//我的
        fragmentMap.put("timeline", GameHubFragment.class);//动态
        // SettingFragment is used when any one of the three app checks is true, and
        // GLSettingFragment only when all three are false.
        fragmentMap.put("setting", AppConfig.isMainApp() || AppConfig.isFullSettingsApp() || AppConfig.isOtherFullSettingsApp() ?
                SettingFragment.class : GLSettingFragment.class);//设置
        fragmentMap.put("webpage", WebViewFragment.class);//网页

        fragmentMap.put("video", FirstLayerVideoFragment.class);//视频
        fragmentMap.put("photowall", PhotoWallFragment.class);//照片墙
        fragmentMap.put("yellow", CosPlayFragment.class);//COS图

        fragmentMap.put("gift", GiftCenterFragment.class);//gift Center
        fragmentMap.put("comic", ComicFragment.class);//漫画

        // The two pr_ keys, like hero, get a fragment and a drawable pair but no entry in
        // tabNameMap.
        fragmentMap.put("pr_community", PrFragment.class);
        fragmentMap.put("pr_collection", PrCollectionFragment.class);

        fragmentMap.put("home", HomeFragment.class);
        // Replaces the RecommendFragment put above. ArrayMap keeps one value per key, so the map
        // does not grow here.
        fragmentMap.put("recommend", RecommendFragmentOnly.class);
        fragmentMap.put("explore", UnificationFragment.class);

        // Each array holds two drawable ids for one key in a fixed order. recommend and home share
        // one pair, and games, community and explore share another.
        drawableMap.put("recommend", new Integer[]{R.drawable.tab_home, R.drawable.tab_home_});
        drawableMap.put("games", new Integer[]{R.drawable.tab_game, R.drawable.tab_game_});
        drawableMap.put("community", new Integer[]{R.drawable.tab_game, R.drawable.tab_game_});

        drawableMap.put("feed", new Integer[]{R.drawable.tab_feed, R.drawable.tab_feed_});
        drawableMap.put("session", new Integer[]{R.drawable.tab_session, R.drawable.tab_session_});
        drawableMap.put("database", new Integer[]{R.drawable.tab_shujuku_nor, R.drawable.tab_shujuku_hov});
        drawableMap.put("strategy", new Integer[]{R.drawable.tab_raiders, R.drawable.tab_raiders_});
        drawableMap.put("discovery", new Integer[]{R.drawable.tab_discovery, R.drawable.tab_discovery_});
        drawableMap.put("hero", new Integer[]{R.drawable.hero_unselected, R.drawable.hero_selected});

        drawableMap.put("me", new Integer[]{R.drawable.tab_me, R.drawable.tab_me_});

        drawableMap.put("timeline", new Integer[]{R.drawable.tab_dt_x, R.drawable.tab_dt_s});
        drawableMap.put("setting", new Integer[]{R.drawable.tab_shezhi_x, R.drawable.tab_shezhi_s});
        drawableMap.put("webpage", new Integer[]{R.drawable.tab_wy_x, R.drawable.tab_wy_s});
        drawableMap.put("video", new Integer[]{R.drawable.tab_sp_x, R.drawable.tab_sp_s});
        drawableMap.put("photowall", new Integer[]{R.drawable.tab_zpq_x, R.drawable.tab_zpq_s});
        drawableMap.put("yellow", new Integer[]{R.drawable.tab_flsq_x, R.drawable.tab_flsq_s});
        // fuzhu gets a drawable pair here and a name below but no fragment class, so looking it up
        // in fragmentMap yields null.
        drawableMap.put("fuzhu", new Integer[]{R.drawable.tab_fzgj_x, R.drawable.tab_fzgj_s});
        drawableMap.put("comic", new Integer[]{R.drawable.tab_comic, R.drawable.tab_comic_});
        // The gift pair repeats one drawable id, so both entries of its array are the same image.
        drawableMap.put("gift", new Integer[]{R.drawable.my_gift_entry, R.drawable.my_gift_entry});

        drawableMap.put("home", new Integer[]{R.drawable.tab_home, R.drawable.tab_home_});
        drawableMap.put("explore", new Integer[]{R.drawable.tab_game, R.drawable.tab_game_});
        drawableMap.put("pr_community", new Integer[]{R.drawable.icon_tab_home, R.drawable.icon_tab_home_});
        drawableMap.put("pr_collection", new Integer[]{R.drawable.icon_tab_collection, R.drawable.icon_tab_collection_});

        // Each name is resolved once and stored as a plain String, so a later change of language
        // only shows up if this method runs again.
        tabNameMap.put("recommend", AppInfoUtil.getStringSafe(R.string.recommend));
        // fans only gets a name; neither fragmentMap nor drawableMap receives a fans key.
        tabNameMap.put("fans", AppInfoUtil.getStringSafe(R.string.fans));
        tabNameMap.put("games", AppInfoUtil.getStringSafe(R.string.games));
        tabNameMap.put("community", AppInfoUtil.getStringSafe(R.string.community));

        tabNameMap.put("feed", AppInfoUtil.getStringSafe(R.string.chosen));//精选
        tabNameMap.put("session", AppInfoUtil.getStringSafe(R.string.message));//消息
        tabNameMap.put("database", AppInfoUtil.getStringSafe(R.string.database));//数据库
        tabNameMap.put("strategy", AppInfoUtil.getStringSafe(R.string.strategy));//攻略
        tabNameMap.put("discovery", AppInfoUtil.getStringSafe(R.string.discovery));//发现

        tabNameMap.put("me", AppInfoUtil.getStringSafe(R.string.me));//我的
        tabNameMap.put("timeline", AppInfoUtil.getStringSafe(R.string.dynamic));//动态
        tabNameMap.put("setting", AppInfoUtil.getStringSafe(R.string.settings));//设置
        tabNameMap.put("webpage", AppInfoUtil.getStringSafe(R.string.web_page));//网页

        tabNameMap.put("video", AppInfoUtil.getStringSafe(R.string.video));//视频
        tabNameMap.put("photowall", AppInfoUtil.getStringSafe(R.string.photo_wall));//照片墙
        tabNameMap.put("yellow", AppInfoUtil.getStringSafe(R.string.yellow));
        tabNameMap.put("fuzhu", AppInfoUtil.getStringSafe(R.string.auxiliary_tools));
        tabNameMap.put("gift", AppInfoUtil.getStringSafe(R.string.gift_center));

        // Apart from comic, home and explore, none of the keys from here to the end is put into
        // fragmentMap or drawableMap.
        tabNameMap.put("myAlbum", AppInfoUtil.getStringSafe(R.string.my_album));//我的相册
        tabNameMap.put("myDownload", AppInfoUtil.getStringSafe(R.string.my_downloads));
        tabNameMap.put("currency", AppInfoUtil.getStringSafe(R.string.you_xin_currency));
        tabNameMap.put("feedback", AppInfoUtil.getStringSafe(R.string.feedback));
        // share_app is used as a format string, with the app name as its only argument and the
        // default locale for formatting.
        tabNameMap.put("shareApp", String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.share_app),
                AppInfoUtil.getStringSafe(R.string.app_name)));
        tabNameMap.put("comic", AppInfoUtil.getStringSafe(R.string.comic));

        //我的
        tabNameMap.put("mycollection", AppInfoUtil.getStringSafe(R.string.tab_collections));
        // Keys are case-sensitive and mix styles: mycollection is all lowercase while myTimeline
        // and myFriend are camel case, so lookups must use exactly the spelling given here.
        tabNameMap.put("myarticlecomment", AppInfoUtil.getStringSafe(R.string.tab_comments));
        tabNameMap.put("mypostitem", AppInfoUtil.getStringSafe(R.string.tab_posts));
        tabNameMap.put("myTimeline", AppInfoUtil.getStringSafe(R.string.tab_trends));
        tabNameMap.put("myFriend", AppInfoUtil.getStringSafe(R.string.tab_friends));
        tabNameMap.put("kol", AppInfoUtil.getStringSafe(R.string.my_kol));
        tabNameMap.put("avatar_pendant",AppInfoUtil.getStringSafe(R.string.avatar_pendant));

        tabNameMap.put("home", AppInfoUtil.getStringSafe(R.string.home));
        tabNameMap.put("vip", AppInfoUtil.getStringSafe(R.string.v_auth));
        tabNameMap.put("wallet", AppInfoUtil.getStringSafe(R.string.money_box));
        tabNameMap.put("medal", AppInfoUtil.getStringSafe(R.string.badge));
        tabNameMap.put("concern", AppInfoUtil.getStringSafe(R.string.concern));
        tabNameMap.put("follower", AppInfoUtil.getStringSafe(R.string.follower));
        tabNameMap.put("gather", AppInfoUtil.getStringSafe(R.string.my_collections_2));

        tabNameMap.put("accountSafe", AppInfoUtil.getStringSafe(R.string.account_safety));
        tabNameMap.put("newsNotification", AppInfoUtil.getStringSafe(R.string.new_message_notification));
        tabNameMap.put("privacy", AppInfoUtil.getStringSafe(R.string.privacy));
        tabNameMap.put("chat", AppInfoUtil.getStringSafe(R.string.chat));

        tabNameMap.put("shakeFeedback", AppInfoUtil.getStringSafe(R.string.shake_feedback));
        tabNameMap.put("checkUpdate", AppInfoUtil.getStringSafe(R.string.check_update));
        tabNameMap.put("featureIntroduce", AppInfoUtil.getStringSafe(R.string.new_features));
        // Unlike the other names, this one joins a literal Chinese prefix meaning "about" to the
        // app name instead of coming from a single string resource.
        tabNameMap.put("aboutYouXin", "关于" + AppInfoUtil.getStringSafe(R.string.app_name));
        tabNameMap.put("clearCache", AppInfoUtil.getStringSafe(R.string.clear_disk_cache));

        tabNameMap.put("youXinHao", AppInfoUtil.getStringSafe(R.string.youxin_account));
        tabNameMap.put("phoneBind", AppInfoUtil.getStringSafe(R.string.phone_binding));
        tabNameMap.put("appPassword", AppInfoUtil.getStringSafe(R.string.youxin_password));
        tabNameMap.put("findPassword", AppInfoUtil.getStringSafe(R.string.retrieve_password));

        tabNameMap.put("receiverNewMsgNotification", AppInfoUtil.getStringSafe(R.string.receive_new_message_notifications));
        tabNameMap.put("voice", AppInfoUtil.getStringSafe(R.string.voice));
        tabNameMap.put("vibration", AppInfoUtil.getStringSafe(R.string.vibration));

        tabNameMap.put("marqueePromote", AppInfoUtil.getStringSafe(R.string.community_marquee_news));
        tabNameMap.put("addFriendNeedConfirm", AppInfoUtil.getStringSafe(R.string.hint_setting_add_friend));
        tabNameMap.put("allowAlbumPrompt", AppInfoUtil.getStringSafe(R.string.allow_all_view_my_album));
        tabNameMap.put("showBadgeOnUserDetail", AppInfoUtil.getStringSafe(R.string.show_badge_on_user_detail));
        tabNameMap.put("explore", AppInfoUtil.getStringSafe(R.string.explore));

    }

}
