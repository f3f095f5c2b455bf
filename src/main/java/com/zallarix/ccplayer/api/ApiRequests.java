package com.zallarix.ccplayer.api;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.NewUserGuideInfo;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.http.UploadFile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.a_2;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.e.b_2;
import com.lzy.okgo.e.f;
import com.lzy.okgo.e.i;
import com.lzy.okgo.model.HttpHeaders;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's requests. Each method builds the request of one endpoint on ApiUrls.getBaseUrl() with
 * the parameters it is given, the account headers and the tag of its owner (the OkGo tag of a page
 * that has one, else the owner itself, so the page can cancel it), and sends it through OkGo with
 * the callback it is given, which parses the reply. The builders hand the request back unsent.
 */
public class ApiRequests {

    static final String DEFAULT_ERROR_DESC = "网络异常，请稍后重试";

    private static final HttpHeaders sHeaders = new HttpHeaders();

    private ApiRequests() {
    }

    // ---- shared parts ----

    static Object tagOf(Object owner) {
        return owner instanceof OkGo.TagOwner ? ((OkGo.TagOwner) owner).getOkGoTag() : owner;
    }

    static f get(Object owner, String path) {
        f request = OkGo.a(ApiUrls.api(path));
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        return request;
    }

    static i post(Object owner, String path) {
        i request = OkGo.b(ApiUrls.api(path));
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        return request;
    }

    /**
     * A request for a server-given link: its method, its full address and its params.
     */
    static b_2 link(Object owner, LinkModel link) {
        String url = link.getRequestApi();
        b_2 request;
        if (link.isPostMethod()) {
            request = OkGo.b(url);
        } else if (link.isDeleteMethod()) {
            request = new LinkRequest(url, "DELETE");
        } else if (link.isPutMethod()) {
            request = new LinkRequest(url, "PUT");
        } else {
            request = OkGo.a(url);
        }
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        request.params(link.createHttpParams());
        return request;
    }

