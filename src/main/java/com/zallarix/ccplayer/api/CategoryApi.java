/*
 * Builds the post-bar requests by handing a bare path, not a full address, to ApiRequests.get or
 * ApiRequests.post. The other arguments become request parameters, with booleans sent as 1 or 0,
 * and the request runs with the caller's callback. getPostList differs: it supplies its own
 * callback and posts an EBGetPostListResult on org.greenrobot's EventBus for both success and
 * failure. The delete and floor-favor methods pass their arguments to ApiRequests methods with
 * other names, and deletePostAsAdmin is a second name for adminDeletePost.
 */
package com.zallarix.ccplayer.api;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetPostListResult;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The requests of a game's post bar (posts, elite posts, floors, plug-in tools, videos), built as
 * ApiRequests builds them.
 */
public class CategoryApi {

    /**
     * Only static methods here, so no instances are made.
     */
    private CategoryApi() {
    }

    /**
     * The result goes to the page on the event bus: load type 1 for the next page (refresh 2),
     * 0 for a first load or a pull to refresh.
     */
    public static void getPostList(Object owner, int gId, String keyword, int lastTid, int num, int plugin, int type,
                                   int refresh) {
        // Only a refresh value of exactly 2 yields load type 1; 0, 1 or any other value yields 0.
        // For example, refresh 1 posts load type 0.
        final int loadType = refresh == 2 ? 1 : 0;
        // The raw refresh value is still sent to the server as its own parameter; loadType only
        // labels the posted event.
        ApiRequests.get(owner, "/category/posts").params("gid", gId).params("keyword", keyword).params("lastTid", lastTid)
                .params("num", num).params("plugin", plugin).params("type", type).params("refresh", refresh)
                .execute(new ModelCallback<LzyResponse<Community>>() {
                    // The success flag follows the data rather than the callback. A reply that
                    // reaches onSuccess with null data still posts false, together with the
                    // server's desc.
                    @Override
                    public void onSuccess(LzyResponse<Community> response, Call call, Response rawResponse) {
                        // This is org.greenrobot's EventBus, a different bus from the
                        // de.greenrobot one HttpRequests posts on. A page must subscribe on this
                        // one to receive the result.
                        org.greenrobot.eventbus.EventBus.getDefault().post(EBGetPostListResult.getInstance(
                                response.getData() != null, loadType, response.getData(), response.getDesc()));
                    }

                    // Failure always posts null data with the same loadType, so the page can tell
                    // which kind of load failed. The text comes from
                    // ApiRequests.getResponseDesc(response).
                    @Override
                    public void onFailure(LzyResponse<Community> response, Call call, Response rawResponse, Exception e) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(EBGetPostListResult.getInstance(
                                false, loadType, null, ApiRequests.getResponseDesc(response)));
                    }
                });
    }

    /**
     * refresh is sent as 1 or 0; paging runs on lastTid and num.
     */
    public static void getEliteDetail(Object owner, boolean refresh, int gId, String category, int lastTid, int num,
                                      int mode, AbsCallback<?> callback) {
        // category is sent as a string as it stands, beside the numeric gid.
        ApiRequests.get(owner, "/category/elite").params("refresh", refresh ? 1 : 0).params("gid", gId)
                .params("category", category).params("lastTid", lastTid).params("num", num).params("mode", mode).execute(callback);
    }

    /**
     * fetchBanner and isHeat go to the server unchanged; this method does not interpret them.
     */
    public static void getTieba(Object owner, boolean refresh, int gId, String title, int lastTid, int maxPage,
                                int isHeat, int fetchBanner, AbsCallback<?> callback) {
        ApiRequests.get(owner, "/category/tieba").params("refresh", refresh ? 1 : 0).params("gid", gId).params("title", title)
                .params("lastTid", lastTid).params("maxPage", maxPage).params("isHeat", isHeat).params("fetchBanner", fetchBanner)
                .execute(callback);
    }

    /**
     * Paging here uses sinceId, unlike the lastTid of the other post lists.
     */
    public static void searchPluginToolPosts(Object owner, boolean refresh, int sinceId, int num, int status,
                                             String keyword, AbsCallback<?> callback) {
        ApiRequests.get(owner, "/category/pluginPosts").params("refresh", refresh ? 1 : 0).params("sinceId", sinceId)
                .params("num", num).params("status", status).params("keyword", keyword).execute(callback);
    }

    /**
     * orderKey is a long and is sent as one, so it is not cut down to int.
     */
    public static void requestVideoCategories(Object owner, int type, int gId, int parentId, long orderKey, int flag,
                                              AbsCallback<?> callback) {
        ApiRequests.get(owner, "/category/videos").params("type", type).params("gid", gId).params("parentId", parentId)
                .params("orderKey", orderKey).params("flag", flag).execute(callback);
    }

    /**
     * A POST carrying only the post id.
     */
    public static void favorPost(Object owner, int tId, AbsCallback<?> callback) {
        ApiRequests.post(owner, "/category/favor").params("tid", tId).execute(callback);
    }

    public static void deletePost(Object owner, int tId, AbsCallback<?> callback) {
        // Passes through to ApiRequests.deletePost with the same arguments.
        ApiRequests.deletePost(owner, tId, callback);
    }

    public static void adminDeletePost(Object owner, int authorUid, int tId, int reason, AbsCallback<?> callback) {
        // The author's uid and a numeric reason travel with the post id to
        // ApiRequests.deletePostWithReason.
        ApiRequests.deletePostWithReason(owner, authorUid, tId, reason, callback);
    }

    public static void deletePostAsAdmin(Object owner, int authorUid, int tId, int reason, AbsCallback<?> callback) {
        // A second name for adminDeletePost, with the same arguments in the same order.
        adminDeletePost(owner, authorUid, tId, reason, callback);
    }

    public static void addFloorFavor(Object owner, int pcId, int type, AbsCallback<?> callback) {
        // Adding a floor favor goes through ApiRequests.putPwFC with the floor id and type.
        ApiRequests.putPwFC(owner, pcId, type, callback);
    }

    public static void cancelFloorFavor(Object owner, int pcId, int type, AbsCallback<?> callback) {
        // Cancelling goes through ApiRequests.postPwFCRecord with the same id and type as adding.
        ApiRequests.postPwFCRecord(owner, pcId, type, callback);
    }
}
