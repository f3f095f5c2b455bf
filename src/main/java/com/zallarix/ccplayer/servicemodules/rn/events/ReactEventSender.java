/*
 * Serializes changes to a post page as JSON strings and emits them to the React Native JavaScript
 * side as named device events. Each public send method pairs one event name with a private builder
 * and hands the result to emitEvent, which drops the event when no React context exists. Except
 * addComment, every payload has a top-level "postId" beside an object keyed by the event name.
 * Most builders use Gson; the addFloor builder uses org.json.
 */
package com.zallarix.ccplayer.servicemodules.rn.events;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.community.models.PostReply;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.LogUtil;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless utility: every member is static, so callers need no instance and share no state
 * between sends.
 */
public class ReactEventSender {


    /**
     * isMyFloor travels as an int flag inside the nested "deleteFloor" object, next to a repeated
     * postId.
     */
    public static void sendDeleteFloor(int postId, int floorId, int isMyFloor) {
        emitEvent("deleteFloor", buildDeleteFloorJson(postId, floorId, isMyFloor));
    }

    public static void sendDeleteComment(int postId, int floorId, int commentId, int isMyComment, int commentCount) {
        emitEvent("deleteComment", buildDeleteCommentJson(postId, floorId, commentId, isMyComment, commentCount));
    }

    /**
     * rect is copied element by element in list order, so a null list throws before anything is
     * emitted.
     */
    public static void sendScrollTo(int postId, List<Integer> rect) {
        emitEvent("scrollTo", buildScrollToJson(postId, rect));

    }

    public static void sendRefresh(int postId) {
        emitEvent("refresh", buildRefreshJson(postId));

    }

    /**
     * rewardId is sent under the key "before", not under its own name.
     */
    public static void sendPostList(int postId, int rewardId) {
        emitEvent("getPostList", buildPostListJson(postId, rewardId));
    }

    /**
     * The user is reduced to User.createBaseUserJsonInfo before sending, so only that subset
     * reaches JavaScript.
     */
    public static void sendRedEnvelopeUpdate(int postId, User user) {
        emitEvent("updateRedEnvelope", buildRedEnvelopeJson(postId, user));
    }

    public static void sendFavor(EBFloorFavor eb) {
        emitEvent("favor", buildFavorJson(eb));
    }

    public static void sendAddFloor(int postId, Recommend r) {
        emitEvent("addFloor", buildAddFloorJson(postId, r));
    }

    /**
     * The payload comes whole from PostReply.toReactString, so no postId wrapper is added, unlike
     * every other event here.
     */
    public static void sendAddComment(PostReply postReply) {
        emitEvent("addComment", buildAddCommentJson(postReply));
    }

    public static void sendStopPlay(int postId) {
        emitEvent("stopPlay", buildStopPlayJson(postId));
    }

    /**
     * The event name becomes the JavaScript event type and the payload is sent as a string, so
     * listeners must parse it. With no React context, the event is silently lost: nothing is
     * queued or retried.
     */
    private static void emitEvent(String type, String json) {
        if (AppContext.getInstance().getReactContext() != null) {
            AppContext.getInstance().getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(type, json);
        }
    }

