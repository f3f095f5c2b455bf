/*
 * Turns each server endpoint into an OkGo request. The get, post and link helpers attach the
 * owner's tag and a snapshot of the account headers. The endpoint methods then add their
 * parameters, converting lists and models with join, gameIds and putFields, and either send the
 * request or return it unsent for the caller to finish. The account headers live in one static set
 * that getCurrentHeaders rebuilds from the current account on every request. Requests whose
 * replies no one reads go through send. updateUserInfo is the only call that blocks the calling
 * thread until the server answers.
 */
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
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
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

    /**
     * Fixed fallback text that getResponseDesc, and so getErrorMessage, returns when a reply is
     * missing or has an empty description.
     */
    static final String DEFAULT_ERROR_DESC = "网络异常，请稍后重试";

    /**
     * A single mutable header set shared by all threads. Every read and write locks on it, and
     * requests get their own HttpHeaders object filled from it rather than this one.
     */
    private static final HttpHeaders sHeaders = new HttpHeaders();

    private ApiRequests() {
    }

    // ---- shared parts ----

    static Object tagOf(Object owner) {
        // Example: a page implementing OkGo.TagOwner is tagged with its getOkGoTag(), any other
        // object is its own tag, and a null owner leaves the request with a null tag, out of reach
        // of any page's cancel.
        return owner instanceof OkGo.TagOwner ? ((OkGo.TagOwner) owner).getOkGoTag() : owner;
    }

    static GetRequest get(Object owner, String path) {
        // ApiUrls.api turns the short path into the full address on the API host.
        GetRequest request = OkGo.get(ApiUrls.api(path));
        request.tag(tagOf(owner));
        // The headers are captured when the request is built. A request built before sign-in and
        // sent afterwards still carries the older headers.
        request.headers(getCurrentHeaders());
        return request;
    }

    static PostRequest post(Object owner, String path) {
        // Same as get, but a POST, so the params that callers add go in the form body.
        PostRequest request = OkGo.post(ApiUrls.api(path));
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        return request;
    }

    /**
     * A request for a server-given link: its method, its full address and its params.
     */
    static BaseRequest link(Object owner, LinkModel link) {
        // The link's own full address is used as it stands; unlike get and post, it does not go
        // through ApiUrls.api.
        String url = link.getRequestApi();
        BaseRequest request;
        // Methods are checked in the order POST, DELETE, PUT. A link that reports none of them
        // becomes a GET, and one that reports several takes the first match.
        if (link.isPostMethod()) {
            request = OkGo.post(url);
        } else if (link.isDeleteMethod()) {
            request = new LinkRequest(url, "DELETE");
        } else if (link.isPutMethod()) {
            request = new LinkRequest(url, "PUT");
        } else {
            request = OkGo.get(url);
        }
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        // The link's own params go on first, so anything a caller chains afterwards is added after
        // them.
        request.params(link.createHttpParams());
        return request;
    }

    /**
     * Each value is written with its text form. For example, [3, 7, 12] becomes "3,7,12", a null
     * or empty list gives "", and a null element is written as "null".
     */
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

    /**
     * Same comma format as join but over each game's gid; a null list gives "", while every
     * element must be non-null since getGId is called on it.
     */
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
    static void putFields(BaseRequest request, Object model) {
        // A null model adds no params and leaves the request as it was.
        if (model == null) {
            return;
        }
        // Gson's default settings decide the JSON names, so a field's serialized name is the param
        // name the server receives.
        JsonElement tree = new Gson().toJsonTree(model);
        // A model that serializes to something other than a JSON object, such as a string or a
        // list, adds nothing.
        if (!tree.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Null fields are left out instead of being sent as text.
            if (value.isJsonNull()) {
                continue;
            }
            // Primitives go as plain text, for example 5 as "5" and a string without quotes;
            // nested objects and arrays go as their JSON text, for example [1,2].
            request.params(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    // ---- account headers and replies ----

    /**
     * Puts the uid and token of the account (in the names the server gives them) on every request
     * sent from now on.
     */
    public static void applyAccountHeaders(Account account) {
        // Clearing and refilling happen under one lock, so a concurrent copy in getCurrentHeaders
        // never sees the set half built.
        synchronized (sHeaders) {
            sHeaders.clear();
            // The app id is always present, even when no account is signed in.
            sHeaders.put("appid", String.valueOf(AppContext.getAppId()));
            if (account == null) {
                // With no account, only the app id is left; any uid and token from an earlier
                // account are gone after the clear.
                return;
            }
            sHeaders.put("uid", String.valueOf(account.getUid()));
            // A null token leaves the header out rather than sending an empty value.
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
            // Rebuilt from the account on every call, so requests follow sign-in and sign-out
            // without anyone having to call applyAccountHeaders. If there is no AppContext, the
            // last applied set is used as it stands.
            applyAccountHeaders(app.getAccount());
        }
        HttpHeaders headers = new HttpHeaders();
        synchronized (sHeaders) {
            // Copied under the lock into a new object, so the request keeps these values even if
            // the shared set is rebuilt later.
            headers.put(sHeaders);
        }
        return headers;
    }

    public static String getResponseDesc(SimpleResponse response) {
        // Example: a reply with desc "ok" gives "ok"; a null reply, or one with a null or empty
        // desc, gives the fallback text.
        return response == null || TextUtils.isEmpty(response.getDesc()) ? DEFAULT_ERROR_DESC : response.getDesc();
    }

    public static int getResponseCode(SimpleResponse response) {
        // A missing reply yields -1, so callers can check the code without a null test of their
        // own.
        return response == null ? -1 : response.getCode();
    }

    public static String getErrorMessage(SimpleResponse response) {
        // Same result as getResponseDesc; kept as a second name for callers that speak of errors.
        return getResponseDesc(response);
    }

    public static int getErrorCode(SimpleResponse response) {
        return getResponseCode(response);
    }

    /**
     * Stores a reply under a cache key, so the next request read from the cache gets it.
     */
    public static void replaceCache(SimpleResponse response, String cacheKey) {
        // The whole reply is stored as UTF-8 JSON with the current time, so the entry's age counts
        // from now. The key must match the cacheKey that a later request reads, such as the one in
        // requestCommunityGameListsFlagged.
        byte[] body = new Gson().toJson(response).getBytes(Charset.forName("UTF-8"));
        CacheManager.INSTANCE.replace(cacheKey, new CacheEntity(cacheKey, body, "application/json", System.currentTimeMillis()));
    }

    /**
     * Runs a request whose caller takes no reply: the reply is read and dropped.
     */
    static void send(BaseRequest request, AbsCallback<?> callback) {
        // With no callback, a StringCallback with an empty onSuccess still runs the request and
        // reads the reply; a failure goes to that callback's own handling.
        request.execute(callback != null ? callback : new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
            }
        });
    }

    // ---- account, login and settings ----

    public static GetRequest buildAccountRequest(String accountName) {
        // Built with no owner, so the request has a null tag that no page can cancel; it is
        // returned unsent.
        return get(null, "/account/ls").params("account", accountName);
    }

    public static GetRequest buildAccountNsRequest(String accountName, String seqNoCookie) {
        // The caller's sequence cookie goes as the seqNo param.
        return get(null, "/account/ns").params("account", accountName).params("seqNo", seqNoCookie);
    }

    public static void loginByQQ(Object owner, String data, AbsCallback<?> callback) {
        post(owner, "/user/loginByQQ").params("data", data).execute(callback);
    }

    public static void sendRegisterAuthCode(Object owner, String phone, AbsCallback<?> callback) {
        post(owner, "/user/sendRegisterAuthCode").params("phone", phone).execute(callback);
    }

    public static void checkRegisterAuthCode(Object owner, String phone, String authCode, AbsCallback<?> callback) {
        // Sends the phone together with the code, so the server checks the code against that
        // number.
        post(owner, "/user/checkRegisterAuthCode").params("phone", phone).params("authCode", authCode).execute(callback);
    }

    public static void bindAccount(Object owner, String account, int accountType, int type, AbsCallback<?> callback) {
        post(owner, "/user/bindAccount").params("account", account).params("accountType", accountType).params("type", type)
                .execute(callback);
    }

    public static void verifyAuthCode(Object owner, String account, String authCode, AbsCallback<?> callback) {
        post(owner, "/user/verifyAuthCode").params("account", account).params("authCode", authCode).execute(callback);
    }

    public static void changePassword(Object owner, String password, AbsCallback<?> callback) {
        post(owner, "/user/changePassword").params("password", password).execute(callback);
    }

    /**
     * The new password: of the signed-in account, or, account and authCode given, of the phone or
     * mail whose code checked out for a forgotten password.
     */
    public static void setPassword(Object owner, String password, String account, String authCode, AbsCallback<?> callback) {
        // The password always goes; the account and its code go only as a pair.
        PostRequest request = post(owner, "/user/setPassword");
        request.params("password", password);
        // An empty or null account sends the password alone, the signed-in case; authCode is then
        // not sent even if given.
        if (!TextUtils.isEmpty(account)) {
            request.params("account", account).params("authCode", authCode);
        }
        request.execute(callback);
    }

    /**
     * Sends the changed fields of the user's info and waits for the reply; null when it fails.
     */
    public static SimpleResponse updateUserInfo(Object modify) {
        // Blocks until the reply arrives, so it must run off the main thread, where Android
        // refuses network calls.
        PostRequest request = post(null, "/user/update");
        putFields(request, modify);
        try {
            Response response = request.execute();
            try {
                // The body is parsed straight into a SimpleResponse with Gson.
                return new Gson().fromJson(response.body().string(), SimpleResponse.class);
            } finally {
                // Closed even when reading or parsing throws, so the connection is released on
                // both paths.
                response.close();
            }
        } catch (Exception e) {
            // Any failure, whether network, body read or bad JSON, becomes null instead of an
            // exception.
            return null;
        }
    }

    public static void updateUserInfoAsync(Object owner, Object modify, AbsCallback<?> callback) {
        // Builds the same request as updateUserInfo but sends it through the callback and does not
        // block.
        PostRequest request = post(owner, "/user/update");
        putFields(request, modify);
        request.execute(callback);
    }

    public static void setBadgeFlag(Object owner, int flag, AbsCallback<?> callback) {
        post(owner, "/user/setBadgeFlag").params("flag", flag).execute(callback);
    }

    public static void reportPlatform(Object owner, AbsCallback<?> callback) {
        // Posts to the logout endpoint with platform 2, the same platform value that the other
        // device reports here send.
        post(owner, "/user/logout").params("platform", 2).execute(callback);
    }

    public static void reportLoginState(Object owner) {
        // Sent and forgotten: send supplies a callback that drops the reply.
        send(post(owner, "/user/loginState").params("platform", 2), null);
    }

    public static void reportProject(Object owner) {
        // Carries the app id as a param as well as in the headers.
        send(post(owner, "/user/project").params("appid", AppContext.getAppId()), null);
    }

    public static void requestDeviceAction(Object owner, String deviceCode) {
        // Unlike the other reports, the reply goes to an ActivateCallback instead of being
        // dropped.
        send(post(owner, "/user/device").params("deviceCode", deviceCode).params("platform", 2), new ActivateCallback());
    }

    public static void checkUpdate(Object owner, AbsCallback<?> callback) {
        get(owner, "/app/checkUpdate").params("platform", 2).params("appid", AppContext.getAppId()).execute(callback);
    }

    public static void fetchRawData(Object owner, AbsCallback<?> callback) {
        get(owner, "/app/rawData").execute(callback);
    }

    public static void getSignInMsg(Object owner, AbsCallback<?> callback) {
        get(owner, "/user/signInMsg").execute(callback);
    }

    public static void postEvents(String json, AbsCallback<?> callback) {
        // No owner, so no page can cancel it; the events go as one JSON string under "data".
        post(null, "/statis/events").params("data", json).execute(callback);
    }

    /**
     * Sends an error line to the server while the account is online, so errors of a running app
     * reach it; other lines stay local.
     */
    public static void uploadLogIfOnline(String error, String level) {
        // getCurrentHeaders refreshes from the account first, so a signed-out state, or one with
        // an empty token, sends nothing.
        if (TextUtils.isEmpty(getCurrentHeaders().get("token"))) {
            return;
        }
        // Sent with no owner and no reply handling.
        send(post(null, "/log/report").params("error", error).params("level", level), null);
    }

    /**
     * Uploads log files and waits for the reply; null when it fails.
     */
    public static UploadFileUtils.UploadResult buildUploadRequest(Map<String, String> params, List<UploadFile> files) {
        // Unlike the rest, this goes through UploadFileUtils with the full address and returns
        // that call's result.
        return UploadFileUtils.uploadFiles(ApiUrls.api("/log/upload"), params, files);
    }

    public static void submitNewUserGuide(Object owner, NewUserGuideInfo info, AbsCallback<?> callback) {
        // The guide's tags and users are joined with commas, for example tags [2, 5] sent as
        // "2,5".
        post(owner, "/user/newUserGuide").params("step", info.getStep()).params("tags", join(info.getTags()))
                .params("users", join(info.getUsers())).params("helloId", info.getHelloId()).execute(callback);
    }

    public static void getInterestedTags(Object owner, AbsCallback<?> callback) {
        get(owner, "/user/interestedTags").execute(callback);
    }

    public static void getInterestedUsers(Object owner, AbsCallback<?> callback) {
        get(owner, "/user/interestedUsers").execute(callback);
    }

    public static void getHelloInfo(Object owner, int id, AbsCallback<?> callback) {
        get(owner, "/user/helloInfo").params("id", id).execute(callback);
    }

    public static void requestExtend(Object owner, int type, AbsCallback<?> callback) {
        get(owner, "/app/extend").params("type", type).execute(callback);
    }

    /**
     * The splash's launch tips and extend config.
     */
    public static void requestPopInfo(Object owner, AbsCallback<?> callback) {
        get(owner, "/subapp/popinfo").execute(callback);
    }

    public static void requestWtDiscoverOpt(Object owner, int type, AbsCallback<?> callback) {
        get(owner, "/discover/options").params("type", type).execute(callback);
    }

    // ---- users, friends and fans ----

    public static void requestVisitUser(Object owner, int pager, int uid, AbsCallback<?> callback) {
        get(owner, "/user/info").params("pager", pager).params("uid", uid).execute(callback);
    }

    public static void addFriend(Object owner, int uid, AbsCallback<?> callback) {
        // Following and unfollowing use separate endpoints with the same single uid param.
        post(owner, "/relation/follow").params("uid", uid).execute(callback);
    }

    public static void removeFriend(Object owner, int uid, AbsCallback<?> callback) {
        post(owner, "/relation/unfollow").params("uid", uid).execute(callback);
    }

    public static void getFansList(Object owner, int uid, int type, String orderKey, AbsCallback<?> callback) {
        get(owner, "/relation/fans").params("uid", uid).params("type", type).params("orderKey", orderKey).execute(callback);
    }

    public static void getCategoryList(Object owner, int from, int uid, int flag, int categoryId, String orderKey,
                                       AbsCallback<?> callback) {
        get(owner, "/relation/followList").params("from", from).params("uid", uid).params("flag", flag).params("categoryId", categoryId)
                .params("orderKey", orderKey).execute(callback);
    }

    public static void requestFriendsList(Object owner, int type, AbsCallback<?> callback) {
        get(owner, "/relation/friends").params("type", type).execute(callback);
    }

    public static void requestGoodFriends(Object owner, int type, int tId, AbsCallback<?> callback) {
        get(owner, "/relation/goodFriends").params("type", type).params("tid", tId).execute(callback);
    }

    public static void getRecommendFollowUsers(Object owner, String url, int type, int size, String orderKey,
                                               AbsCallback<?> callback) {
        // Uses the server-given full address as it stands but adds the tag and headers itself, the
        // same way get does.
        OkGo.get(url).tag(tagOf(owner)).headers(getCurrentHeaders()).params("type", type).params("size", size)
                .params("orderKey", orderKey).execute(callback);
    }

    /**
     * The ids go as one comma-separated param.
     */
    public static void getUsersByIds(Object owner, List<Integer> ids, AbsCallback<?> callback) {
        get(owner, "/user/listByIds").params("ids", join(ids)).execute(callback);
    }

    public static void fetchUsersSorted(Object owner, int uid, int type, String orderKey, String sort, String keyword,
                                        AbsCallback<?> callback) {
        get(owner, "/user/search").params("uid", uid).params("type", type).params("orderKey", orderKey).params("sort", sort)
                .params("keyword", keyword).execute(callback);
    }

    public static GetRequest buildKeywordRequest(Object owner, int type, String keyword) {
        // Returned unsent, so the caller decides when to send it and with which callback.
        return get(owner, "/user/searchByKeyword").params("type", type).params("keyword", keyword);
    }

    public static void requestPhoneContacts(Object owner, int type, String keyword, AbsCallback<?> callback) {
        get(owner, "/user/phoneContacts").params("type", type).params("keyword", keyword).execute(callback);
    }

    public static void banUser(Object owner, int gId, int uid, int operatorUid, int type, int status, AbsCallback<?> callback) {
        // operatorUid is sent next to the target uid, so the server is told both the user acted on
        // and the one acting.
        post(owner, "/community/banUser").params("gid", gId).params("uid", uid).params("operatorUid", operatorUid).params("type", type)
                .params("status", status).execute(callback);
    }

    public static void kickUser(Object owner, int gId, int uid, AbsCallback<?> callback) {
        post(owner, "/community/kickUser").params("gid", gId).params("uid", uid).execute(callback);
    }

    // ---- communities and games ----

    public static void fetchCommunityInfo(Object owner, int loadType, AbsCallback<?> callback) {
        get(owner, "/community/info").params("loadType", loadType).execute(callback);
    }

    public static void fetchCommunityInfoByType(Object owner, int loadType, int type, AbsCallback<?> callback) {
        get(owner, "/community/info").params("loadType", loadType).params("type", type).execute(callback);
    }

    public static void fetchCommunityList(Object owner, int uid, String orderKey, AbsCallback<?> callback) {
        get(owner, "/community/list").params("uid", uid).params("orderKey", orderKey).execute(callback);
    }

    public static void fetchCommunityMembers(Object owner, int gId, String orderKey, AbsCallback<?> callback) {
        get(owner, "/community/members").params("gid", gId).params("orderKey", orderKey).execute(callback);
    }

    public static void fetchFlagged(Object owner, int loadType, int flag, int type, AbsCallback<?> callback) {
        get(owner, "/community/flagged").params("loadType", loadType).params("flag", flag).params("type", type).execute(callback);
    }

    public static void fetchMessages(Object owner, int loadType, int type, String orderKey, AbsCallback<?> callback) {
        get(owner, "/message/list").params("loadType", loadType).params("type", type).params("orderKey", orderKey)
                .execute(callback);
    }

    public static void getCommunityList(Object owner, int type, int gId, long lastTime, int num, int refreshType,
                                        int page, String orderKey, AbsCallback<?> callback) {
        get(owner, "/community/posts").params("type", type).params("gid", gId).params("lastTime", lastTime).params("num", num)
                .params("refreshType", refreshType).params("page", page).params("orderKey", orderKey).execute(callback);
    }

    /**
     * toastModulesDesc is sent as its String.valueOf text, so a null value goes as "null".
     */
    public static void getCommunityList(Object owner, String keyword, int type, int gId, long lastTime, int num,
                                        int refreshType, int page, String orderKey, Object toastModulesDesc,
                                        AbsCallback<?> callback) {
        get(owner, "/community/posts").params("keyword", keyword).params("type", type).params("gid", gId)
                .params("lastTime", lastTime).params("num", num).params("refreshType", refreshType).params("page", page)
                .params("orderKey", orderKey).params("toastModulesDesc", String.valueOf(toastModulesDesc))
                .execute(callback);
    }

    public static void getCommunityTags(Object owner, int gId, String keyword, String content, AbsCallback<?> callback) {
        get(owner, "/community/tags").params("gid", gId).params("keyword", keyword).params("content", content)
                .execute(callback);
    }

    public static void removeGameUser(Object owner, int gId, int uid, AbsCallback<?> callback) {
        post(owner, "/community/exit").params("gid", gId).params("uid", uid).execute(callback);
    }

    public static void followGames(List<BaseGame> games, int flag, AbsCallback<?> callback) {
        // Has no owner, so the request's tag is null.
        followGamesForUser(null, games, flag, callback);
    }

    public static void followGamesForUser(Object owner, List<BaseGame> games, int flag, AbsCallback<?> callback) {
        // All gids go in one request as a comma-separated list, for example "11,42".
        post(owner, "/game/follow").params("gids", gameIds(games)).params("flag", flag).execute(callback);
    }

    /**
     * Read from the cache first, under the key FollowGameModelImpl writes the local list to, then
     * from the server.
     */
    public static void requestCommunityGameListsFlagged(Object owner, long newestId, boolean refresh,
                                                        AbsCallback<?> callback) {
        // Built by hand because it needs a cache key and cache mode. With
        // FIRST_CACHE_THEN_REQUEST, OkGo can call back twice: first with the stored entry, then
        // with the server's reply.
        OkGo.get(ApiUrls.getFollowGamesUrl()).tag(tagOf(owner)).headers(getCurrentHeaders())
                .cacheKey(ApiUrls.getFollowGamesUrl() + "?uid=" + AppContext.getInstance().getAccountUid())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("newestId", newestId).params("refresh", refresh ? 1 : 0)
                .execute(callback);
    }

    public static BaseRequest postGame(Object owner, Game game) {
        PostRequest request = post(owner, "/game/create");
        // Every non-null field of the game goes as a form param; the request is returned unsent.
        putFields(request, game);
        return request;
    }

    public static BaseRequest updateGame(Object owner, Game game) {
        PostRequest request = post(owner, "/game/update");
        // Same field conversion as postGame, sent to the update endpoint.
        putFields(request, game);
        return request;
    }

    // ---- posts, replies and votes ----

    public static PostRequest buildRecommendRequest(Object owner, Recommend recommend) {
        // Returned unsent; the caller adds the body params and sends it.
        return post(owner, "/post/create").params("gid", recommend.getGId()).params("title", recommend.getTitle())
                .params("sid", recommend.getSId());
    }

    public static PostRequest buildTopicRequest(Object owner, Recommend recommend) {
        // Only the id is set here; the caller adds the rest.
        return post(owner, "/post/comment").params("id", recommend.getId());
    }

    public static BaseRequest buildSearchRequest(Object owner, String keyword, int loadType, int gId, String orderKey, int num,
                                         int flag, int threadType) {
        // Returned unsent, so a caller can send it again, for example for the next page.
        return get(owner, "/post/search").params("keyword", keyword).params("loadType", loadType).params("gid", gId)
                .params("orderKey", orderKey).params("num", num).params("flag", flag).params("threadType", threadType);
    }

    /**
     * Sent at once; the page keeps the request and sends it again with other params.
     */
    public static BaseRequest getRecommendList(Object owner, int loadType, int categoryId, String orderKey, AbsCallback<?> callback) {
        GetRequest request = get(owner, "/recommend/list").params("loadType", loadType);
        // A zero or negative category sends no id, so categoryId 0 gives only loadType and
        // orderKey.
        if (categoryId > 0) {
            request.params("id", categoryId);
        }
        request.params("orderKey", orderKey);
        request.execute(callback);
        return request;
    }

    public static void getRecommendList(Object owner, int loadType, int uid, String orderKey, int num,
                                        AbsCallback<?> callback) {
        get(owner, "/recommend/user").params("loadType", loadType).params("uid", uid).params("orderKey", orderKey).params("num", num)
                .execute(callback);
    }

    public static BaseRequest getRecommendByTid(Object owner, int orderType, int tId, String orderKey, AbsCallback<?> callback) {
        // Sent at once and also returned to the caller.
        GetRequest request = get(owner, "/recommend/topic").params("orderType", orderType).params("tid", tId).params("orderKey", orderKey);
        request.execute(callback);
        return request;
    }

    public static void getRecommendByTag(Object owner, int position, String tags, String lastId, AbsCallback<?> callback) {
        get(owner, "/recommend/tag").params("position", position).params("tags", tags).params("lastId", lastId)
                .execute(callback);
    }

    public static void getRecommendByType(Object owner, int page, int type, int flag, int collectionId, String lastId,
                                          AbsCallback<?> callback) {
        get(owner, "/recommend/type").params("page", page).params("type", type).params("flag", flag).params("collectionId", collectionId)
                .params("lastId", lastId).execute(callback);
    }

    public static void getRecommendByUniId(Object owner, int id, String uniId, String sourceTag, AbsCallback<?> callback) {
        get(owner, "/recommend/uni").params("id", id).params("uniId", uniId).params("sourceTag", sourceTag)
                .execute(callback);
    }

    /**
     * The caller's map goes in first, then the named params.
     */
    public static void getPostDetail(Object owner, int requestType, int tId, int floorType, int pcId, int floorOrder,
                                     int pageIndex, String orderPageKey, Map<String, String> params,
                                     AbsCallback<?> callback) {
        get(owner, "/post/detail").params(params).params("requestType", requestType).params("tid", tId)
                .params("floorType", floorType).params("pcid", pcId).params("floorOrder", floorOrder).params("pageIndex", pageIndex)
                .params("orderPageKey", orderPageKey).execute(callback);
    }

    public static void getReplyPosts(Object owner, int loadType, int floorId, int pid, int judgeUid, int pageFlag,
                                     String orderKey, AbsCallback<?> callback) {
        get(owner, "/post/replies").params("loadType", loadType).params("floorId", floorId).params("pid", pid)
                .params("judgeUid", judgeUid).params("pageFlag", pageFlag).params("orderKey", orderKey).execute(callback);
    }

    public static void postCreateReply(Object owner, int tId, int pid, int authorUid, String content, int uid,
                                       int cpid, String extra, AbsCallback<?> callback) {
        // The extra argument goes to the server under the name "key".
        post(owner, "/post/reply").params("tid", tId).params("pid", pid).params("authorUid", authorUid).params("content", content)
                .params("uid", uid).params("cpid", cpid).params("key", extra).execute(callback);
    }

    public static void deletePost(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/delete").params("tid", tId).execute(callback);
    }

    public static void deletePost(Object owner, int tId, String reason, AbsCallback<?> callback) {
        // Same as the two-argument form, with a reason text added.
        post(owner, "/post/delete").params("tid", tId).params("reason", reason).execute(callback);
    }

    public static void deletePostWithReason(Object owner, int authorUid, int tId, int reason, AbsCallback<?> callback) {
        post(owner, "/post/deleteWithReason").params("authorUid", authorUid).params("tid", tId).params("reason", reason)
                .execute(callback);
    }

    public static void deletePostWithReason(Object owner, int tId, int operateType, List<String> reasons,
                                            AbsCallback<?> callback) {
        // Several reasons go as one comma-joined param, for example "spam,abuse".
        post(owner, "/post/deleteWithReason").params("tid", tId).params("operateType", operateType)
                .params("reasons", join(reasons)).execute(callback);
    }

    public static void deleteRidRecord(Object owner, int authorUid, int tId, int reason, AbsCallback<?> callback) {
        post(owner, "/post/deleteRecord").params("authorUid", authorUid).params("tid", tId).params("reason", reason)
                .execute(callback);
    }

    public static void applyDeletePost(Object owner, String uniId, Map<String, String> params, String reason,
                                       AbsCallback<?> callback) {
        // The caller's map goes in first, then uniId and reason.
        post(owner, "/post/applyDelete").params(params).params("uniId", uniId).params("reason", reason)
                .execute(callback);
    }

    public static void removeById(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/remove").params("tid", tId).execute(callback);
    }

    public static void deleteComment(Object owner, int floor, int postId, AbsCallback<?> callback) {
        post(owner, "/post/deleteComment").params("floor", floor).params("pid", postId).execute(callback);
    }

    public static void deleteReply(Object owner, int floor, int replyId, AbsCallback<?> callback) {
        post(owner, "/post/deleteReply").params("floor", floor).params("id", replyId).execute(callback);
    }

    public static void lockPost(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/lock").params("tid", tId).execute(callback);
    }

    public static void unlockPost(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/unlock").params("tid", tId).execute(callback);
    }

    /**
     * Uses the same path as lockPost but with GET, so it reads the lock instead of setting it.
     */
    public static void getPostLock(Object owner, int tId, AbsCallback<?> callback) {
        get(owner, "/post/lock").params("tid", tId).execute(callback);
    }

    public static void setPostTop(Object owner, int tId, int option, AbsCallback<?> callback) {
        post(owner, "/post/top").params("tid", tId).params("option", option).execute(callback);
    }

    public static void setPostAction(Object owner, int tId, int action, AbsCallback<?> callback) {
        post(owner, "/post/action").params("tid", tId).params("action", action).execute(callback);
    }

    public static void setRecommend(Object owner, CommunityActionHelper.ICommunityModel model, AbsCallback<?> callback) {
        // Sends the model's current canRecommend value, read from the model at the time of the
        // call.
        post(owner, "/post/recommend").params("tid", model.getTId()).params("canRecommend", model.getCanRecommend())
                .execute(callback);
    }

    public static void updateTagTopic(Object owner, int tId, int elite, AbsCallback<?> callback) {
        post(owner, "/post/elite").params("tid", tId).params("elite", elite).execute(callback);
    }

    public static void addFavor(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/favor").params("tid", tId).execute(callback);
    }

    public static void cancelFavor(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/post/cancelFavor").params("id", id).execute(callback);
    }

    public static void setFavorState(Object owner, int id, int type, boolean favor, AbsCallback<?> callback) {
        // The boolean goes as 1 or 0.
        post(owner, "/post/favorState").params("id", id).params("type", type).params("favor", favor ? 1 : 0).execute(callback);
    }

    public static void putPwFC(Object owner, int id, int type, AbsCallback<?> callback) {
        post(owner, "/favor/add").params("id", id).params("type", type).execute(callback);
    }

    public static void postPwFCRecord(Object owner, int id, int type, AbsCallback<?> callback) {
        post(owner, "/favor/cancel").params("id", id).params("type", type).execute(callback);
    }

    public static void sendComment(Object owner, int type, int id, int toUid, int toId, String content, String key,
                                   AbsCallback<?> callback) {
        post(owner, "/comment/send").params("type", type).params("id", id).params("toUid", toUid).params("toId", toId)
                .params("content", content).params("key", key).execute(callback);
    }

    public static void getRidReplies(Object owner, int type, int rid, int rootId, int page, AbsCallback<?> callback) {
        get(owner, "/comment/list").params("type", type).params("rid", rid).params("rootId", rootId).params("page", page)
                .execute(callback);
    }

    public static void postItemRequest(Object owner, int commentId, AbsCallback<?> callback) {
        // Sent through send, so a null callback is allowed and the reply is then dropped.
        send(post(owner, "/comment/delete").params("id", commentId), callback);
    }

    public static void sendCandy(Object owner, int tId, AbsCallback<?> callback) {
        post(owner, "/post/candy").params("tid", tId).execute(callback);
    }

    public static void setCandy(Object owner, String uniId, int num, AbsCallback<?> callback) {
        post(owner, "/unify/candy").params("uniId", uniId).params("num", num).execute(callback);
    }

    public static void collect(Object owner, int type, int tId, int commentNum, AbsCallback<?> callback) {
        // Posts to the same add endpoint as addCollection but with commentNum instead of a collect
        // id.
        post(owner, "/collect/add").params("type", type).params("tid", tId).params("commentNum", commentNum).execute(callback);
    }

    public static void cancelCollect(Object owner, int collectId, int tId, AbsCallback<?> callback) {
        post(owner, "/collect/cancel").params("id", collectId).params("tid", tId).execute(callback);
    }

    public static void voteReply(Object owner, int voteId, String voteItem, AbsCallback<?> callback) {
        post(owner, "/vote/submit").params("voteId", voteId).params("item", voteItem).execute(callback);
    }

    public static void votePost(Object owner, int id, int favor, AbsCallback<?> callback) {
        post(owner, "/post/vote").params("id", id).params("favor", favor).execute(callback);
    }

    public static void createStory(Object owner, String storyJson, AbsCallback<?> callback) {
        post(owner, "/story/create").params("story", storyJson).execute(callback);
    }

    public static void getPreviewPublish(Object owner, AbsCallback<?> callback) {
        get(owner, "/post/previewPublish").execute(callback);
    }

    public static void getQuickVoice(Object owner, AbsCallback<?> callback) {
        get(owner, "/voice/quick").execute(callback);
    }

    public static void sendVoice(Object owner, int voiceId, int tId, String token, AbsCallback<?> callback) {
        // The token is a plain form param here, separate from the token header.
        post(owner, "/voice/send").params("voiceId", voiceId).params("tid", tId).params("token", token).execute(callback);
    }

    public static void getRedEnvelopeHistory(Object owner, int type, int tId, String orderKey, AbsCallback<?> callback) {
        get(owner, "/redpacket/history").params("type", type).params("tid", tId).params("orderKey", orderKey).execute(callback);
    }

    public static void getGameStrategyList(Object owner, int loadType, int gId, int tagId, int lastId, int num, int type,
                                           AbsCallback<?> callback) {
        get(owner, "/strategy/list").params("loadType", loadType).params("gid", gId).params("tagId", tagId).params("lastId", lastId)
                .params("num", num).params("type", type).execute(callback);
    }

    public static void getNewGameStrategy(Object owner, int loadType, int gZoneId, int tagId, int lastId, int num,
                                          int type, AbsCallback<?> callback) {
        get(owner, "/strategy/new").params("loadType", loadType).params("gZoneId", gZoneId).params("tagId", tagId)
                .params("lastId", lastId).params("num", num).params("type", type).execute(callback);
    }

    /**
     * Uses the caller's cache mode instead of OkGo's default for this request.
     */
    public static void getGameStrategies(Object owner, CacheMode cacheMode, int category, int num, int type,
                                         int lastId, int flag, String module, String keyword, AbsCallback<?> callback) {
        get(owner, "/strategy/search").cacheMode(cacheMode).params("category", category).params("num", num).params("type", type)
                .params("lastId", lastId).params("flag", flag).params("module", module).params("keyword", keyword)
                .execute(callback);
    }

    public static void claimCard(Object owner, int type, int cardId, AbsCallback<?> callback) {
        post(owner, "/card/claim").params("type", type).params("cardId", cardId).execute(callback);
    }

    public static void giveCard(Object owner, int toUid, int cardId, AbsCallback<?> callback) {
        post(owner, "/card/give").params("toUid", toUid).params("cardId", cardId).execute(callback);
    }

    public static void getGameGiftList(Object owner, int loadType, String keyword, int giftType, int num, int giftId,
                                       AbsCallback<?> callback) {
        get(owner, "/gift/list").params("loadType", loadType).params("keyword", keyword).params("giftType", giftType)
                .params("num", num).params("giftId", giftId).execute(callback);
    }

    public static void getGameGiftPage(Object owner, int type, int num, int minId, AbsCallback<?> callback) {
        get(owner, "/gift/mine").params("type", type).params("num", num).params("minId", minId).execute(callback);
    }

    public static void getTransactionRecords(Object owner, int startId, int loadType, int lastId, int num, int type,
                                             AbsCallback<?> callback) {
        get(owner, "/user/transactions").params("startId", startId).params("loadType", loadType).params("lastId", lastId)
                .params("num", num).params("type", type).execute(callback);
    }

    public static void activatePrKey(Object owner, String key, AbsCallback<?> callback) {
        post(owner, "/pr/activate").params("key", key).execute(callback);
    }

    public static void collectComic(Object owner, int id, int collect, AbsCallback<?> callback) {
        post(owner, "/comic/collect").params("id", id).params("collect", collect).execute(callback);
    }

    // ---- unified items and server-given links ----

    public static void requestLink(Object owner, LinkModel link, AbsCallback<?> callback) {
        // Everything comes from the link: method, address and params.
        link(owner, link).execute(callback);
    }

    public static void requestCommonList(Object owner, int loadType, LinkModel link, String orderKey, AbsCallback<?> callback) {
        BaseRequest request = link(owner, link).params("loadType", loadType).params("orderKey", orderKey);
        // a list under one parent (a family's bonus-pool records) names that parent by its id
        if (link.getParentId() > 0) {
            // Only a positive parent id is sent, so 0 leaves the id out.
            request.params("id", link.getParentId());
        }
        request.execute(callback);
    }

    public static void getUnifyListByModel(Object owner, LinkModel link, int type, String orderKey, int loadType,
                                           AbsCallback<?> callback) {
        // The list params are added after the link's own.
        link(owner, link).params("type", type).params("orderKey", orderKey).params("loadType", loadType).execute(callback);
    }

    public static void getUnifyList(Object owner, String module, int type, int id, String orderKey, int loadType,
                                    AbsCallback<?> callback) {
        get(owner, "/unify/list").params("module", module).params("type", type).params("id", id).params("orderKey", orderKey)
                .params("loadType", loadType).execute(callback);
    }

    public static void getChannelDetail(Object owner, int gId, LinkModel link, AbsCallback<?> callback) {
        // Adds the gid to the link's params.
        link(owner, link).params("gid", gId).execute(callback);
    }

    public static void getClockInRank(Object owner, LinkModel link, AbsCallback<?> callback) {
        link(owner, link).execute(callback);
    }

    public static void getFamilyBonus(Object owner, LinkModel link, AbsCallback<?> callback) {
        link(owner, link).execute(callback);
    }

    public static void getUnifyDetail(Object owner, String uniId, AbsCallback<?> callback) {
        post(owner, "/unify/follow").params("uniId", uniId).execute(callback);
    }

    public static void getUnifyInfo(Object owner, String uniId, AbsCallback<?> callback) {
        post(owner, "/unify/delete").params("uniId", uniId).execute(callback);
    }

    public static void getUnifyStats(Object owner, String uniId, AbsCallback<?> callback) {
        post(owner, "/unify/close").params("uniId", uniId).execute(callback);
    }

    public static void postUnifyOption(Object owner, String uniId, Map<String, String> params, AbsCallback<?> callback) {
        // The caller's map goes in first, then uniId.
        post(owner, "/unify/option").params(params).params("uniId", uniId).execute(callback);
    }

    public static void setUnifyEnabled(Object owner, String uniId, int enable, AbsCallback<?> callback) {
        post(owner, "/unify/recommend").params("uniId", uniId).params("enable", enable).execute(callback);
    }

    public static void reportUnify(Object owner, String target, int reasonType, String reason, AbsCallback<?> callback) {
        post(owner, "/unify/report").params("target", target).params("reasonType", reasonType).params("reason", reason)
                .execute(callback);
    }

    // ---- short links ----

    public static void requestShortUrl(Object owner, String url, AbsCallback<?> callback) {
        post(owner, "/url/short").params("url", url).execute(callback);
    }

    public static void shortenUrl(Object owner, String url, AbsCallback<?> callback) {
        // Same request as requestShortUrl.
        requestShortUrl(owner, url, callback);
    }

    public static void expandUrl(Object owner, String url, AbsCallback<?> callback) {
        get(owner, "/url/long").params("url", url).execute(callback);
    }

    // ---- collections ----

    public static void getCollectionCategories(Object owner, AbsCallback<?> callback) {
        get(owner, "/gather/categories").execute(callback);
    }

    public static void getCollectionTypeList(Object owner, int type, int userFlag, int object, int page,
                                             String operation, AbsCallback<?> callback) {
        get(owner, "/gather/typeList").params("type", type).params("userFlag", userFlag).params("object", object).params("page", page)
                .params("operation", operation).execute(callback);
    }

    public static void getCollectionTypeListByParams(Object owner, int type, Map<String, String> params,
                                                     AbsCallback<?> callback) {
        get(owner, "/gather/typeList").params(params).params("type", type).execute(callback);
    }

    public static void getCollectionSecondTypeList(Object owner, int type, Map<String, String> params,
                                                   AbsCallback<?> callback) {
        get(owner, "/gather/secondTypeList").params(params).params("type", type).execute(callback);
    }

    public static void getCollectionsDetail(Object owner, int id, long editTime, AbsCallback<?> callback) {
        get(owner, "/gather/detail").params("id", id).params("editTime", editTime).execute(callback);
    }

    public static void deleteCollection(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/gather/uncollect").params("id", id).execute(callback);
    }

    public static void submitCollectionRequest(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/gather/collect").params("id", id).execute(callback);
    }

    public static void deleteCollectionItem(Object owner, int collectionId, int categoryId, AbsCallback<?> callback) {
        post(owner, "/gather/deleteItem").params("id", collectionId).params("categoryId", categoryId).execute(callback);
    }

    public static void sendTransfer(Object owner, int id, int num1, int num2, int num3, int num4, int num5,
                                    AbsCallback<?> callback) {
        // The five numbers go under their own names, num1 to num5.
        post(owner, "/gather/transfer").params("id", id).params("num1", num1).params("num2", num2).params("num3", num3).params("num4", num4)
                .params("num5", num5).execute(callback);
    }

    public static void submitCollectionPayment(Object owner, int collectionId, int gId, int uid, int count,
                                               AbsCallback<?> callback) {
        post(owner, "/gather/pay").params("id", collectionId).params("gid", gId).params("uid", uid).params("count", count)
                .execute(callback);
    }

    public static void submitCollectionPurchase(Object owner, int categoryId, CollectionCategoryModel category,
                                                AbsCallback<?> callback) {
        // The price and auth type are read from the category model, while categoryId comes from
        // the argument.
        post(owner, "/gather/auth").params("categoryId", categoryId).params("authType", category.getAuthType())
                .params("price", category.getPrice()).execute(callback);
    }

    public static void updateCollectionTags(Object owner, int categoryId, String tagsJson, AbsCallback<?> callback) {
        post(owner, "/gather/tags").params("categoryId", categoryId).params("tags", tagsJson).execute(callback);
    }

    public static void updateCollectionTransaction(Object owner, int id, int categoryId, int authType, int price,
                                                   int lastTid, AbsCallback<?> callback) {
        post(owner, "/gather/transaction").params("id", id).params("categoryId", categoryId).params("authType", authType)
                .params("price", price).params("lastTid", lastTid).execute(callback);
    }

    public static void getMyCollection(Object owner, int type, String orderKey, AbsCallback<?> callback) {
        get(owner, "/collect/mine").params("type", type).params("orderKey", orderKey).execute(callback);
    }

    public static void addCollection(Object owner, int type, int id, int collectId, AbsCallback<?> callback) {
        // The target id goes as "tid" and the collect id as "id".
        post(owner, "/collect/add").params("type", type).params("tid", id).params("id", collectId).execute(callback);
    }

    public static void cancelCollection(Object owner, int collectId, int targetId, AbsCallback<?> callback) {
        post(owner, "/collect/cancel").params("id", collectId).params("tid", targetId).execute(callback);
    }

    /**
     * The changed fields of a collection, unsent: the params stay empty when nothing changed. A
     * collection without an original is sent whole.
     */
    public static BaseRequest buildCollectionSaveRequest(Object owner, CollectionsDetailModel detail,
                                                 CollectionsDetailModel original) {
        // The id is in the query string, not the form, so a request with no changed fields still
        // names the collection.
        PostRequest request = OkGo.post(ApiUrls.api("/gather/save?id=" + detail.getId()));
        request.tag(tagOf(owner));
        request.headers(getCurrentHeaders());
        // TextUtils.equals treats two nulls as equal, so a name null in both sends nothing. A null
        // original sends all five fields.
        if (original == null || !TextUtils.equals(detail.getName(), original.getName())) {
            request.params("name", detail.getName());
        }
        if (original == null || !TextUtils.equals(detail.getIntro(), original.getIntro())) {
            request.params("intro", detail.getIntro());
        }
        if (original == null || !TextUtils.equals(detail.getCover(), original.getCover())) {
            request.params("cover", detail.getCover());
        }
        // Categories are compared by id, so both category models must be non-null when an original
        // is given.
        if (original == null || detail.getCategoryModel().getId() != original.getCategoryModel().getId()) {
            request.params("categoryId", detail.getCategoryModel().getId());
        }
        // Example: if only the intro and the tags changed, the form carries just intro and tags.
        if (original == null || !TextUtils.equals(detail.getTagIdsText(), original.getTagIdsText())) {
            request.params("tags", detail.getTagIdsText());
        }
        return request;
    }

    public static PostRequest getFeedbackList(Object owner) {
        // Returned unsent with no params; the caller adds the feedback fields and sends it.
        return post(owner, "/feedback/add");
    }

    public static void getRewardListByGid(Object owner, int type, int page, String orderKey, AbsCallback<?> callback) {
        get(owner, "/reward/list").params("type", type).params("page", page).params("orderKey", orderKey).execute(callback);
    }

    public static void getRewardListByGidPath(Object owner, int type, int page, String orderKey, AbsCallback<?> callback) {
        get(owner, "/reward/page").params("type", type).params("page", page).params("orderKey", orderKey).execute(callback);
    }

    public static void getRewardListByFlag(Object owner, int aid, String orderKey, int traceType, int flag, int type,
                                           String activityName, AbsCallback<?> callback) {
        get(owner, "/reward/medals").params("aid", aid).params("orderKey", orderKey).params("traceType", traceType)
                .params("flag", flag).params("type", type).params("activityName", activityName).execute(callback);
    }

    public static void getHonourList(Object owner, int type, int ownerId, String orderKey, AbsCallback<?> callback) {
        get(owner, "/organization/honours").params("type", type).params("ownerId", ownerId).params("orderKey", orderKey)
                .execute(callback);
    }

    public static void getOrganization(Object owner, int type, AbsCallback<?> callback) {
        get(owner, "/organization/list").params("type", type).execute(callback);
    }

    // ---- families ----

    public static void getFamilyDetail(Object owner, int fid, String target, AbsCallback<?> callback) {
        get(owner, "/family/detail").params("fid", fid).params("target", target).execute(callback);
    }

    public static void applyJoinFamily(Object owner, int fid, AbsCallback<?> callback) {
        post(owner, "/family/join").params("fid", fid).execute(callback);
    }

    public static void createFamily(Object owner, String name, String icon, String cover, String intro, int joinType,
                                    int showType, AbsCallback<?> callback) {
        // The path comes from ApiUrls.getFamilyCreateApi and then goes through the same
        // ApiUrls.api step as every other post.
        post(owner, ApiUrls.getFamilyCreateApi()).params("name", name).params("icon", icon).params("cover", cover)
                .params("intro", intro).params("joinType", joinType).params("showType", showType).execute(callback);
    }

    public static void updateFamily(Object owner, int fid, String name, String icon, String cover, String intro,
                                    int joinType, int showType, AbsCallback<?> callback) {
        post(owner, "/family/update").params("fid", fid).params("name", name).params("icon", icon).params("cover", cover)
                .params("intro", intro).params("joinType", joinType).params("showType", showType).execute(callback);
    }

    public static void getBonus(Object owner, int ticketId, AbsCallback<?> callback) {
        get(owner, "/family/bonus").params("ticketId", ticketId).execute(callback);
    }

    public static void updateFamilyPrice(Object owner, int ticketId, int number, int price, AbsCallback<?> callback) {
        // The ticket, the number and the price go together in one exchange request.
        post(owner, "/family/exchange").params("ticketId", ticketId).params("number", number).params("price", price)
                .execute(callback);
    }

    public static void getSimpleData(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/family/obtainBonus").params("id", id).execute(callback);
    }

    public static void sendCoin(Object owner, int id, int coin, AbsCallback<?> callback) {
        post(owner, "/family/sendCoin").params("id", id).params("coin", coin).execute(callback);
    }

    // ---- badges ----

    public static void fetchBadgeRank(Object owner, String orderKey, AbsCallback<?> callback) {
        get(owner, "/badge/rank").params("orderKey", orderKey).execute(callback);
    }

    public static void fetchUserBadge(Object owner, int badgeId, int uid, AbsCallback<?> callback) {
        get(owner, "/badge/detail").params("id", badgeId).params("uid", uid).execute(callback);
    }

    public static void fetchUserBadges(Object owner, int uid, int type, String lastId, int flag, int categoryId,
                                       AbsCallback<?> callback) {
        get(owner, "/badge/list").params("uid", uid).params("type", type).params("lastId", lastId).params("flag", flag)
                .params("categoryId", categoryId).execute(callback);
    }

    public static void getUserRecommendRank(Object owner, int categoryId, String url, AbsCallback<?> callback) {
        // Uses the server-given full address as it stands, with the tag and headers added by hand.
        OkGo.get(url).tag(tagOf(owner)).headers(getCurrentHeaders()).params("categoryId", categoryId).execute(callback);
    }

    // ---- videos and photos ----

    public static void requestTagVideos(Object owner, int type, long orderKey, String tags, int flag, int groupId,
                                        int videoId, AbsCallback<?> callback) {
        get(owner, "/video/tag").params("type", type).params("orderKey", orderKey).params("tags", tags).params("flag", flag)
                .params("groupId", groupId).params("videoId", videoId).execute(callback);
    }

    public static void getThreeLayersVideos(Object owner, int type, int flag, int groupId, boolean uploadGroupId,
                                            int categoryId, long orderKey, int num, AbsCallback<?> callback) {
        GetRequest request = get(owner, "/video/short").params("type", type).params("flag", flag);
        // groupId is sent whenever the flag is set, whatever its value, so groupId 0 with the flag
        // true still goes; with the flag false it is left out.
        if (uploadGroupId) {
            request.params("groupId", groupId);
        }
        request.params("categoryId", categoryId).params("orderKey", orderKey).params("num", num).execute(callback);
    }

    public static void requestHomePageByOrder(Object owner, int type, int parentId, long orderKey, int categoryId,
                                              AbsCallback<?> callback) {
        get(owner, "/video/hero").params("type", type).params("parentId", parentId).params("orderKey", orderKey)
                .params("categoryId", categoryId).execute(callback);
    }

    public static void searchVideos(Object owner, int category, String keyword, long orderKey, AbsCallback<?> callback) {
        get(owner, "/video/search").params("category", category).params("keyword", keyword).params("orderKey", orderKey)
                .execute(callback);
    }

    /**
     * An overload that searches by keyword and page, using lastId instead of category and
     * orderKey.
     */
    public static void searchVideos(Object owner, String keyword, int page, long lastId, AbsCallback<?> callback) {
        get(owner, "/video/search").params("keyword", keyword).params("page", page).params("lastId", lastId).execute(callback);
    }

    public static void getYellowPhotoSets(Object owner, int loadType, int num, int id, AbsCallback<?> callback) {
        get(owner, "/photo/sets").params("loadType", loadType).params("num", num).params("id", id).execute(callback);
    }

    public static void getPhotoList(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/photo/join").params("id", id).execute(callback);
    }

    public static void getPhotoWall(Object owner, int id, AbsCallback<?> callback) {
        get(owner, "/photowall/detail").params("id", id).execute(callback);
    }

    public static void getPhotoWallContent(Object owner, int id, AbsCallback<?> callback) {
        post(owner, "/photowall/delete").params("id", id).execute(callback);
    }

    /**
     * A GET for the status, carrying the uid, the id and the type together.
     */
    public static void checkRidStatus(Object owner, int uid, int id, int type, AbsCallback<?> callback) {
        get(owner, "/photowall/status").params("uid", uid).params("id", id).params("type", type).execute(callback);
    }
}
