/*
 * Turns one tapped discovery or settings item into the screen, web page or dialog it points to.
 * The item's action is checked first: action 2 opens its URL in a web page, and action 3 with an
 * empty type shows the follow dialog with the item's content. Every other item is routed by its
 * type string through one switch. Some cases start their screen only after a login check, and some
 * clear a red-point flag and tell the optional settings view so it can redraw that item. Types the
 * switch does not list are ignored.
 */
package com.zallarix.ccplayer.servicemodules.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.avatarpendant.activities.PendantActivity;
import com.zallarix.ccplayer.servicemodules.badge.activities.PersonalBadgeActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.MyCollectionsActivity;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicActivity;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendActivity;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.kol.KOLActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginForgotActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.GiftCenterActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MeActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.YellowActivity;
import com.zallarix.ccplayer.servicemodules.me.views.InvitationCodeActivity;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallActivity;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrCommunityActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.MessageCenterActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingAboutActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingBindAcctActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingChatActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingFeedbackActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingMsgNotifyActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingPrivacyActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingSafeActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.StrategySettingMsgNotifyActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.PersonalInfoAccountActivity;
import com.zallarix.ccplayer.servicemodules.setting.items.CheckUpdateItem;
import com.zallarix.ccplayer.servicemodules.setting.items.ClearCacheItem;
import com.zallarix.ccplayer.servicemodules.setting.items.ShakeSettingItem;
import com.zallarix.ccplayer.servicemodules.setting.items.WxFollowHelper;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities.ExchangeMallActivity;
import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities.MyCoinActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.ProfileTabLayout;
import com.cyrovel.youxin.R;

/**
 * Static-only entry point; the private constructor below keeps it from being instantiated.
 */
public class DiscoveryItemDispatcher {
    protected static final String TAG = DiscoveryItemDispatcher.class.getSimpleName();
    private DiscoveryItemDispatcher(){

    }

