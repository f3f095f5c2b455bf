/*
 * Builds OkGo GET and POST requests for full addresses, most of them ApiUrls.api paths on the API
 * host. Each request is tagged through ApiRequests.tagOf(owner), given
 * ApiRequests.getCurrentHeaders() when it is built, then run with the caller's callback. Screens
 * that listen for results get them on an event bus instead: tieba posts and messages go on
 * de.greenrobot's EventBus, a game's community on org.greenrobot's. Each success flag there is
 * true only when data came back. refresh is the step after a login that hands the account to
 * ApiRequests.applyAccountHeaders. Several methods only pass on to ApiRequests, or to another
 * method here under a second name.
 */
package com.zallarix.ccplayer.api;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.http.RequestCallback;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetCommunityResult;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetTiebaMessagesResult;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetTieziListResult;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.TiebaMessage;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The requests of the older screens (tieba, labels, login, the profile page and the player), built
 * the same way as ApiRequests. Those whose screens take the result from the event bus post it
 * there.
 */
public class HttpRequests {

    /**
     * Only static methods here, so no instances are made.
     */
    private HttpRequests() {
    }

    /**
     * The url must already be complete, since nothing here adds a host. Headers are read each time
     * a request is built, so a request built before an account change keeps the old headers.
     */
    static GetRequest get(Object owner, String url) {
        GetRequest request = OkGo.get(url);
        request.tag(ApiRequests.tagOf(owner));
        request.headers(ApiRequests.getCurrentHeaders());
        return request;
    }

    /**
     * The same steps as the GET builder, for a POST whose parameters the caller adds afterwards.
     */
    static PostRequest post(Object owner, String url) {
        PostRequest request = OkGo.post(url);
        request.tag(ApiRequests.tagOf(owner));
        request.headers(ApiRequests.getCurrentHeaders());
        return request;
    }

    // ---- login ----

    public static void post(Object owner, String url, AbsCallback<?> callback) {
        // Sends a POST with no parameters to a url the caller has already completed.
        post(owner, url).execute(callback);
    }

    /**
     * The WeChat code and app id go as form parameters to the login path on the API host.
     */
    public static void postWxLogin(Object owner, String code, String wxAppId, AbsCallback<?> callback) {
        post(owner, ApiUrls.api("/user/loginByWx")).params("code", code).params("appid", wxAppId).execute(callback);
    }

    /**
     * After a login: the requests from now on carry the new account, which gets the device's push id.
     */
    public static void refresh(Object owner) {
        // The headers get the new account before the push token is sent.
        ApiRequests.applyAccountHeaders(AppContext.getInstance().getAccount());
        // The whole app context is passed, not owner, so this send is not tied to the caller's
        // tag.
        ApiClient.sendPushToken(AppContext.getInstance());
    }

    // ---- generic lists ----

    public static void get(Object owner, String url, int num, int type, int page, AbsCallback<?> callback) {
        get(owner, url).params("num", num).params("type", type).params("page", page).execute(callback);
    }

    /**
     * action becomes the last segment of the path; for example, action "friends" requests base +
     * "/paged/friends".
     */
    public static void getPagedData(Object owner, boolean refresh, String action, int pageIndex, int pageSize,
                                    AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/paged/" + action)).params("refresh", refresh ? 1 : 0).params("pageIndex", pageIndex)
                .params("pageSize", pageSize).execute(callback);
    }

    /**
     * A refresh asks the server and keeps the list; otherwise the kept list is read, and the server
     * only when there is none.
     */
    public static void getVideoList(Object owner, String url, AbsCallback<?> callback) {
        // A null or empty url means no refresh. Both branches store under the same cache key,
        // getVideoListUrl(), so a list fetched from another refresh url is what later non-refresh
        // calls read. A failed refresh falls back to that kept copy.
        boolean refresh = !TextUtils.isEmpty(url);
        get(owner, refresh ? url : ApiUrls.getVideoListUrl()).cacheKey(ApiUrls.getVideoListUrl())
                .cacheMode(refresh ? CacheMode.REQUEST_FAILED_READ_CACHE : CacheMode.IF_NONE_CACHE_REQUEST).execute(callback);
    }

