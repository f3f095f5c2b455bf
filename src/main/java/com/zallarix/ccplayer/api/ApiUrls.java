package com.zallarix.ccplayer.api;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.util.TimeFormatter;

/**
 * Addresses of the app's server: the API host, which every request is built on, and the web host
 * of its H5 pages. Both are settings: the defaults are the app's own hosts, the system properties
 * youxin.api.base and youxin.web.base or setBaseUrl/setWebBaseUrl point them elsewhere (a test at
 * this machine). Paths starting with "/" and no host are relative APIs that LinkModel puts on the
 * base URL itself.
 */
public class ApiUrls {

    public static final String DEFAULT_BASE_URL = "https://api.example";
    public static final String DEFAULT_WEB_BASE_URL = "https://app.portal.example";

    private static volatile String sBaseUrl = System.getProperty("youxin.api.base", DEFAULT_BASE_URL);
    private static volatile String sWebBaseUrl = System.getProperty("youxin.web.base", DEFAULT_WEB_BASE_URL);
    private static int sLastSId;

    private ApiUrls() {
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = trimSlash(baseUrl);
    }

    public static String getWebBaseUrl() {
        return sWebBaseUrl;
    }

    public static void setWebBaseUrl(String webBaseUrl) {
        sWebBaseUrl = trimSlash(webBaseUrl);
    }

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    static String api(String path) {
        return getBaseUrl() + path;
    }

    static String web(String path) {
        return getWebBaseUrl() + path;
    }

    // ---- request and upload addresses ----

    public static String loginUrl() {
        return api("/user/login");
    }

    public static String getUploadUrl() {
        return api("/upload/image");
    }

    public static String getVideoUploadUrl() {
        return api("/upload/video");
    }

    public static String getVoiceUploadUrl() {
        return api("/upload/voice");
    }

    public static String getFeedbackUploadUrl() {
        return api("/feedback/upload");
    }

    public static String getRecommendUploadUrl() {
        return api("/recommend/upload");
    }

    public static String getReportUploadUrl() {
        return api("/report/upload");
    }

    public static String getReportUrl() {
        return api("/report/add");
    }

    public static String getRecommendFriendUrl() {
        return api("/user/recommendFriends");
    }

    public static String getRecommendUsersUrl() {
        return api("/user/recommendUsers");
    }

    public static String getUserRecommendRankUrl() {
        return api("/user/recommendRank");
    }

    public static String getUserRecommendRankDescUrl() {
        return api("/user/recommendRankDesc");
    }

    public static String getCollectionUserRankUrl() {
        return api("/gather/userRank");
    }

    public static String getFollowGamesUrl() {
        return api("/game/follows");
    }

    public static String getVideoListUrl() {
        return api("/video/list");
    }

    public static String getTrendsUrl() {
        return api("/trends/list");
    }

    public static String getFollowTrendsUrl() {
        return api("/trends/follow");
    }

    public static String getMyTrendsUrl() {
        return api("/trends/mine");
    }

    public static String getEliteTagUrl() {
        return api("/tieba/eliteTags");
    }

    public static String getAddLabelUrl() {
        return api("/tieba/addLabel");
    }

    public static String getMyMessageUrl() {
        return api("/tieba/messages");
    }

    // ---- relative APIs of LinkModel ----

    public static String getFamilyAuditUrl() {
        return "/family/audit";
    }

    public static String getFamilyManagerUrl() {
        return "/family/manager";
    }

    public static String getFamilyExitUrl() {
        return "/family/exit";
    }

    public static String getFamilyFiredUrl() {
        return "/family/fired";
    }

    public static String getFamilyCreateApi() {
        return "/family/create";
    }

    public static String getGameLinkApi(int gId) {
        return "/game/" + gId;
    }

    // ---- H5 pages ----

    public static String getPostUrl(int tId) {
        return web("/web/tiezi#tid=" + tId);
    }

    public static String getCommunityUrl(int gId) {
        return web("/web/tieba?gid=" + gId);
    }

    public static String getRecommendOrganizationUrl() {
        return web("/web/organization/recommend.html");
    }

    public static String getFamilyCreateUrl() {
        return web("/app/module/familyCreate.html");
    }

    public static String getCreateFamilyUrl() {
        return getFamilyCreateUrl();
    }

    public static String getCreateChannelUrl() {
        return web("/app/module/channelCreate.html");
    }

    public static String getIdentificationUrl() {
        return web("/app/module/identification.html");
    }

    public static String getNewFeaturesUrl() {
        return web("/app/module/newFeatures.html");
    }

    public static String getCoinRuleUrl() {
        return web("/app/module/coinRule.html");
    }

    public static String getBadgeUrl() {
        return web("/app/module/badge.html");
    }

    public static String getRedEnvelopesRuleUrl() {
        return web("/app/module/redEnvelopesRule.html");
    }

    public static String getVPlusUrl() {
        return web("/app/module/vplus.html");
    }

    // ---- keys and tokens sent with requests ----

    public static String getAccessToken() {
        return AppContext.getInstance().getAccount().getToken();
    }

    /**
     * The key that marks one send of a comment, so the server can drop a repeated one.
     */
    public static String getCommentExtra() {
        return "Android" + TimeFormatter.currentTime();
    }

    public static String getReplyExtra() {
        return "Android" + TimeFormatter.currentTime();
    }

    public static String generateSendKey() {
        return Post.generateSendKey();
    }

    public static String createSendKey() {
        return Post.generateSendKey();
    }

    /**
     * A local id for a post being sent: the time in seconds, one more than the last when two come
     * within the same second.
     */
    public static synchronized int generateSId() {
        int sId = (int) (System.currentTimeMillis() / 1000);
        sLastSId = sId > sLastSId ? sId : sLastSId + 1;
        return sLastSId;
    }
}