    /**
     * The context is used to start every screen and dialog. mSettingView may be null, and then the
     * cases that update red points or send messages to the view skip that part. discoveryItem must
     * not be null, and any item that reaches the switch must have a non-null type.
     */
    public static void dispatchDiscoveryItem(final Context context, final SettingView mSettingView, AppDynamicConfig.DiscoveryItem discoveryItem) {
        // The action is tested before the type, so an action-2 item opens its URL whatever type it
        // carries.
        if (discoveryItem.getAction() == 2) {
            WebActivity.start(context,discoveryItem.getUrl(),discoveryItem.getTitle());
            return;
        }else if (discoveryItem.getAction() == 3 && TextUtils.isEmpty(discoveryItem.getType())){
            WxFollowHelper.showWxFollowDialog(context, discoveryItem.getContent());
            return;
        }
        // Read once before the switch and handed to the profile-tab helpers that open the current
        // user's album, comments, trends and posts.
        Account account = AppContext.getInstance().getAccount();
        // Switching on a null String throws NullPointerException. An empty type with any action
        // other than 3 matches no case and lands in default.
        switch (discoveryItem.getType()) {
            case "feed":
                RecommendActivity.startToMe(context);
                break;
            case "timeline"://新鲜事
                TrendsActivity.start(context, RedPoint.getRedPointCount(5), discoveryItem.getTitle());
                break;
            case "photowall"://照片墙
                AnalyticsUtil.onEvent(context, "zpq_tab");
                PhotoWallActivity.start(context, discoveryItem.getTitle());
                break;
            case "yellow":
                AnalyticsUtil.onEvent(context, "flsq_tab");
                YellowActivity.start(context, discoveryItem.getTitle());
                // The item's display mode is changed before showMessage, so the view sees the new
                // mode when it redraws that item. Without a view, only the global flag below is
                // cleared.
                if (mSettingView != null){
                    discoveryItem.getRedPoint().setDisplayMode(0);
                    mSettingView.showMessage(discoveryItem.getType());
                }
                // Cleared whether or not a view was passed, so the app-wide red-point state no
                // longer reports this entry.
                AppContext.getInstance().getRedPointManage().setHasCosPlay(false);
                break;
            case "gift":
                GiftCenterActivity.start(context, discoveryItem.getTitle());
                break;
            case "video":
                VideoActivity.start(context);
                break;
            case "session"://会话列表
                // MessageCenterActivity is started here only when needLogin returns false. The
                // target class is passed to needLogin as well.
                if (!LoginControlActivity.needLogin(context, MessageCenterActivity.class)) {
                    MessageCenterActivity.start(context);
                }
                break;
            case "myAlbum"://我的相册
                ProfileTabLayout.TabClickHandler.openPhotoWall(context,account);
                break;
            case "myDownload"://我的下载
                ProfileTabLayout.TabClickHandler.openDownloads(context);
                break;
            case "currency":
                if (!LoginControlActivity.needLogin(context, MyCoinActivity.class)){
                    MyCoinActivity.start(context);
                }
                break;
            case "invitation":
                InvitationCodeActivity.start(context);
                if (mSettingView != null){
                    // Unlike the "yellow" and "comic" cases, which set display mode 0, this case
                    // sets mode 1 before notifying the view.
                    discoveryItem.getRedPoint().setDisplayMode(1);
                    mSettingView.showMessage(discoveryItem.getType());
                }
                break;
            case "feedback"://意见反馈
                SettingFeedbackActivity.start(context, 0);
                break;
            case "setting"://设置
                SettingActivity.start(context);
                break;
            case "webpage":
            // Both type names share the same web-page launch as the action-2 shortcut above.
            case "openURL":
                WebActivity.start(context,discoveryItem.getUrl(),discoveryItem.getTitle());
                break;
            case "shareApp":
                WxFollowHelper.shareWxFollow(context,mSettingView);
                break;
            case "myarticlecomment"://我的评论
                ProfileTabLayout.TabClickHandler.openComments(context,account);
                break;
            case "myTimeline"://新鲜事
                ProfileTabLayout.TabClickHandler.openTrends(context,account);
                break;
            case "mypostitem"://帖子
                ProfileTabLayout.TabClickHandler.openPosts(context,account);
                break;
            case "mycollection"://收藏
                ProfileTabLayout.TabClickHandler.openCollections(context);
                break;
            case "myFriend"://好友
                ProfileTabLayout.TabClickHandler.openFriends(context);
                break;
            case "comic"://漫画街
                ComicActivity.start(context);
                // The comic flag is cleared right after the screen starts and before the view is
                // notified, in the same pattern as "yellow".
                AppContext.getInstance().getRedPointManage().setHasComic(false);
                if (mSettingView != null){
                    discoveryItem.getRedPoint().setDisplayMode(0);
                    mSettingView.showMessage(discoveryItem.getType());
                }
                break;
            case "me":
                MeActivity.start(context);
                break;
            case "kol":
                KOLActivity.start(context);
                break;
            case "pr_community":
                PrCommunityActivity.start(context);
                break;
            case "package": //游戏详情
                // When the URL is empty, nothing opens. Otherwise the URL is passed as the third
                // argument, with an empty string as the second.
                if (!TextUtils.isEmpty(discoveryItem.getUrl())){
                    GameDataActivity.start(context,"",discoveryItem.getUrl(),discoveryItem.getTitle());
                }
                break;
            case "saveYouxinQRCode":
                WxFollowHelper.showWxFollowDialog(context, discoveryItem.getContent());
                break;
            case "avatar_pendant"://头像挂件
                if (!LoginControlActivity.needLogin(context, PendantActivity.class)){
                    PendantActivity.start(context);
                }
                break;
            case "recommend": //推荐
                RecommendActivity.startToMe(context);
                break;
            case "vip":
                // This case uses the event-based login check with EBLogin.FROM_VIP instead of a
                // target class. The web page opens only when no login is needed.
                if (!LoginControlActivity.needLoginForEvent(context, null, EBLogin.FROM_VIP)){
                    WebActivity.start(context, ApiUrls.getIdentificationUrl(),
                            AppInfoUtil.getStringSafe(R.string.youxin_identification), 0, true, true, false);
                }
                break;
            case "wallet"://钱包
                ExchangeMallActivity.start(context);
                break;
            case "medal"://勋章
                PersonalBadgeActivity.start(context, AppContext.getInstance().getAccountUid());
                break;
            case "concern"://关注列表
                // Follow list mode 1 is for "concern". "fans" and "follower" below share mode 2.
                ProfileTabLayout.TabClickHandler.openFollowList(context,1);
                break;
            case "fans"://粉丝列表
            case "follower":
                ProfileTabLayout.TabClickHandler.openFollowList(context,2);
                break;
            case "gather"://我的图集
                MyCollectionsActivity.start(context);
                break;
            case "accountSafe"://账号安全
                SettingSafeActivity.start(context);
                break;
            case "newsNotification"://消息通知
                // The notification-settings screen is chosen at tap time. The main app gets
                // SettingMsgNotifyActivity, and any other build gets
                // StrategySettingMsgNotifyActivity.
                Intent intent = new Intent(context, AppConfig.isMainApp() ? SettingMsgNotifyActivity.class : StrategySettingMsgNotifyActivity.class);
                context.startActivity(intent);
                break;
            case "privacy"://隐私
                SettingPrivacyActivity.start(context);
                break;
            case "chat"://聊天设置
                SettingChatActivity.start(context);
                break;
            case "shakeFeedback"://摇一摇反馈
                // The whole item is passed along, so the shake setting can read its own fields
                // from it.
                ShakeSettingItem.applyShakeSetting(context, discoveryItem);
                break;
            case "checkUpdate"://检查版本升级
                CheckUpdateItem.checkUpdate(context);
                break;
            case "featureIntroduce"://功能介绍
                WebActivity.start(context, ApiUrls.getNewFeaturesUrl(), AppInfoUtil.getStringSafe(R.string.new_features));
                break;
            case "aboutYouXin":
                context.startActivity(new Intent(context,SettingAboutActivity.class));
                break;
            case "clearCache"://清空缓存
                ClearCacheItem.showClearCacheDialog(context);
                break;
            case "youXinHao":
                // The account is fetched again here, not taken from the local variable. The screen
                // opens only when getChangewjacct() is not 1, so for a value of 1 the tap does
                // nothing.
                if (AppContext.getInstance().getAccount().getChangewjacct() != 1){
                    PersonalInfoAccountActivity.start(context);
                }
                break;
            case "findPassword"://找回密码
                LoginForgotActivity.launch(context);
                break;
            case "phoneBind"://手机绑定
                // The view is told about this type before the bind screen starts. Bind type 1 is
                // fixed for this case.
                if (mSettingView != null) {
                    mSettingView.showMessage(discoveryItem.getType());
                }
                SettingBindAcctActivity.startWithBindType(context,1);
                break;
            // New types must be added as cases above. Until then they are dropped without any
            // feedback.
            default:
                break;
        }
    }
}