    /**
     * refresh is sent as 1 or 0; paging runs on the last record id and a count.
     */
    public static void getTransactionRecords(Object owner, boolean refresh, int lastId, int num, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/user/transactions")).params("refresh", refresh ? 1 : 0).params("lastId", lastId).params("num", num)
                .execute(callback);
    }

    /**
     * Asks for one video's link by its index.
     */
    public static void requestVideoLink(Object owner, int index, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/video/link")).params("index", index).execute(callback);
    }

    /**
     * Passes through to ApiRequests.expandUrl unchanged.
     */
    public static void requestLongUrl(Object owner, String url, AbsCallback<?> callback) {
        ApiRequests.expandUrl(owner, url, callback);
    }

    /**
     * Takes no owner, so this request gets no tag from here; it goes straight to
     * ApiRequests.followGames.
     */
    public static void followGames(List<BaseGame> games, int flag, AbsCallback<?> callback) {
        ApiRequests.followGames(games, flag, callback);
    }

    // ---- users ----

    public static void getFriendInfo(Object owner, int uid, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/relation/friendInfo")).params("uid", uid).execute(callback);
    }

    /**
     * The message is sent as text beside the target uid.
     */
    public static void sendFriendRequest(Object owner, int uid, String message, AbsCallback<?> callback) {
        post(owner, ApiUrls.api("/relation/request")).params("uid", uid).params("message", message).execute(callback);
    }

    /**
     * RequestCallbackAdapter wraps the app's RequestCallback so it can be given to OkGo's execute.
     */
    public static void requestUserInfo(Object owner, int uid, RequestCallback<?> callback) {
        get(owner, ApiUrls.api("/user/info")).params("uid", uid).execute(new RequestCallbackAdapter<>(callback));
    }

    /**
     * Pages by lastPage and pageSize for the given uid, with the same adapter around the callback.
     */
    public static void requestPhotoWalls(Object owner, int lastPage, int uid, int pageSize,
                                         RequestCallback<?> callback) {
        get(owner, ApiUrls.api("/photowall/list")).params("lastPage", lastPage).params("uid", uid).params("pageSize", pageSize)
                .execute(new RequestCallbackAdapter<>(callback));
    }

    /**
     * A POST with only the uid, using the same callback adapter.
     */
    public static void requestDeleteFriend(Object owner, int uid, RequestCallback<?> callback) {
        post(owner, ApiUrls.api("/relation/deleteFriend")).params("uid", uid).execute(new RequestCallbackAdapter<>(callback));
    }

    // ---- tieba, posts and labels ----

    /**
     * The result goes to the page on the event bus: load type 0 for the first page (no time
     * given), 1 for a later one.
     */
    public static void getTieziList(Object owner, int gId, String keyword, int createTime, int num, int plugin,
                                    int type) {
        // Here the first page is recognised by a createTime of 0, not by a refresh flag; for
        // example, createTime 1700 gives load type 1.
        final int loadType = createTime == 0 ? 0 : 1;
        get(owner, ApiUrls.api("/tieba/tiezis")).params("gid", gId).params("keyword", keyword).params("createTime", createTime)
                .params("num", num).params("plugin", plugin).params("type", type).execute(new ModelCallback<LzyResponse<Community>>() {
                    // Null data posts false even though the request succeeded.
                    @Override
                    public void onSuccess(LzyResponse<Community> response, Call call, Response rawResponse) {
                        // The de.greenrobot EventBus, not the org.greenrobot one used elsewhere in
                        // this package; the page must subscribe on this bus.
                        de.greenrobot.event.EventBus.getDefault().post(
                                EBGetTieziListResult.getInstance(response.getData() != null, loadType, response.getData()));
                    }

                    @Override
                    public void onFailure(LzyResponse<Community> response, Call call, Response rawResponse, Exception e) {
                        // Failure keeps the same loadType and sends a null list.
                        de.greenrobot.event.EventBus.getDefault().post(EBGetTieziListResult.getInstance(false, loadType, null));
                    }
                });
    }

