/*
 * Turns URLs in text into recoloured clickable spans and sends a tapped URL to an in-app screen.
 * getLinkType sorts a link into a numbered type with substring and regex checks.
 * openLinkWithTitle, reached through the shorter openLink overloads, switches on that type, pulls
 * ids or parameters out of the URL with the parsing helpers and starts the matching activity. When
 * routing returns false, onClick falls back to a bottom dialog whose rows
 * LinkDialogItemClickListener handles. linkifyText attaches the spans, and the build methods
 * produce URLs that getLinkType recognises.
 */
package com.zallarix.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.allheroes.view.HeroHomeActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionTypeListActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionsDetailActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.MyCollectionsActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.UserRankActivity;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicDetailActivity;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.RecommendDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.UserRecommendRankActivity;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.EditorRecommendActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelHomeActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.GatherActivity;
import com.zallarix.ccplayer.servicemodules.informationspecial.views.InformationSpecialActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.organization.activities.OrganizationDetailActivity;
import com.zallarix.ccplayer.servicemodules.organization.activities.RecommendOrganizationActivity;
import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.BaseWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.RecommendUserActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.WxTeamWhisperActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingFeedbackActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryCoverDetailActivity;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.unification.UnificationActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.videos.activities.InTurnPlayActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoPagerActivity;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.UserCache;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlSpan extends ClickableSpan {

    /**
     * Held weakly so a span kept in a TextView's text does not keep its activity alive; every use
     * checks for a cleared reference first.
     */
    private WeakReference<Context> contextRef;
    /**
     * Package-visible so LinkDialogItemClickListener can read it.
     */
    String url;

    public UrlSpan(Context context, String url) {
        this.contextRef = new WeakReference<>(context);
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With the context gone the paint is left untouched, because the colour lookup needs a
        // context.
        if(contextRef == null || contextRef.get() == null) {
            return;
        }

        ds.setUnderlineText(false); //设置下划线
        ds.setColor(ContextCompat.getColor(contextRef.get(),R.color.url_color));
    }

    @Override
    public void onClick(View widget) {
        Context context = contextRef.get();
        // The cast assumes the span was built with an Activity; a tap is ignored once that
        // activity is finishing or has been collected.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        // openLink uses position 0, no recommendation and no web fallback, so a link it cannot
        // route, plain http links included, returns false and the two-row dialog built from
        // items_link appears instead.
        if (!UrlSpan.openLink(context, url)) {
            String[] items = context.getResources().getStringArray(R.array.items_link);
            ((BaseActivity)context).showBottomDialog(items, new LinkDialogItemClickListener(this, context));
        }
    }

    /**
     * Returns -1 when nothing matches. Checks run in a fixed order and the first hit wins, so
     * reordering them changes results; for example '/web/organization/recommend.html' must be
     * tested before '/web/organization', or it would be typed 14 instead of 15. Type numbers do
     * not follow the check order: 17 sits between 13 and 15, and 23 is checked before 20.
     */
    public static int getLinkType(String link) {
        int type = -1;

        // Short links get type 0 on any host; every other type also needs isKnownHost to match
        // somewhere in the string.
        if (link.contains("short.example")) { //短链
            type = 0;
        } else if (isKnownHost(link)) {
            // These contains checks look at the whole string, query and fragment included, so a
            // link whose parameters contain 'video' or 'article' takes that word's type.
            if (link.contains("tiezi")) { //长内容
                type = 1;
            } else if (link.contains("/circle")) { //圈子
                type = 2;
            } else if (link.contains("article")) { //图文
                type = 3;
            } else if (link.contains("video")) { //视频
                type = 4;
            } else if (link.contains("news.html#mid=")) {
                type = 5;
            } else if (link.contains("app/module/hero")) { //英雄库
                type = 6;
            } else if (link.contains("web/tieba?gid")) { //贴吧
                type = 7;
            } else if (link.contains("/web/aggregate")) { //内容聚合
                type = 8;
            } else {
                // The '.' in '.html' matches any character and [#|?] matches '#', '|' or '?', so
                // both '/web/user?id=42' and '/web/user.html#id=42' are type 9; openLinkWithTitle
                // reuses this pattern to read the id.
                Pattern pattern = Pattern.compile("/web/user(.html|)[#|?]id=\\d+");
                Matcher matcher = pattern.matcher(link);
                if (matcher.find()) {  //个人详情页面
                    type = 9;
                } else if (link.contains("/web/chat")) {  // ?uid=
                    type = 10; //聊天
                } else if (link.contains("/web/story")) {
                    type = 11; //故事
                } else if (link.contains("/app/module/gatherMore.html")) {
                    type = 12; //合辑页面
                } else if (link.contains("/app/module/gatherDetail.html")) {
                    type = 13; //合辑详情页面
                } else if (link.contains("/app/module/gatherCategory.html")) {
                    type = 17; //合辑分类页面
                } else if (link.contains("/web/organization/recommend.html")) {
                    type = 15; //推荐官方页面
                }  else if (link.contains("/web/organization")) {
                    type = 14; //官方详情页面
                } else if (link.contains("/app/module/userRanks.html")) {
                    type = 16; //用户排行
                } else if (link.contains("/v2/user/rank.html")) {
                    type = 18; //用户排行
                } else if (link.contains("app/module/familyRanks.html")) {
                    type = 19; //家族排行榜
                } else if (link.contains("/web/floor")) { //长内容回复楼层
                    type = 23;
                } else if (link.contains("app/module/familyDetail.html")) { //家族详情
                    type = 20;
                } else if (link.contains("app/module/gather.html")) {
                    type = 21; //合辑列表
                } else if (link.contains("app/module/followChannel.html")) {
                    type = 22; //我关注的合辑要闻
                } else if (link.contains("/vpost/list.html")) {
                    type = 24; //跳转的短视频帖子主页
                } else if (link.contains("/tagpost/list.html")) {
                    type = 25; //标签帖子主页
                } else if (link.contains("/app/module/bonus-record.html")) {
                    type = 26; //红包池历史
                } else if (link.contains("/app/module/feedBack.html")) {
                    type = 27; //设置.意见反馈
                } else if (link.contains("/app/module/family/obtain-bonus.html")) {
                    type = 28; //家族领奖
                } else if (link.contains("/web/user/recommend.html")) {
                    type = 29; //推荐用户列表
                } else if (link.contains("/app/module/channelPage.html")) {
                    type = 30; //频道页
                }
            }
        }
        return type;
    }

    public static boolean isKnownHost(String link) {
        // Finds, anywhere in the link, one of the listed prefixes, then site or portal, then
        // example, joined by literal dots, or any four dot-joined groups of one to three digits
        // with no 0-255 range check. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("(app|apptest|m|web|service)[\\.](site|portal)[\\.]example|\\d{1,3}(\\.\\d{1,3}){3}");
        Matcher matcher = pattern.matcher(link);
        return matcher.find();
    }

    public static boolean openLink(Context context, String url) {
        // openLink fills in position 0 and needRecommend false; openLinkWithPosition adds
        // openHttpUrl false; openLinkWithOptions adds an empty default title; openLinkWithTitle
        // does the routing.
        return openLinkWithPosition(context, url, 0, false);
    }

    public static boolean openLinkWithPosition(Context context, String url, int position, boolean needRecommend) {
        return openLinkWithOptions(context, url, position, needRecommend, false);
    }

    public static HashMap<String, String> parseQueryParams(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        String[] splits = url.split("\\?");
        HashMap<String,String> hashMap = new HashMap<>(10);
        for (String querys: splits) {
            String[] querySplits = querys.split("#");
            for(String querySplit : querySplits) {
                if(!TextUtils.isEmpty(querySplit)) {
                    String pairStrs[] = querySplit.split("&");
                    for (String pairStr : pairStrs) {
                        String[] pairs = pairStr.split("=");
                        if (pairs.length == 2) {
                            hashMap.put(pairs[0], pairs[1]);
                        }
                    }
                }
            }
        }
        return hashMap;
    }

    public static boolean openLinkWithOptions(Context context, String url, int position, boolean needRecommend, boolean openHttpUrl) {
        return openLinkWithTitle(context, url, position, needRecommend, openHttpUrl, "");
    }

    /**
     * @param openHttpUrl 是否需要在webview上打开http链接
     * @param defaultPageTitle 默认的标题
     */
    public static boolean openLinkWithTitle(Context context, String url, int position, boolean needRecommend, boolean openHttpUrl, String defaultPageTitle) {
        // The whole dispatch runs inside this try: a missing or non-numeric id (Integer.valueOf of
        // an empty string), a bad substring range or a decode error is logged and becomes false,
        // so the caller shows its fallback. A branch that is taken but finds no usable id also
        // ends as false and never reaches the openHttpUrl fallback. Only type -1 or 19 links get
        // that fallback, since 19 has no branch of its own.
        try {
            int type = getLinkType(url);
            String title;

            // The aggregate screen receives every query and fragment pair, and the link always
            // counts as handled.
            if (type == 8) {
                HashMap<String, String> params = parseQueryParams(url);
                EditorRecommendActivity.startToMe(context, params);
                return true;
            }

            // Short links here, and long-content and floor links below, are resolved by
            // PostBarControlUtil from the whole URL.
            if (type == 0) {
                PostBarControlUtil.doShortUrl(context, url, position);
                return true;
            }

            if (type == 1 || type == 23) {
                PostBarControlUtil.doLongUrl(context, url, position, needRecommend);
                return true;
            }

            // The id is the text between the last '/' and the last '.', e.g.
            // '.../article/123.html' gives 123; a URL with no dot, or whose last dot comes before
            // its last slash, throws and ends as false. Comic mode opens the comic detail screen
            // instead of the article screen.
            if (type == 3) {
                int start = url.lastIndexOf("/") + 1;
                int end = url.lastIndexOf(".");
                int id = Integer.valueOf(url.substring(start, end));
                if(AppConfig.isComicMode()) {
                    Comic comic = new Comic();
                    comic.setId(id);
                    comic.setYouxinUrl(url);
                    ComicDetailActivity.start(context, comic, false);
                } else {
                    RecommendDetailActivity.startToMe(context, id, "",
                                                  "", url, 0, AppConfig.getDetailType(), position, needRecommend);
                }
                return true;
            }

            // Same id rule as articles: '.../video/88.html?isclips=1' gives 88.
            if (type == 4) {
                int start = url.lastIndexOf("/") + 1;
                int end = url.lastIndexOf(".");
                int id = Integer.valueOf(url.substring(start, end));
                boolean isClips = false;

                // Only the single character after 'isclips=' is read, so '1' picks the carousel,
                // and any other character or a missing parameter picks the normal player.
                if(url.contains("isclips=")) {
                    start = url.indexOf("isclips=") + "isclips=".length();
                    end = start + 1;
                    String value = url.substring(start,end);
                    isClips = "1".equals(value);
                }

                // The carousel gets a one-item list holding just this id, plus the currently
                // selected game id.
                if(isClips) { //轮播
                    ArrayList<VideoItemData> datas = new ArrayList<>();
                    VideoItemData data = new VideoItemData();
                    data.setId(id);
                    datas.add(data);
                    InTurnPlayActivity.startWithUploadFlag(context,datas,GlobalGame.getInstance().getCurrentSelectedGId(),id,true);
                } else {
                    VideoLauncher.launch(context, VideoItemData.makeToVideoItemData("",id,"","",url,0,"",false),2, position);
                }
                return true;
            }

            if (type == 5) {
                // Each '#' segment containing 'mid=' is taken to start with it, so characters from
                // index 4 up to the first '&' form the id: '...news.html#mid=77&x=1' gives 77. The
                // last such segment wins, and a missing or zero mid leads to false.
                String[] params = url.split("#");
                int mid = 0;

                for (String s : params) {
                    if (s.contains("mid=")) {
                        int end = s.indexOf("&");
                        if (end < 0) {
                            end = s.length();
                        }
                        mid = Integer.valueOf(s.substring(4, end));
                    }
                }
                if (mid > 0) {
                    InformationSpecialActivity.start(context,mid, "", 0 ,"", position);
                    return true;
                }
            } else if (type == 6) {
                HeroHomeActivity.start(context);
                return true;
            } else if (type == 7 || type==2 || type==30) {
                // Tieba, circle and channel-page links all need a gid read by getParamValue;
                // without it the method returns false.
                String gameId = getParamValue(url, "gid");
                if (!TextUtils.isEmpty(gameId)) {
                    ChannelDetailActivity.startByGameId(context, Integer.valueOf(gameId));
                    return true;
                }
            } else if (type == 9) {
                // The user id is the first run of digits inside the fragment the type-9 pattern
                // matched, e.g. '/web/user.html#id=42' gives 42.
                int uid = 0;
                Pattern pattern = Pattern.compile("/web/user(.html|)[#|?]id=\\d+");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    pattern = Pattern.compile("\\d+");
                    matcher = pattern.matcher(matcher.group());
                    if (matcher.find()) {
                        uid = Integer.valueOf(matcher.group());
                    }
                }
                if (uid > 0) {
                    VisitUserDetailActivity.startVisitUserDetail(context,uid);
                    return true;
                }
            } else if (type == 10) {
                int uid = 0;
                String name = "";
                // uid is the text after the first 'uid=' up to the next '&'; with no 'uid=' it
                // stays 0 and a chat still opens. The display name comes from UserCache and is
                // empty when that user is not cached.
                int start = url.indexOf("uid=");
                User user;

                if (start > -1) {
                    uid = Integer.valueOf(url.substring(start + 4).split("&")[0]);
                }

                user = UserCache.getInstance().getUser(uid);
                if (user != null) {
                    name = user.getUserName();
                }
                // uid 10003 opens WxTeamWhisperActivity; every other uid, 0 included, opens
                // PersonalWhisperActivity.
                if(uid == 10003) {
                    BaseWhisperActivity.start(context, WxTeamWhisperActivity.class,  uid, name, 0,  -1,  0);
                } else {
                    BaseWhisperActivity.start(context, PersonalWhisperActivity.class,  uid, name, 0,  -1,  0);
                }
                return true;
            } else if (type == 11) {
                // A missing id makes Integer.valueOf("") throw, which ends as false, and an id of
                // 0 also returns false; the collection-detail and organization branches follow the
                // same rule.
                int id = Integer.valueOf(getParamValue(url, "id"));
                if (id > 0) {
                    StoryCoverDetailActivity.start(context,id,url);
                    return true;
                }
            } else if (type == 12) {
                // Uri.getQueryParameter returns decoded values, and only the part after '?' is
                // read, so fragment pairs are ignored.
                Uri uri = Uri.parse(url);
                Set<String> queryParameter = uri.getQueryParameterNames();
                HashMap<String, String> hashMap = new HashMap<>();
                for (String key : queryParameter) {
                    hashMap.put(key, uri.getQueryParameter(key));
                }
                CollectionTypeListActivity.start(context, hashMap);
                return true;
            } else if (type == 13) {
                int id = Integer.valueOf(getParamValue(url, "id"));
                if (id > 0) {
                    CollectionsDetailActivity.start(context, id);
                    return true;
                }
            } else if(type == 17) {
                Uri uri = Uri.parse(url);
                Set<String> queryParameter = uri.getQueryParameterNames();
                HashMap<String, String> hashMap = new HashMap<>();
                for (String key : queryParameter) {
                    hashMap.put(key, uri.getQueryParameter(key));
                }

                // searchuid and type must both be present and numeric, or valueOf("") throws and
                // the link is not handled; a searchuid of 0 means the signed-in account.
                String searchuid = hashMap.get("searchuid");
                int searchUid = Integer.valueOf(searchuid == null ? "" : searchuid);

                String typeStr = hashMap.get("type");
                int type1 =Integer.valueOf(typeStr == null ? "" : typeStr);

                String mytitle = hashMap.get("title");
                String titles = mytitle == null ? "" : mytitle;

                if (searchUid == 0) {
                    //access myself
                    searchUid = AppContext.getInstance().getAccountUid();
                }

                MyCollectionsActivity.startWithArgs(context, searchUid, type1, titles);
                return true;
            } else if (type == 14) {
                int id = Integer.valueOf(getParamValue(url, "id"));
                if (id > 0) {
                    OrganizationDetailActivity.start(context, id);
                    return true;
                }
            } else if (type == 15) {
                // The link's own parameters are ignored; the fixed recommend-organization URL from
                // ApiUrls is opened.
                RecommendOrganizationActivity.start(context, ApiUrls.getRecommendOrganizationUrl());
                return true;
            } else if (type == 16 || type == 18) {
                // The URL is decoded first so getParamValue reads plain text. The title falls back
                // to defaultPageTitle and then to the recommend string; a positive category opens
                // that category's ranking, zero or less opens the recommended-user ranking, and a
                // missing category throws.
                String urlCode = URLDecoder.decode(url, "UTF-8");
                title = getParamValue(urlCode, "title");
                title = TextUtils.isEmpty(title) ? (TextUtils.isEmpty(defaultPageTitle) ? AppInfoUtil.getStringSafe(R.string.recommend): defaultPageTitle) : title;
                int type1 = Integer.valueOf(getParamValue(urlCode, "category"));
                if (type1 > 0) {
                    UserRankActivity.start(context, title, type1);
                } else {
                    UserRecommendRankActivity.startToMe(context, title);
                }
                return true;
            } else if (type == 20) {
                // A missing id throws and ends as false; unlike the other id branches, a zero id
                // is still passed on.
                String familyUrl = URLDecoder.decode(url, "UTF-8");
                String idOfFamilyStr = getParamValue(familyUrl, "id");
                int idOfFamily = Integer.valueOf(idOfFamilyStr);
                FamilyDetailActivity.startById(context, idOfFamily);
                return true;
            } else if (type == 21) {
                String familyUrl = URLDecoder.decode(url, "UTF-8");
                // A missing title is passed on as an empty string, as in the channel-home branch.
                String title1 = getParamValue(familyUrl, "title");
                GatherActivity.startWithTitle(context, title1);
                return true;
            } else if (type == 22) {
                String curl = URLDecoder.decode(url, "UTF-8");
                String title1 = getParamValue(curl, "title");
                ChannelHomeActivity.start(context, title1);
                return true;
            } else if (type == 24) {
                Uri uri;
                String playUrl;
                String coverUrl;
                String detailUrl;
                String title1;
                String uniId;
                uri = Uri.parse(url);
                // playUrl, coverUrl and detailUrl arrive Base64-encoded and title URL-encoded;
                // Uri.getQueryParameter has already decoded the query once before these extra
                // decodes.
                Set<String> queryParameter = uri.getQueryParameterNames();
                HashMap<String, String> hashMap = new HashMap<>();
                for (String key : queryParameter) {
                    hashMap.put(key, uri.getQueryParameter(key));
                }
                playUrl = hashMap.get("playUrl");
                coverUrl = hashMap.get("coverUrl");
                detailUrl = hashMap.get("detailUrl");
                title1 = hashMap.get("title");
                uniId = hashMap.get("uniId");
                // Without playUrl the link is reported unhandled; the other fields default to
                // empty, which Base64-decodes to an empty string.
                if(TextUtils.isEmpty(playUrl)) {
                    return false;
                }
                coverUrl = coverUrl == null ? "" : coverUrl;
                detailUrl = detailUrl == null ? "" : detailUrl;
                title1 = title1 == null ? "" : title1;
                uniId = uniId == null ? "" : uniId;
                playUrl = new String(Base64.decode(playUrl, Base64.DEFAULT));
                coverUrl = new String(Base64.decode(coverUrl, Base64.DEFAULT));
                detailUrl = new String(Base64.decode(detailUrl, Base64.DEFAULT));
                title1 = URLDecoder.decode(title1, "UTF-8");
                int width = 0;
                int height = 0;
                String widthStr = hashMap.get("width");
                if(!TextUtils.isEmpty(widthStr)) {
                    width = Integer.valueOf(widthStr);
                }
                String heightStr = hashMap.get("height");
                if(!TextUtils.isEmpty(heightStr)) {
                    height = Integer.valueOf(heightStr);
                }
                // If width or height is missing or zero, both are taken from a 'v<width>x<height>'
                // token in the decoded cover URL when it has one, e.g. '.../v720x1280.jpg' gives
                // 720 and 1280; otherwise they stay as parsed.
                if(width == 0 || height == 0) {
                    int[] size = parseVideoSize(coverUrl);
                    if(size != null) {
                        width = size[0];
                        height = size[1];
                    }
                }
                // Without uniId only the raw video plays; with it the pager gets all the decoded
                // fields.
                if(TextUtils.isEmpty(uniId)) {
                    PostBarControlUtil.playVideo(context, playUrl);
                } else {
                    VideoPagerActivity.startFromUrl(context, playUrl, coverUrl, detailUrl,
                            title1, uniId, width, height);
                }
                return true;
            } else if (type == 25) {
                Uri uri;
                String tag;
                String title1;
                uri = Uri.parse(url);
                Set<String> queryParameter = uri.getQueryParameterNames();
                HashMap<String, String> hashMap = new HashMap<>();
                for (String key : queryParameter) {
                    hashMap.put(key, uri.getQueryParameter(key));
                }
                tag = hashMap.get("tag");
                title1 = hashMap.get("title");
                // tag may be null; the title is URL-decoded when present and otherwise replaced by
                // a fixed default label.
                RecommendTagActivity.start(context, tag,!TextUtils.isEmpty(title1) ? URLDecoder.decode(title1, "UTF-8") : "标签帖子");
                return true;
            } else if (type == 26) {
                // The decoded id becomes the parent id of a generic list model for the fixed
                // bonus-pool record API; a missing id throws.
                String curl = URLDecoder.decode(url, "UTF-8");
                String id = getParamValue(curl, "id");
                LinkModel model = new LinkModel();
                model.setApi("/family/bonusPoolRecord");
                model.setTitle("红包池历史");
                model.setParentId(Integer.valueOf(id));
                UnificationActivity.start(context, model);
                return true;
            } else if (type == 27) {
                String curl = URLDecoder.decode(url, "UTF-8");
                String s = getParamValue(curl, "type");
                // type 1 opens feedback mode 1 and any other number opens mode 0; a missing type
                // throws.
                SettingFeedbackActivity.start(context, Integer.valueOf(s) == 1 ? 1 : 0);
                return true;
            } else if (type == 28) {
                String curl = URLDecoder.decode(url, "UTF-8");
                LinkModel linkModel = new LinkModel();
                // Every fragment parameter of the decoded URL is forwarded to the generic screen.
                linkModel.setParams(getParamsMap(curl));
                linkModel.setApi("/family/redpacket/");
                UnificationActivity.start(context, linkModel);
                return true;
            } else if (type == 29) {
                RecommendUserActivity.start(context, AppInfoUtil.getStringSafe(R.string.recommend_user));
                return true;
            } else if(openHttpUrl) {
                WebActivity.start(context, url);
                return true;
            }
        } catch (Exception ex) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", ex);
            }
        }
        return false;
    }

    /**
     * Attaches a UrlSpan to each URL found in text. Offsets are computed on text but applied to
     * ss, so a passed spannableString must hold the same characters. A passed object is changed in
     * place and returned, and ranges that already carry any ClickableSpan are skipped so existing
     * links are not covered over; with null, a fresh SpannableString is built and every URL gets a
     * span.
     */
    public static SpannableString linkifyText(Activity context, String text, SpannableString spannableString) {
        SpannableString ss;
        ArrayList<String> urls;
        String url;
        int start = 0;
        int end;

        if (spannableString != null) {
            ss = spannableString;
        } else {
            ss = new SpannableString(text);
        }
        urls = com.nostra13.universalimageloader.b.StringHelper.findUrls(text);

        // start moves past each match, so a URL that appears twice is found at its second place on
        // the next pass, e.g. 'a.com or a.com' gets spans at 0-5 and 9-14; this relies on the URL
        // list being in text order.
        for (int i = 0; i < urls.size(); i++) {
            url = urls.get(i);
            start = text.indexOf(url, start);
            end = start + url.length();
            if (spannableString == null ||
                  spannableString.getSpans(start, end, ClickableSpan.class).length <= 0) {
                // With INCLUSIVE_EXCLUSIVE, text inserted at the range's start joins the link and
                // text inserted at its end does not.
                ss.setSpan(new UrlSpan(context, url), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return ss;
    }


    /**
     * Finds the first param=value whose name follows a non-word character, so 'gid' does not match
     * inside 'xgid=' and a name at the very start of the string is missed. The value is only the
     * word characters that follow, stopping at characters such as '&', '#', '%', '-' or '.', e.g.
     * 'tieba?gid=12&x=1' gives '12'. Returns an empty string when absent; param goes into the
     * regex as is, so it must not contain regex metacharacters.
     */
    public static String getParamValue(String url, String param) {
        Pattern pattern = Pattern.compile("\\W" + param + "=(\\w+)");
        Matcher matcher = pattern.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Builds a name-to-value map from the part between the first and second '#'. Names are the
     * text before '=' in each '&' segment, or the whole segment when it has no '=', and values are
     * looked up again with getParamValue on the whole URL, so they follow its word-character and
     * first-match rules. A URL with no '#' or an empty fragment throws inside and yields an empty
     * map. Example: 'x#id=5&t=ab' gives {id=5, t=ab}.
     */
    public static HashMap<String, String> getParamsMap(String url){
        HashMap<String, String> map = new HashMap<>();
        try {
            String param = url.split("#")[1];
            if(param != null) {
                int start = 0;
                do {
                    int end = param.indexOf('&', start);
                    if (end == -1) {
                        end = param.length();
                    }

                    int index = param.indexOf('=', start);
                    // An '=' beyond this segment's '&', or no '=' at all, makes the whole segment
                    // the name.
                    if (index > end || index == -1) {
                        index = end;
                    }

                    String name = param.substring(start, index);
                    map.put(name, getParamValue(url, name));
                    start = end + 1;
                } while (start < param.length());
            }
        }catch (Exception e){
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable("getParamsMap", e);
            }
        }
        return map;
    }

    /**
     * Reads the first 'v<digits>x<digits>' token, e.g. 'pic_v720x1280.jpg' gives {720, 1280}.
     * Returns null when there is no token or a number is too large for an int.
     */
    public static int[] parseVideoSize(String url) {
        Pattern pattern = Pattern.compile("v([0-9]\\d*)x([0-9]\\d*)");
        Matcher matcher = pattern.matcher(url);
        if(matcher.find()) {
            try {
                String temp = matcher.group();
                // Drops the leading 'v' before splitting on 'x'.
                String size = temp.substring(1,temp.length());
                String[] splits = size.split("x");
                int width = Integer.valueOf(splits[0]);
                int height = Integer.valueOf(splits[1]);
                return new int[]{width,height};
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Both forms use a host that isKnownHost accepts; getLinkType types the organization form 14
     * and the user form 9.
     */
    public static String buildProfileUrl(int id, boolean isOrganization) {
        return isOrganization ? "https://app.portal.example/web/organization.html?id=" + id
                      : "https://app.portal.example/web/user?id=" + id;
    }

    /**
     * getLinkType types this 13, and that branch reads the id back.
     */
    public static String buildGatherDetailUrl(int id) {
        return "https://app.portal.example/app/module/gatherDetail.html?id="+id;
    }

    /**
     * getLinkType types this 1, and it is handed whole to PostBarControlUtil.doLongUrl.
     */
    public static String buildTieziUrl(int tid) {
        return "https://app.portal.example/web/tiezi#tid=" + tid;
    }

    /**
     * getLinkType types this 7, and its branch reads gid with getParamValue.
     */
    public static String buildTiebaUrl(int gid) {
        return "https://app.portal.example/web/tieba?gid=" + gid;
    }

}