    //{"postId":1, "stopPlay":{}}
    private static String buildStopPlayJson(int postId) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);
        JsonObject stopPlayObject = new JsonObject();
        // The empty object carries no data; its key is the signal, and it matches the event name.
        eventObject.add("stopPlay", stopPlayObject);
        return eventObject.toString();
    }

    //{"postId":0, "refresh":{}}
    private static String buildRefreshJson(int postId) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);
        JsonObject refreshObject = new JsonObject();
        eventObject.add("refresh", refreshObject);
        return eventObject.toString();
    }

    //{"postId":0, "getPostList":{"before":0}}
    private static String buildPostListJson(int postId, int rewardId) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);
        JsonObject postListObject = new JsonObject();
        // Example: postId 5 and rewardId 12 give {"postId":5,"getPostList":{"before":12}}.
        postListObject.addProperty("before", rewardId);
        eventObject.add("getPostList", postListObject);
        return eventObject.toString();
    }

    //{"postId":0, "updateRedEnvelope":{"userInfo":{...}}}
    private static String buildRedEnvelopeJson(int postId, User user) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);
        JsonObject redEnvelopeObject = new JsonObject();
        redEnvelopeObject.add("userInfo", User.createBaseUserJsonInfo(user));
        eventObject.add("updateRedEnvelope", redEnvelopeObject);
        return eventObject.toString();
    }

    /*
    {
"postId":0,
"favor": {"postId":0, "floorId":0, "favorType":"refreshFavor", "ismyfavor":0, "favorCount": 1}
* */
    private static String buildFavorJson(EBFloorFavor eb) {
        JsonObject eventObject = new JsonObject();
        // eb.tId fills both the outer and the inner postId, and eb.pcId becomes floorId. favorType
        // is always the literal "refreshFavor".
        eventObject.addProperty("postId", eb.tId);

        JsonObject favorObject = new JsonObject();
        favorObject.addProperty("postId", eb.tId);
        favorObject.addProperty("floorId", eb.pcId);
        favorObject.addProperty("favorType", "refreshFavor");
        favorObject.addProperty("ismyfavor", eb.favor);
        favorObject.addProperty("favorCount", eb.favorNum);
        eventObject.add("favor", favorObject);
        return eventObject.toString();
    }

    /*
     {"postId":1, "addFloor":{...}}
    * */
    private static String buildAddFloorJson(int postId, Recommend r) {
        // org.json's put can throw JSONException. The exception is only logged, in debug builds,
        // and the object built so far is still returned. If the addFloor put fails, the result is
        // just {"postId":1}.
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("postId", postId);
            jObject.put("addFloor", r.toReactJson());
        } catch (JSONException e) {
            if (LogUtil.isDebug())
                LogUtil.logDebug("SendEvent", e);
        }
        return jObject.toString();
    }

    private static String buildAddCommentJson(PostReply r) {
        // No wrapping or error handling; whatever toReactString returns is emitted unchanged.
        return r.toReactString();
    }

    //{"postId":1, "scrollTo": {"rect":[0,0,20,3] }
    private static String buildScrollToJson(int postId, List<Integer> rect) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);

        JsonObject scrollToObject = new JsonObject();

        JsonArray array = new JsonArray();
        // Example: [0,0,20,3] becomes "rect":[0,0,20,3], and an empty list gives "rect":[].
        for (int i = 0; i < rect.size(); i++)
            array.add(rect.get(i));

        scrollToObject.add("rect", array);
        eventObject.add("scrollTo", scrollToObject);

        return eventObject.toString();
    }

    /*
     * {"postId":1,
     * "deleteFloor": {"postId":1, "floorId":0, "isMyFloor":0}
     * }
     * */
    private static String buildDeleteFloorJson(int postId, int floorId, int isMyFloor) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);

        JsonObject deleteFloorObject = new JsonObject();
        // postId is written twice, once at the top level and once inside the nested object.
        deleteFloorObject.addProperty("postId", postId);
        deleteFloorObject.addProperty("floorId", floorId);
        deleteFloorObject.addProperty("isMyFloor", isMyFloor);

        eventObject.add("deleteFloor", deleteFloorObject);
        return eventObject.toString();
    }

    /*
    * {"postId":1,
"deleteComment": {"postId":1, "floorId":0, "commentId":1, "commentCount":1, "isMyComment":1}
* }
    * */
    private static String buildDeleteCommentJson(int postId, int floorId, int commentId, int isMyComment, int commentCount) {
        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("postId", postId);

        JsonObject deleteFloorObject = new JsonObject();
        deleteFloorObject.addProperty("postId", postId);
        deleteFloorObject.addProperty("floorId", floorId);
        deleteFloorObject.addProperty("commentId", commentId);
        // commentCount is added before isMyComment, the reverse of the parameter order, so the
        // keys appear in that order.
        deleteFloorObject.addProperty("commentCount", commentCount);
        deleteFloorObject.addProperty("isMyComment", isMyComment);

        eventObject.add("deleteComment", deleteFloorObject);
        return eventObject.toString();
    }


}