    /**
     * The result goes to the page on the event bus, with the load type it was asked with.
     */
    public static void getTiebaMessages(Object owner, String url, final int loadType, int num, int actionCode,
                                        int markId) {
        get(owner, url).params("loadType", loadType).params("num", num).params("actionCode", actionCode).params("markId", markId)
                .execute(new ModelCallback<LzyResponse<ArrayList<TiebaMessage>>>() {
                    /** The messages are read by their own parser (TiebaMessage.init), not by field names. */
                    @Override
                    public LzyResponse<ArrayList<TiebaMessage>> convertSuccess(Response rawResponse) throws JSONException {
                        // The IOException from reading the body is caught below, so the only
                        // exception this method throws is a JSONException.
                        try {
                            // The body is read as a string once; a reply that is not a JSON object
                            // throws JSONException here.
                            JSONObject body = new JSONObject(rawResponse.body().string());
                            // The "data" key wins whenever it is present. If it holds something
                            // other than an array, list is null and "msg" is not tried.
                            JSONArray list = body.has("data") ? body.optJSONArray("data") : body.optJSONArray("msg");
                            LzyResponse<ArrayList<TiebaMessage>> response = new LzyResponse<>();
                            // A missing "code" gives 0.
                            response.setCode(body.optInt("code"));
                            // With no array the data stays null, so onSuccess posts the failure
                            // flag.
                            if (list != null) {
                                // The array is turned back into text because getMyMessagesList
                                // takes a string.
                                response.setData(TiebaMessage.getMyMessagesList(list.toString()));
                            }
                            return response;
                        } catch (IOException e) {
                            // The read error is rethrown as a JSONException, keeping only its
                            // message.
                            throw new JSONException("cannot read the reply: " + e.getMessage());
                        }
                    }

                    // The fourth argument is false on both success and failure.
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<TiebaMessage>> response, Call call, Response rawResponse) {
                        de.greenrobot.event.EventBus.getDefault().post(EBGetTiebaMessagesResult.getInstance(
                                response.getData() != null, loadType, response.getData(), false));
                    }

                    @Override
                    public void onFailure(LzyResponse<ArrayList<TiebaMessage>> response, Call call, Response rawResponse,
                                          Exception e) {
                        // Failure posts a null list with the caller's loadType.
                        de.greenrobot.event.EventBus.getDefault().post(
                                EBGetTiebaMessagesResult.getInstance(false, loadType, null, false));
                    }
                });
    }

    /**
     * The community of the game goes to the page on the event bus.
     */
    public static void requestGameData(Object owner, int gId, String keyword, int lastId, int num, int plugin,
                                       int type) {
        get(owner, ApiUrls.api("/community/game")).params("gid", gId).params("keyword", keyword).params("lastId", lastId)
                .params("num", num).params("plugin", plugin).params("type", type).execute(new ModelCallback<LzyResponse<Community>>() {
                    // Posts on org.greenrobot's EventBus, unlike the tieba lists above, which use
                    // de.greenrobot's.
                    @Override
                    public void onSuccess(LzyResponse<Community> response, Call call, Response rawResponse) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                                EBGetCommunityResult.getInstance(response.getData() != null, response.getData()));
                    }

                    @Override
                    public void onFailure(LzyResponse<Community> response, Call call, Response rawResponse, Exception e) {
                        // Failure sends only false and null, with no load type or message.
                        org.greenrobot.eventbus.EventBus.getDefault().post(EBGetCommunityResult.getInstance(false, null));
                    }
                });
    }

    /**
     * Both maxId and sinceId are sent on every call, and refresh is sent as 1 or 0.
     */
    public static void getTiebaList(Object owner, boolean refresh, int tagId, String keyword, int maxId, int num,
                                    int order, int sinceId, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/tieba/list")).params("refresh", refresh ? 1 : 0).params("tagId", tagId).params("keyword", keyword)
                .params("maxId", maxId).params("num", num).params("order", order).params("sinceId", sinceId).execute(callback);
    }

    /**
     * Pages by endId; status and keyword act as filters sent as given.
     */
    public static void getPluginToolTieziList(Object owner, boolean refresh, int endId, int num, int status,
                                              String keyword, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/tieba/pluginTiezis")).params("refresh", refresh ? 1 : 0).params("endId", endId).params("num", num)
                .params("status", status).params("keyword", keyword).execute(callback);
    }

    /**
     * Pages by an index instead of an id, unlike the plug-in list above.
     */
    public static void searchPluginToolTiezi(Object owner, boolean refresh, int index, int num, int status,
                                             String keyword, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/tieba/searchPluginTiezis")).params("refresh", refresh ? 1 : 0).params("index", index)
                .params("num", num).params("status", status).params("keyword", keyword).execute(callback);
    }

    /**
     * labelId is a string here, although setElite takes it as an int.
     */
    public static void requestEliteDetail(Object owner, boolean refresh, int gId, String labelId, int offset, int num,
                                          int type, AbsCallback<?> callback) {
        get(owner, ApiUrls.api("/tieba/elite")).params("refresh", refresh ? 1 : 0).params("gid", gId).params("labelId", labelId)
                .params("offset", offset).params("num", num).params("type", type).execute(callback);
    }

    /**
     * A POST that marks a post with one elite label id.
     */
    public static void setElite(Object owner, int tId, int labelId, AbsCallback<?> callback) {
        post(owner, ApiUrls.api("/tieba/setElite")).params("tid", tId).params("labelId", labelId).execute(callback);
    }

    /**
     * url comes from the caller and must be complete, for example ApiUrls.getEliteTagUrl(), which
     * already includes the host.
     */
    public static void getEliteTags(Object owner, String url, int gId, int type, AbsCallback<?> callback) {
        get(owner, url).params("gid", gId).params("type", type).execute(callback);
    }

    public static void getLabels(Object owner, String url, int gId, int type, AbsCallback<?> callback) {
        // The same request as getEliteTags under a second name.
        getEliteTags(owner, url, gId, type, callback);
    }

    public static void addLabel(Object owner, String url, int gId, String name, int type, AbsCallback<?> callback) {
        // url comes from the caller, for example ApiUrls.getAddLabelUrl().
        post(owner, url).params("gid", gId).params("name", name).params("type", type).execute(callback);
    }

    /**
     * One request for every change of the elite labels: the action ("create", "update", "del",
     * "order") with the label, its name and, for "order", the ids in their new order.
     */
    public static void requestLabel(Object owner, String action, int gId, int labelId, String name, String ids,
                                    AbsCallback<?> callback) {
        // Every parameter is sent whatever the action, so a "del" still carries name and ids. The
        // request goes through ApiRequests.send rather than execute.
        ApiRequests.send(post(owner, ApiUrls.api("/tieba/label")).params("action", action).params("gid", gId)
                .params("labelId", labelId).params("name", name).params("ids", ids), callback);
    }

    public static void updateLabel(Object owner, String action, int gId, int labelId, String name, String ids,
                                   AbsCallback<?> callback) {
        // A second name for requestLabel, with the same arguments.
        requestLabel(owner, action, gId, labelId, name, ids, callback);
    }

    public static void modifyEliteTag(Object owner, String action, int gId, int labelId, String name, String ids,
                                      AbsCallback<?> callback) {
        // A third name for requestLabel, with the same arguments.
        requestLabel(owner, action, gId, labelId, name, ids, callback);
    }
}