    static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    static String gameIds(List<BaseGame> games) {
        StringBuilder sb = new StringBuilder();
        if (games != null) {
            for (BaseGame game : games) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(game.getGId());
            }
        }
        return sb.toString();
    }

    /**
     * The top-level fields of a model as params, in the names it is written to JSON with.
     */
    static void putFields(b_2 request, Object model) {
        if (model == null) {
            return;
        }
        JsonElement tree = new Gson().toJsonTree(model);
        if (!tree.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            request.params(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    // ---- account headers and replies ----

    /**
     * Puts the uid and token of the account (in the names the server gives them) on every request
     * sent from now on.
     */
    public static void applyAccountHeaders(Account account) {
        synchronized (sHeaders) {
            sHeaders.clear();
            sHeaders.put("appid", String.valueOf(AppContext.getAppId()));
            if (account == null) {
                return;
            }
            sHeaders.put("uid", String.valueOf(account.getUid()));
            if (account.getToken() != null) {
                sHeaders.put("token", account.getToken());
            }
        }
    }

    /**
     * The headers of a request built now: those of the app's account as it stands, whatever path
     * set or saved it (a sign-in, a visitor registration, a stored session).
     */
    public static HttpHeaders getCurrentHeaders() {
        AppContext app = AppContext.getInstance();
        if (app != null) {
            applyAccountHeaders(app.getAccount());
        }
        HttpHeaders headers = new HttpHeaders();
        synchronized (sHeaders) {
            headers.put(sHeaders);
        }
        return headers;
    }

    public static String getResponseDesc(SimpleResponse response) {
        return response == null || TextUtils.isEmpty(response.getDesc()) ? DEFAULT_ERROR_DESC : response.getDesc();
    }

    public static int getResponseCode(SimpleResponse response) {
        return response == null ? -1 : response.getCode();
    }

    public static String getErrorMessage(SimpleResponse response) {
        return getResponseDesc(response);
    }

    public static int getErrorCode(SimpleResponse response) {
        return getResponseCode(response);
    }

    /**
     * Stores a reply under a cache key, so the next request read from the cache gets it.
     */
    public static void replaceCache(SimpleResponse response, String cacheKey) {
        byte[] body = new Gson().toJson(response).getBytes(Charset.forName("UTF-8"));
        CacheManager.INSTANCE.replace(cacheKey, new CacheEntity(cacheKey, body, "application/json", System.currentTimeMillis()));
    }

    /**
     * Runs a request whose caller takes no reply: the reply is read and dropped.
     */
    static void send(b_2 request, a_2<?> callback) {
        request.execute(callback != null ? callback : new com.lzy.okgo.b.d() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
            }
        });
    }

    // ---- account, login and settings ----

    public static f buildAccountRequest(String accountName) {
        return get(null, "/account/ls").params("account", accountName);
    }

    public static f buildAccountNsRequest(String accountName, String seqNoCookie) {
        return get(null, "/account/ns").params("account", accountName).params("seqNo", seqNoCookie);
    }

    public static void loginByQQ(Object owner, String data, a_2<?> callback) {
        post(owner, "/user/loginByQQ").params("data", data).execute(callback);
    }

    public static void sendRegisterAuthCode(Object owner, String phone, a_2<?> callback) {
        post(owner, "/user/sendRegisterAuthCode").params("phone", phone).execute(callback);
    }

    public static void checkRegisterAuthCode(Object owner, String phone, String authCode, a_2<?> callback) {
        post(owner, "/user/checkRegisterAuthCode").params("phone", phone).params("authCode", authCode).execute(callback);
    }

    public static void bindAccount(Object owner, String account, int accountType, int type, a_2<?> callback) {
        post(owner, "/user/bindAccount").params("account", account).a("accountType", accountType).a("type", type)
                .execute(callback);
    }

    public static void verifyAuthCode(Object owner, String account, String authCode, a_2<?> callback) {
        post(owner, "/user/verifyAuthCode").params("account", account).params("authCode", authCode).execute(callback);
    }

    public static void changePassword(Object owner, String password, a_2<?> callback) {
        post(owner, "/user/changePassword").params("password", password).execute(callback);
    }

    /**
     * The new password: of the signed-in account, or, account and authCode given, of the phone or
     * mail whose code checked out for a forgotten password.
     */
    public static void setPassword(Object owner, String password, String account, String authCode, a_2<?> callback) {
        i request = post(owner, "/user/setPassword");
        request.params("password", password);
        if (!TextUtils.isEmpty(account)) {
            request.params("account", account).params("authCode", authCode);
        }
        request.execute(callback);
    }

    /**
     * Sends the changed fields of the user's info and waits for the reply; null when it fails.
     */
    public static SimpleResponse updateUserInfo(Object modify) {
        i request = post(null, "/user/update");
        putFields(request, modify);
        try {
            Response response = request.execute();
            try {
                return new Gson().fromJson(response.body().string(), SimpleResponse.class);
            } finally {
                response.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static void updateUserInfoAsync(Object owner, Object modify, a_2<?> callback) {
        i request = post(owner, "/user/update");
        putFields(request, modify);
        request.execute(callback);
    }

    public static void setBadgeFlag(Object owner, int flag, a_2<?> callback) {
        post(owner, "/user/setBadgeFlag").a("flag", flag).execute(callback);
    }

    public static void reportPlatform(Object owner, a_2<?> callback) {
        post(owner, "/user/logout").a("platform", 2).execute(callback);
    }

    public static void reportLoginState(Object owner) {
        send(post(owner, "/user/loginState").a("platform", 2), null);
    }

    public static void reportProject(Object owner) {
        send(post(owner, "/user/project").a("appid", AppContext.getAppId()), null);
    }

    public static void requestDeviceAction(Object owner, String deviceCode) {
        send(post(owner, "/user/device").params("deviceCode", deviceCode).a("platform", 2), new ActivateCallback());
    }

    public static void checkUpdate(Object owner, a_2<?> callback) {
        get(owner, "/app/checkUpdate").a("platform", 2).a("appid", AppContext.getAppId()).execute(callback);
    }

    public static void fetchRawData(Object owner, a_2<?> callback) {
        get(owner, "/app/rawData").execute(callback);
    }

    public static void getSignInMsg(Object owner, a_2<?> callback) {
        get(owner, "/user/signInMsg").execute(callback);
    }

    public static void postEvents(String json, a_2<?> callback) {
        post(null, "/statis/events").params("data", json).execute(callback);
    }

    /**
     * Sends an error line to the server while the account is online, so errors of a running app
     * reach it; other lines stay local.
     */
    public static void uploadLogIfOnline(String error, String level) {
        if (TextUtils.isEmpty(getCurrentHeaders().get("token"))) {
            return;
        }
        send(post(null, "/log/report").params("error", error).params("level", level), null);
    }

    /**
     * Uploads log files and waits for the reply; null when it fails.
     */
    public static UploadFileUtils.UploadResult buildUploadRequest(Map<String, String> params, List<UploadFile> files) {
        return UploadFileUtils.uploadFiles(ApiUrls.api("/log/upload"), params, files);
    }

    public static void submitNewUserGuide(Object owner, NewUserGuideInfo info, a_2<?> callback) {
        post(owner, "/user/newUserGuide").a("step", info.getStep()).params("tags", join(info.getTags()))
                .params("users", join(info.getUsers())).a("helloId", info.getHelloId()).execute(callback);
    }

    public static void getInterestedTags(Object owner, a_2<?> callback) {
        get(owner, "/user/interestedTags").execute(callback);
    }

    public static void getInterestedUsers(Object owner, a_2<?> callback) {
        get(owner, "/user/interestedUsers").execute(callback);
    }

    public static void getHelloInfo(Object owner, int id, a_2<?> callback) {
        get(owner, "/user/helloInfo").a("id", id).execute(callback);
    }

    public static void requestExtend(Object owner, int type, a_2<?> callback) {
        get(owner, "/app/extend").a("type", type).execute(callback);
    }

    /**
     * The splash's launch tips and extend config.
     */
    public static void requestPopInfo(Object owner, a_2<?> callback) {
        get(owner, "/subapp/popinfo").execute(callback);
    }

    public static void requestWtDiscoverOpt(Object owner, int type, a_2<?> callback) {
        get(owner, "/discover/options").a("type", type).execute(callback);
    }

    // ---- users, friends and fans ----

    public static void requestVisitUser(Object owner, int pager, int uid, a_2<?> callback) {
        get(owner, "/user/info").a("pager", pager).a("uid", uid).execute(callback);
    }

    public static void addFriend(Object owner, int uid, a_2<?> callback) {
        post(owner, "/relation/follow").a("uid", uid).execute(callback);
    }

    public static void removeFriend(Object owner, int uid, a_2<?> callback) {
        post(owner, "/relation/unfollow").a("uid", uid).execute(callback);
    }

    public static void getFansList(Object owner, int uid, int type, String orderKey, a_2<?> callback) {
        get(owner, "/relation/fans").a("uid", uid).a("type", type).params("orderKey", orderKey).execute(callback);
    }

    public static void getCategoryList(Object owner, int from, int uid, int flag, int categoryId, String orderKey,
                                       a_2<?> callback) {
        get(owner, "/relation/followList").a("from", from).a("uid", uid).a("flag", flag).a("categoryId", categoryId)
                .params("orderKey", orderKey).execute(callback);
    }

    public static void requestFriendsList(Object owner, int type, a_2<?> callback) {
        get(owner, "/relation/friends").a("type", type).execute(callback);
    }

    public static void requestGoodFriends(Object owner, int type, int tId, a_2<?> callback) {
        get(owner, "/relation/goodFriends").a("type", type).a("tid", tId).execute(callback);
    }

    public static void getRecommendFollowUsers(Object owner, String url, int type, int size, String orderKey,
                                               a_2<?> callback) {
        OkGo.a(url).tag(tagOf(owner)).headers(getCurrentHeaders()).a("type", type).a("size", size)
                .params("orderKey", orderKey).execute(callback);
    }

    public static void getUsersByIds(Object owner, List<Integer> ids, a_2<?> callback) {
        get(owner, "/user/listByIds").params("ids", join(ids)).execute(callback);
    }

    public static void fetchUsersSorted(Object owner, int uid, int type, String orderKey, String sort, String keyword,
                                        a_2<?> callback) {
        get(owner, "/user/search").a("uid", uid).a("type", type).params("orderKey", orderKey).params("sort", sort)
                .params("keyword", keyword).execute(callback);
    }

    public static f buildKeywordRequest(Object owner, int type, String keyword) {
        return get(owner, "/user/searchByKeyword").a("type", type).params("keyword", keyword);
    }

    public static void requestPhoneContacts(Object owner, int type, String keyword, a_2<?> callback) {
        get(owner, "/user/phoneContacts").a("type", type).params("keyword", keyword).execute(callback);
    }

    public static void banUser(Object owner, int gId, int uid, int operatorUid, int type, int status, a_2<?> callback) {
        post(owner, "/community/banUser").a("gid", gId).a("uid", uid).a("operatorUid", operatorUid).a("type", type)
                .a("status", status).execute(callback);
    }

    public static void kickUser(Object owner, int gId, int uid, a_2<?> callback) {
        post(owner, "/community/kickUser").a("gid", gId).a("uid", uid).execute(callback);
    }

    // ---- communities and games ----

    public static void fetchCommunityInfo(Object owner, int loadType, a_2<?> callback) {
        get(owner, "/community/info").a("loadType", loadType).execute(callback);
    }

    public static void fetchCommunityInfoByType(Object owner, int loadType, int type, a_2<?> callback) {
        get(owner, "/community/info").a("loadType", loadType).a("type", type).execute(callback);
    }

    public static void fetchCommunityList(Object owner, int uid, String orderKey, a_2<?> callback) {
        get(owner, "/community/list").a("uid", uid).params("orderKey", orderKey).execute(callback);
    }

    public static void fetchCommunityMembers(Object owner, int gId, String orderKey, a_2<?> callback) {
        get(owner, "/community/members").a("gid", gId).params("orderKey", orderKey).execute(callback);
    }

    public static void fetchFlagged(Object owner, int loadType, int flag, int type, a_2<?> callback) {
        get(owner, "/community/flagged").a("loadType", loadType).a("flag", flag).a("type", type).execute(callback);
    }

    public static void fetchMessages(Object owner, int loadType, int type, String orderKey, a_2<?> callback) {
        get(owner, "/message/list").a("loadType", loadType).a("type", type).params("orderKey", orderKey)
                .execute(callback);
    }

    public static void getCommunityList(Object owner, int type, int gId, long lastTime, int num, int refreshType,
                                        int page, String orderKey, a_2<?> callback) {
        get(owner, "/community/posts").a("type", type).a("gid", gId).a("lastTime", lastTime).a("num", num)
                .a("refreshType", refreshType).a("page", page).params("orderKey", orderKey).execute(callback);
    }

    public static void getCommunityList(Object owner, String keyword, int type, int gId, long lastTime, int num,
                                        int refreshType, int page, String orderKey, Object toastModulesDesc,
                                        a_2<?> callback) {
        get(owner, "/community/posts").params("keyword", keyword).a("type", type).a("gid", gId)
                .a("lastTime", lastTime).a("num", num).a("refreshType", refreshType).a("page", page)
                .params("orderKey", orderKey).params("toastModulesDesc", String.valueOf(toastModulesDesc))
                .execute(callback);
    }

    public static void getCommunityTags(Object owner, int gId, String keyword, String content, a_2<?> callback) {
        get(owner, "/community/tags").a("gid", gId).params("keyword", keyword).params("content", content)
                .execute(callback);
    }

    public static void removeGameUser(Object owner, int gId, int uid, a_2<?> callback) {
        post(owner, "/community/exit").a("gid", gId).a("uid", uid).execute(callback);
    }

    public static void followGames(List<BaseGame> games, int flag, a_2<?> callback) {
        followGamesForUser(null, games, flag, callback);
    }

    public static void followGamesForUser(Object owner, List<BaseGame> games, int flag, a_2<?> callback) {
        post(owner, "/game/follow").params("gids", gameIds(games)).a("flag", flag).execute(callback);
    }

    /**
     * Read from the cache first, under the key FollowGameModelImpl writes the local list to, then
     * from the server.
     */
    public static void requestCommunityGameListsFlagged(Object owner, long newestId, boolean refresh,
                                                        a_2<?> callback) {
        OkGo.a(ApiUrls.getFollowGamesUrl()).tag(tagOf(owner)).headers(getCurrentHeaders())
                .cacheKey(ApiUrls.getFollowGamesUrl() + "?uid=" + AppContext.getInstance().getAccountUid())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).a("newestId", newestId).a("refresh", refresh ? 1 : 0)
                .execute(callback);
    }

    public static b_2 postGame(Object owner, Game game) {
        i request = post(owner, "/game/create");
        putFields(request, game);
        return request;
    }

    public static b_2 updateGame(Object owner, Game game) {
        i request = post(owner, "/game/update");
        putFields(request, game);
        return request;
    }

    // ---- posts, replies and votes ----

    public static i buildRecommendRequest(Object owner, Recommend recommend) {
        return post(owner, "/post/create").a("gid", recommend.getGId()).params("title", recommend.getTitle())
                .a("sid", recommend.getSId());
    }

    public static i buildTopicRequest(Object owner, Recommend recommend) {
        return post(owner, "/post/comment").a("id", recommend.getId());
    }

    public static b_2 buildSearchRequest(Object owner, String keyword, int loadType, int gId, String orderKey, int num,
                                         int flag, int threadType) {
        return get(owner, "/post/search").params("keyword", keyword).a("loadType", loadType).a("gid", gId)
                .params("orderKey", orderKey).a("num", num).a("flag", flag).a("threadType", threadType);
    }

    /**
     * Sent at once; the page keeps the request and sends it again with other params.
     */
    public static b_2 getRecommendList(Object owner, int loadType, int categoryId, String orderKey, a_2<?> callback) {
        f request = get(owner, "/recommend/list").a("loadType", loadType);
        if (categoryId > 0) {
            request.a("id", categoryId);
        }
        request.params("orderKey", orderKey);
        request.execute(callback);
        return request;
    }

    public static void getRecommendList(Object owner, int loadType, int uid, String orderKey, int num,
                                        a_2<?> callback) {
        get(owner, "/recommend/user").a("loadType", loadType).a("uid", uid).params("orderKey", orderKey).a("num", num)
                .execute(callback);
    }

    public static b_2 getRecommendByTid(Object owner, int orderType, int tId, String orderKey, a_2<?> callback) {
        f request = get(owner, "/recommend/topic").a("orderType", orderType).a("tid", tId).params("orderKey", orderKey);
        request.execute(callback);
        return request;
    }

    public static void getRecommendByTag(Object owner, int position, String tags, String lastId, a_2<?> callback) {
        get(owner, "/recommend/tag").a("position", position).params("tags", tags).params("lastId", lastId)
                .execute(callback);
    }

    public static void getRecommendByType(Object owner, int page, int type, int flag, int collectionId, String lastId,
                                          a_2<?> callback) {
        get(owner, "/recommend/type").a("page", page).a("type", type).a("flag", flag).a("collectionId", collectionId)
                .params("lastId", lastId).execute(callback);
    }

    public static void getRecommendByUniId(Object owner, int id, String uniId, String sourceTag, a_2<?> callback) {
        get(owner, "/recommend/uni").a("id", id).params("uniId", uniId).params("sourceTag", sourceTag)
                .execute(callback);
    }

    public static void getPostDetail(Object owner, int requestType, int tId, int floorType, int pcId, int floorOrder,
                                     int pageIndex, String orderPageKey, Map<String, String> params,
                                     a_2<?> callback) {
        get(owner, "/post/detail").params(params).a("requestType", requestType).a("tid", tId)
                .a("floorType", floorType).a("pcid", pcId).a("floorOrder", floorOrder).a("pageIndex", pageIndex)
                .params("orderPageKey", orderPageKey).execute(callback);
    }

    public static void getReplyPosts(Object owner, int loadType, int floorId, int pid, int judgeUid, int pageFlag,
                                     String orderKey, a_2<?> callback) {
        get(owner, "/post/replies").a("loadType", loadType).a("floorId", floorId).a("pid", pid)
                .a("judgeUid", judgeUid).a("pageFlag", pageFlag).params("orderKey", orderKey).execute(callback);
    }

    public static void postCreateReply(Object owner, int tId, int pid, int authorUid, String content, int uid,
                                       int cpid, String extra, a_2<?> callback) {
        post(owner, "/post/reply").a("tid", tId).a("pid", pid).a("authorUid", authorUid).params("content", content)
                .a("uid", uid).a("cpid", cpid).params("key", extra).execute(callback);
    }

    public static void deletePost(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/delete").a("tid", tId).execute(callback);
    }

    public static void deletePost(Object owner, int tId, String reason, a_2<?> callback) {
        post(owner, "/post/delete").a("tid", tId).params("reason", reason).execute(callback);
    }

    public static void deletePostWithReason(Object owner, int authorUid, int tId, int reason, a_2<?> callback) {
        post(owner, "/post/deleteWithReason").a("authorUid", authorUid).a("tid", tId).a("reason", reason)
                .execute(callback);
    }

    public static void deletePostWithReason(Object owner, int tId, int operateType, List<String> reasons,
                                            a_2<?> callback) {
        post(owner, "/post/deleteWithReason").a("tid", tId).a("operateType", operateType)
                .params("reasons", join(reasons)).execute(callback);
    }

    public static void deleteRidRecord(Object owner, int authorUid, int tId, int reason, a_2<?> callback) {
        post(owner, "/post/deleteRecord").a("authorUid", authorUid).a("tid", tId).a("reason", reason)
                .execute(callback);
    }

    public static void applyDeletePost(Object owner, String uniId, Map<String, String> params, String reason,
                                       a_2<?> callback) {
        post(owner, "/post/applyDelete").params(params).params("uniId", uniId).params("reason", reason)
                .execute(callback);
    }

    public static void removeById(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/remove").a("tid", tId).execute(callback);
    }

    public static void deleteComment(Object owner, int floor, int postId, a_2<?> callback) {
        post(owner, "/post/deleteComment").a("floor", floor).a("pid", postId).execute(callback);
    }

    public static void deleteReply(Object owner, int floor, int replyId, a_2<?> callback) {
        post(owner, "/post/deleteReply").a("floor", floor).a("id", replyId).execute(callback);
    }

    public static void lockPost(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/lock").a("tid", tId).execute(callback);
    }

    public static void unlockPost(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/unlock").a("tid", tId).execute(callback);
    }

    public static void getPostLock(Object owner, int tId, a_2<?> callback) {
        get(owner, "/post/lock").a("tid", tId).execute(callback);
    }

    public static void setPostTop(Object owner, int tId, int option, a_2<?> callback) {
        post(owner, "/post/top").a("tid", tId).a("option", option).execute(callback);
    }

    public static void setPostAction(Object owner, int tId, int action, a_2<?> callback) {
        post(owner, "/post/action").a("tid", tId).a("action", action).execute(callback);
    }

    public static void setRecommend(Object owner, CommunityActionHelper.ICommunityModel model, a_2<?> callback) {
        post(owner, "/post/recommend").a("tid", model.getTId()).a("canRecommend", model.getCanRecommend())
                .execute(callback);
    }

    public static void updateTagTopic(Object owner, int tId, int elite, a_2<?> callback) {
        post(owner, "/post/elite").a("tid", tId).a("elite", elite).execute(callback);
    }

    public static void addFavor(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/favor").a("tid", tId).execute(callback);
    }

    public static void cancelFavor(Object owner, int id, a_2<?> callback) {
        post(owner, "/post/cancelFavor").a("id", id).execute(callback);
    }

    public static void setFavorState(Object owner, int id, int type, boolean favor, a_2<?> callback) {
        post(owner, "/post/favorState").a("id", id).a("type", type).a("favor", favor ? 1 : 0).execute(callback);
    }

    public static void putPwFC(Object owner, int id, int type, a_2<?> callback) {
        post(owner, "/favor/add").a("id", id).a("type", type).execute(callback);
    }

    public static void postPwFCRecord(Object owner, int id, int type, a_2<?> callback) {
        post(owner, "/favor/cancel").a("id", id).a("type", type).execute(callback);
    }

    public static void sendComment(Object owner, int type, int id, int toUid, int toId, String content, String key,
                                   a_2<?> callback) {
        post(owner, "/comment/send").a("type", type).a("id", id).a("toUid", toUid).a("toId", toId)
                .params("content", content).params("key", key).execute(callback);
    }

    public static void getRidReplies(Object owner, int type, int rid, int rootId, int page, a_2<?> callback) {
        get(owner, "/comment/list").a("type", type).a("rid", rid).a("rootId", rootId).a("page", page)
                .execute(callback);
    }

    public static void postItemRequest(Object owner, int commentId, a_2<?> callback) {
        send(post(owner, "/comment/delete").a("id", commentId), callback);
    }

    public static void sendCandy(Object owner, int tId, a_2<?> callback) {
        post(owner, "/post/candy").a("tid", tId).execute(callback);
    }

    public static void setCandy(Object owner, String uniId, int num, a_2<?> callback) {
        post(owner, "/unify/candy").params("uniId", uniId).a("num", num).execute(callback);
    }

    public static void collect(Object owner, int type, int tId, int commentNum, a_2<?> callback) {
        post(owner, "/collect/add").a("type", type).a("tid", tId).a("commentNum", commentNum).execute(callback);
    }

    public static void cancelCollect(Object owner, int collectId, int tId, a_2<?> callback) {
        post(owner, "/collect/cancel").a("id", collectId).a("tid", tId).execute(callback);
    }

    public static void voteReply(Object owner, int voteId, String voteItem, a_2<?> callback) {
        post(owner, "/vote/submit").a("voteId", voteId).params("item", voteItem).execute(callback);
    }

    public static void votePost(Object owner, int id, int favor, a_2<?> callback) {
        post(owner, "/post/vote").a("id", id).a("favor", favor).execute(callback);
    }

    public static void createStory(Object owner, String storyJson, a_2<?> callback) {
        post(owner, "/story/create").params("story", storyJson).execute(callback);
    }

    public static void getPreviewPublish(Object owner, a_2<?> callback) {
        get(owner, "/post/previewPublish").execute(callback);
    }

    public static void getQuickVoice(Object owner, a_2<?> callback) {
        get(owner, "/voice/quick").execute(callback);
    }

    public static void sendVoice(Object owner, int voiceId, int tId, String token, a_2<?> callback) {
        post(owner, "/voice/send").a("voiceId", voiceId).a("tid", tId).params("token", token).execute(callback);
    }

    public static void getRedEnvelopeHistory(Object owner, int type, int tId, String orderKey, a_2<?> callback) {
        get(owner, "/redpacket/history").a("type", type).a("tid", tId).params("orderKey", orderKey).execute(callback);
    }

    public static void getGameStrategyList(Object owner, int loadType, int gId, int tagId, int lastId, int num, int type,
                                           a_2<?> callback) {
        get(owner, "/strategy/list").a("loadType", loadType).a("gid", gId).a("tagId", tagId).a("lastId", lastId)
                .a("num", num).a("type", type).execute(callback);
    }

    public static void getNewGameStrategy(Object owner, int loadType, int gZoneId, int tagId, int lastId, int num,
                                          int type, a_2<?> callback) {
        get(owner, "/strategy/new").a("loadType", loadType).a("gZoneId", gZoneId).a("tagId", tagId)
                .a("lastId", lastId).a("num", num).a("type", type).execute(callback);
    }

    public static void getGameStrategies(Object owner, CacheMode cacheMode, int category, int num, int type,
                                         int lastId, int flag, String module, String keyword, a_2<?> callback) {
        get(owner, "/strategy/search").cacheMode(cacheMode).a("category", category).a("num", num).a("type", type)
                .a("lastId", lastId).a("flag", flag).params("module", module).params("keyword", keyword)
                .execute(callback);
    }

    public static void claimCard(Object owner, int type, int cardId, a_2<?> callback) {
        post(owner, "/card/claim").a("type", type).a("cardId", cardId).execute(callback);
    }

    public static void giveCard(Object owner, int toUid, int cardId, a_2<?> callback) {
        post(owner, "/card/give").a("toUid", toUid).a("cardId", cardId).execute(callback);
    }

    public static void getGameGiftList(Object owner, int loadType, String keyword, int giftType, int num, int giftId,
                                       a_2<?> callback) {
        get(owner, "/gift/list").a("loadType", loadType).params("keyword", keyword).a("giftType", giftType)
                .a("num", num).a("giftId", giftId).execute(callback);
    }

    public static void getGameGiftPage(Object owner, int type, int num, int minId, a_2<?> callback) {
        get(owner, "/gift/mine").a("type", type).a("num", num).a("minId", minId).execute(callback);
    }

    public static void getTransactionRecords(Object owner, int startId, int loadType, int lastId, int num, int type,
                                             a_2<?> callback) {
        get(owner, "/user/transactions").a("startId", startId).a("loadType", loadType).a("lastId", lastId)
                .a("num", num).a("type", type).execute(callback);
    }

    public static void activatePrKey(Object owner, String key, a_2<?> callback) {
        post(owner, "/pr/activate").params("key", key).execute(callback);
    }

    public static void collectComic(Object owner, int id, int collect, a_2<?> callback) {
        post(owner, "/comic/collect").a("id", id).a("collect", collect).execute(callback);
    }

    // ---- unified items and server-given links ----

    public static void requestLink(Object owner, LinkModel link, a_2<?> callback) {
        link(owner, link).execute(callback);
    }

    public static void requestCommonList(Object owner, int loadType, LinkModel link, String orderKey, a_2<?> callback) {
        b_2 request = link(owner, link).a("loadType", loadType).params("orderKey", orderKey);
        // a list under one parent (a family's bonus-pool records) names that parent by its id
        if (link.getParentId() > 0) {
            request.a("id", link.getParentId());
        }
        request.execute(callback);
    }

    public static void getUnifyListByModel(Object owner, LinkModel link, int type, String orderKey, int loadType,
                                           a_2<?> callback) {
        link(owner, link).a("type", type).params("orderKey", orderKey).a("loadType", loadType).execute(callback);
    }

    public static void getUnifyList(Object owner, String module, int type, int id, String orderKey, int loadType,
                                    a_2<?> callback) {
        get(owner, "/unify/list").params("module", module).a("type", type).a("id", id).params("orderKey", orderKey)
                .a("loadType", loadType).execute(callback);
    }

    public static void getChannelDetail(Object owner, int gId, LinkModel link, a_2<?> callback) {
        link(owner, link).a("gid", gId).execute(callback);
    }

    public static void getClockInRank(Object owner, LinkModel link, a_2<?> callback) {
        link(owner, link).execute(callback);
    }

    public static void getFamilyBonus(Object owner, LinkModel link, a_2<?> callback) {
        link(owner, link).execute(callback);
    }

    public static void getUnifyDetail(Object owner, String uniId, a_2<?> callback) {
        post(owner, "/unify/follow").params("uniId", uniId).execute(callback);
    }

    public static void getUnifyInfo(Object owner, String uniId, a_2<?> callback) {
        post(owner, "/unify/delete").params("uniId", uniId).execute(callback);
    }

    public static void getUnifyStats(Object owner, String uniId, a_2<?> callback) {
        post(owner, "/unify/close").params("uniId", uniId).execute(callback);
    }

    public static void postUnifyOption(Object owner, String uniId, Map<String, String> params, a_2<?> callback) {
        post(owner, "/unify/option").params(params).params("uniId", uniId).execute(callback);
    }

    public static void setUnifyEnabled(Object owner, String uniId, int enable, a_2<?> callback) {
        post(owner, "/unify/recommend").params("uniId", uniId).a("enable", enable).execute(callback);
    }

    public static void reportUnify(Object owner, String target, int reasonType, String reason, a_2<?> callback) {
        post(owner, "/unify/report").params("target", target).a("reasonType", reasonType).params("reason", reason)
                .execute(callback);
    }

    // ---- short links ----

    public static void requestShortUrl(Object owner, String url, a_2<?> callback) {
        post(owner, "/url/short").params("url", url).execute(callback);
    }

    public static void shortenUrl(Object owner, String url, a_2<?> callback) {
        requestShortUrl(owner, url, callback);
    }

    public static void expandUrl(Object owner, String url, a_2<?> callback) {
        get(owner, "/url/long").params("url", url).execute(callback);
    }

    // ---- collections ----

    public static void getCollectionCategories(Object owner, a_2<?> callback) {
        get(owner, "/gather/categories").execute(callback);
    }

    public static void getCollectionTypeList(Object owner, int type, int userFlag, int object, int page,
                                             String operation, a_2<?> callback) {
        get(owner, "/gather/typeList").a("type", type).a("userFlag", userFlag).a("object", object).a("page", page)
                .params("operation", operation).execute(callback);
    }

    public static void getCollectionTypeListByParams(Object owner, int type, Map<String, String> params,
                                                     a_2<?> callback) {
        get(owner, "/gather/typeList").params(params).a("type", type).execute(callback);
    }

    public static void getCollectionSecondTypeList(Object owner, int type, Map<String, String> params,
                                                   a_2<?> callback) {
        get(owner, "/gather/secondTypeList").params(params).a("type", type).execute(callback);
    }

    public static void getCollectionsDetail(Object owner, int id, long editTime, a_2<?> callback) {
        get(owner, "/gather/detail").a("id", id).a("editTime", editTime).execute(callback);
    }

    public static void deleteCollection(Object owner, int id, a_2<?> callback) {
        post(owner, "/gather/uncollect").a("id", id).execute(callback);
    }

    public static void submitCollectionRequest(Object owner, int id, a_2<?> callback) {
        post(owner, "/gather/collect").a("id", id).execute(callback);
    }

    public static void deleteCollectionItem(Object owner, int collectionId, int categoryId, a_2<?> callback) {
        post(owner, "/gather/deleteItem").a("id", collectionId).a("categoryId", categoryId).execute(callback);
    }

    public static void sendTransfer(Object owner, int id, int num1, int num2, int num3, int num4, int num5,
                                    a_2<?> callback) {
        post(owner, "/gather/transfer").a("id", id).a("num1", num1).a("num2", num2).a("num3", num3).a("num4", num4)
                .a("num5", num5).execute(callback);
    }

    public static void submitCollectionPayment(Object owner, int collectionId, int gId, int uid, int count,
                                               a_2<?> callback) {
        post(owner, "/gather/pay").a("id", collectionId).a("gid", gId).a("uid", uid).a("count", count)
                .execute(callback);
    }

    public static void submitCollectionPurchase(Object owner, int categoryId, CollectionCategoryModel category,
                                                a_2<?> callback) {
        post(owner, "/gather/auth").a("categoryId", categoryId).a("authType", category.getAuthType())
                .a("price", category.getPrice()).execute(callback);
    }

    public static void updateCollectionTags(Object owner, int categoryId, String tagsJson, a_2<?> callback) {
        post(owner, "/gather/tags").a("categoryId", categoryId).params("tags", tagsJson).execute(callback);
    }

    public static void updateCollectionTransaction(Object owner, int id, int categoryId, int authType, int price,
                                                   int lastTid, a_2<?> callback) {
        post(owner, "/gather/transaction").a("id", id).a("categoryId", categoryId).a("authType", authType)
                .a("price", price).a("lastTid", lastTid).execute(callback);
    }

    public static void getMyCollection(Object owner, int type, String orderKey, a_2<?> callback) {
        get(owner, "/collect/mine").a("type", type).params("orderKey", orderKey).execute(callback);
    }

    public static void addCollection(Object owner, int type, int id, int collectId, a_2<?> callback) {
        post(owner, "/collect/add").a("type", type).a("tid", id).a("id", collectId).execute(callback);
    }

    public static void cancelCollection(Object owner, int collectId, int targetId, a_2<?> callback) {
        post(owner, "/collect/cancel").a("id", collectId).a("tid", targetId).execute(callback);
    }

    /**
     * The changed fields of a collection, unsent: the params stay empty when nothing changed. A
     * collection without an original is sent whole.
     */
    public static b_2 buildCollectionSaveRequest(Object owner, CollectionsDetailModel detail,
                                                 CollectionsDetailModel original) {
        i request = OkGo.b(ApiUrls.api("/gather/save?id=" + detail.getId()));
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        if (original == null || !TextUtils.equals(detail.getName(), original.getName())) {
            request.params("name", detail.getName());
        }
        if (original == null || !TextUtils.equals(detail.getIntro(), original.getIntro())) {
            request.params("intro", detail.getIntro());
        }
        if (original == null || !TextUtils.equals(detail.getCover(), original.getCover())) {
            request.params("cover", detail.getCover());
        }
        if (original == null || detail.getCategoryModel().getId() != original.getCategoryModel().getId()) {
            request.a("categoryId", detail.getCategoryModel().getId());
        }
        if (original == null || !TextUtils.equals(detail.getTagIdsText(), original.getTagIdsText())) {
            request.params("tags", detail.getTagIdsText());
        }
        return request;
    }

    public static i getFeedbackList(Object owner) {
        return post(owner, "/feedback/add");
    }

    public static void getRewardListByGid(Object owner, int type, int page, String orderKey, a_2<?> callback) {
        get(owner, "/reward/list").a("type", type).a("page", page).params("orderKey", orderKey).execute(callback);
    }

    public static void getRewardListByGidPath(Object owner, int type, int page, String orderKey, a_2<?> callback) {
        get(owner, "/reward/page").a("type", type).a("page", page).params("orderKey", orderKey).execute(callback);
    }

    public static void getRewardListByFlag(Object owner, int aid, String orderKey, int traceType, int flag, int type,
                                           String activityName, a_2<?> callback) {
        get(owner, "/reward/medals").a("aid", aid).params("orderKey", orderKey).a("traceType", traceType)
                .a("flag", flag).a("type", type).params("activityName", activityName).execute(callback);
    }

    public static void getHonourList(Object owner, int type, int ownerId, String orderKey, a_2<?> callback) {
        get(owner, "/organization/honours").a("type", type).a("ownerId", ownerId).params("orderKey", orderKey)
                .execute(callback);
    }

    public static void getOrganization(Object owner, int type, a_2<?> callback) {
        get(owner, "/organization/list").a("type", type).execute(callback);
    }

    // ---- families ----

    public static void getFamilyDetail(Object owner, int fid, String target, a_2<?> callback) {
        get(owner, "/family/detail").a("fid", fid).params("target", target).execute(callback);
    }

    public static void applyJoinFamily(Object owner, int fid, a_2<?> callback) {
        post(owner, "/family/join").a("fid", fid).execute(callback);
    }

    public static void createFamily(Object owner, String name, String icon, String cover, String intro, int joinType,
                                    int showType, a_2<?> callback) {
        post(owner, ApiUrls.getFamilyCreateApi()).params("name", name).params("icon", icon).params("cover", cover)
                .params("intro", intro).a("joinType", joinType).a("showType", showType).execute(callback);
    }

    public static void updateFamily(Object owner, int fid, String name, String icon, String cover, String intro,
                                    int joinType, int showType, a_2<?> callback) {
        post(owner, "/family/update").a("fid", fid).params("name", name).params("icon", icon).params("cover", cover)
                .params("intro", intro).a("joinType", joinType).a("showType", showType).execute(callback);
    }

    public static void getBonus(Object owner, int ticketId, a_2<?> callback) {
        get(owner, "/family/bonus").a("ticketId", ticketId).execute(callback);
    }

    public static void updateFamilyPrice(Object owner, int ticketId, int number, int price, a_2<?> callback) {
        post(owner, "/family/exchange").a("ticketId", ticketId).a("number", number).a("price", price)
                .execute(callback);
    }

    public static void getSimpleData(Object owner, int id, a_2<?> callback) {
        post(owner, "/family/obtainBonus").a("id", id).execute(callback);
    }

    public static void sendCoin(Object owner, int id, int coin, a_2<?> callback) {
        post(owner, "/family/sendCoin").a("id", id).a("coin", coin).execute(callback);
    }

    // ---- badges ----

    public static void fetchBadgeRank(Object owner, String orderKey, a_2<?> callback) {
        get(owner, "/badge/rank").params("orderKey", orderKey).execute(callback);
    }

    public static void fetchUserBadge(Object owner, int badgeId, int uid, a_2<?> callback) {
        get(owner, "/badge/detail").a("id", badgeId).a("uid", uid).execute(callback);
    }

    public static void fetchUserBadges(Object owner, int uid, int type, String lastId, int flag, int categoryId,
                                       a_2<?> callback) {
        get(owner, "/badge/list").a("uid", uid).a("type", type).params("lastId", lastId).a("flag", flag)
                .a("categoryId", categoryId).execute(callback);
    }

    public static void getUserRecommendRank(Object owner, int categoryId, String url, a_2<?> callback) {
        OkGo.a(url).tag(tagOf(owner)).headers(getCurrentHeaders()).a("categoryId", categoryId).execute(callback);
    }

    // ---- videos and photos ----

    public static void requestTagVideos(Object owner, int type, long orderKey, String tags, int flag, int groupId,
                                        int videoId, a_2<?> callback) {
        get(owner, "/video/tag").a("type", type).a("orderKey", orderKey).params("tags", tags).a("flag", flag)
                .a("groupId", groupId).a("videoId", videoId).execute(callback);
    }

    public static void getThreeLayersVideos(Object owner, int type, int flag, int groupId, boolean uploadGroupId,
                                            int categoryId, long orderKey, int num, a_2<?> callback) {
        f request = get(owner, "/video/short").a("type", type).a("flag", flag);
        if (uploadGroupId) {
            request.a("groupId", groupId);
        }
        request.a("categoryId", categoryId).a("orderKey", orderKey).a("num", num).execute(callback);
    }

    public static void requestHomePageByOrder(Object owner, int type, int parentId, long orderKey, int categoryId,
                                              a_2<?> callback) {
        get(owner, "/video/hero").a("type", type).a("parentId", parentId).a("orderKey", orderKey)
                .a("categoryId", categoryId).execute(callback);
    }

    public static void searchVideos(Object owner, int category, String keyword, long orderKey, a_2<?> callback) {
        get(owner, "/video/search").a("category", category).params("keyword", keyword).a("orderKey", orderKey)
                .execute(callback);
    }

    public static void searchVideos(Object owner, String keyword, int page, long lastId, a_2<?> callback) {
        get(owner, "/video/search").params("keyword", keyword).a("page", page).a("lastId", lastId).execute(callback);
    }

    public static void getYellowPhotoSets(Object owner, int loadType, int num, int id, a_2<?> callback) {
        get(owner, "/photo/sets").a("loadType", loadType).a("num", num).a("id", id).execute(callback);
    }

    public static void getPhotoList(Object owner, int id, a_2<?> callback) {
        post(owner, "/photo/join").a("id", id).execute(callback);
    }

    public static void getPhotoWall(Object owner, int id, a_2<?> callback) {
        get(owner, "/photowall/detail").a("id", id).execute(callback);
    }

    public static void getPhotoWallContent(Object owner, int id, a_2<?> callback) {
        post(owner, "/photowall/delete").a("id", id).execute(callback);
    }

    public static void checkRidStatus(Object owner, int uid, int id, int type, a_2<?> callback) {
        get(owner, "/photowall/status").a("uid", uid).a("id", id).a("type", type).execute(callback);
    }
}
