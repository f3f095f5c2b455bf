/*
 * Models one community notification parsed from JSON. Top-level fields (sender, receiver, action
 * code, read flag, time) go into public fields. The nested detail object is read by initDetail,
 * which passes the mentioned-user array to setAtUser. getMyMessagesList turns a JSON array into
 * messages. toReplyJsonString writes messages back with the same keys, so its output parses again,
 * except that alert returns as an empty string. getActionTipsString turns the action code into a
 * display line. Two cached PicUrl objects wrap the avatar and forum icon URLs.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.JsonUtil;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴吧消息
 */
public class TiebaMessage implements Serializable {

    private static final long serialVersionUID = -1327307865463763835L;


    /**
     * TIEBA_MESSAGE_ID, READ, CREATE_TIME, ALERT, ACTION, FROM_UID, TO_UID, FROM_NICKNAME,
     * FROM_AVATAR, TO_NAME and ITEMID are read at the top level. All other keys are read inside
     * the DETAIL object.
     */
    public static final String TIEBA_MESSAGE_ID   = "umId";
    public static final String READ         = "read";
    public static final String CREATE_TIME  = "createTime";
    public static final String GID          = "gId";
    public static final String ALERT        = "alert";
    public static final String DETAIL       = "detail";
    public static final String ACTION_TIPS  = "actionTips";
    public static final String CONTENT      = "content";
    public static final String COMMENT      = "comment";
    public static final String AT_USER      = "atUser";
    public static final String TID          = "tid";
    public static final String PCID         = "pcid";
    public static final String GICON        = "gIcon";
    public static final String GNAME        = "gName";
    public static final String ACTION       = "action";
    public static final String FROM_UID     = "fromUid";
    public static final String TO_UID       = "toUid";
    public static final String FROM_NICKNAME= "fromNickname";
    public static final String FROM_AVATAR  = "fromAvatar";
    public static final String TO_NAME = "toName";
    public static final String PRPID = "prpid";
    public static final String ITEMID = "itemId";
    public int id;
    public int action;
    public int pid;
    public int read;
    public int pcid;
    public long time;
    public int fromuid;
    public int touid;
    public int tid;
    public String fromName;
    public String fromAvatar;
    public String toName;

    public String message;
    public String actionTips;
    public String content;
    public String comment;
    /**
     * Parallel arrays created together by setAtUser: index i holds the nickname and UID of the
     * same mentioned user. Both stay null until an array has been parsed.
     */
    public String[] atUserNickname;
    public Integer[] atUserUid;
    public int gId;
    public String gIcon;
    public String gName;
    public int prpid;
    public int    itemId;
    public int isplusv;

    public TiebaMessage(){
    }

    /**
     * Parses immediately; the tag argument is passed along but not used.
     */
    public TiebaMessage(String jsonStr){
        init(this.getClass().getSimpleName() ,jsonStr);
    }
    /**
     * Null text leaves all fields at their defaults. Malformed text is logged, and the fields are
     * likewise left unchanged, because parsing fails before init runs.
     */
    public void init(String tag,String jsonStr) {
        JSONObject jsonObj;
        if(jsonStr != null){
            try {
                jsonObj = new JSONObject(jsonStr);
                init(jsonObj);
            } catch (JSONException e) {
            	if( Logger2.isLoggable() )
                    Logger2.logException("HomeActivity",e);
            }
        }
    }

    /**
     * Missing keys give 0 or an empty string. message keeps the JSON text of the whole object.
     */
    protected void init(JSONObject jsonObj) {
        id = jsonObj.optInt(TIEBA_MESSAGE_ID);
        message = jsonObj.toString();
        itemId = jsonObj.optInt(ITEMID);
        fromuid = jsonObj.optInt(FROM_UID);
        touid =  jsonObj.optInt(TO_UID);
        action = jsonObj.optInt(ACTION);
        // itemId is copied into pid only for these action codes. Example: action 21 with itemId
        // 900 gives pid 900; action 23 leaves pid as it was, which is 0 on a fresh instance.
        if(action == 21||action == 22||action == 27||action == 35){
            pid = itemId;
        }
        read = jsonObj.optInt(READ);
        time = jsonObj.optLong(CREATE_TIME);
        fromName = jsonObj.optString(FROM_NICKNAME);
        fromAvatar = jsonObj.optString(FROM_AVATAR);
        toName = jsonObj.optString(TO_NAME);
        initDetail(jsonObj.optJSONObject(DETAIL));
        alert =  jsonObj.optString(ALERT);
    }

    /**
     * A null detail, meaning the key is missing or not an object, leaves every detail field as it
     * was.
     */
    public void initDetail(JSONObject jsonObj) {
        if(jsonObj!=null){
            actionTips = jsonObj.optString(ACTION_TIPS);
            content = jsonObj.optString(CONTENT);
            comment= jsonObj.optString(COMMENT);
            setAtUser(jsonObj.optString(AT_USER));
            tid = jsonObj.optInt(TID);
            pcid = jsonObj.optInt(PCID);
            gId =  jsonObj.optInt(GID,0);
            gIcon = jsonObj.optString(GICON);
            gName = jsonObj.optString(GNAME);
            prpid = jsonObj.optInt(PRPID);
        }
    }

    /**
     * Only text that is a JSON array is used; anything else leaves both arrays untouched. Example:
     * [{"uid":5,"nickname":"a"},{"uid":7}] gives atUserUid {5,7} and atUserNickname {"a",""},
     * because missing keys fall back to 0 and the empty string.
     */
    public void setAtUser(String atUserJSON){
        JSONObject jsonObj ;
        if (JsonUtil.getJsonType(atUserJSON) == JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY)
        {
            try {
                JSONArray jsonArray = new JSONArray(atUserJSON);
                int length = jsonArray.length();
                // Both arrays are sized before the loop, so a failure partway through leaves the
                // later slots null.
                atUserUid = new Integer[length];
                atUserNickname = new String[length];
                for( int i = 0; i < jsonArray.length(); i++ ){
                    jsonObj = jsonArray.optJSONObject(i);
                    atUserUid[i] = jsonObj.optInt("uid");
                    atUserNickname[i] = jsonObj.optString("nickname");
                }
            } catch (JSONException e) {
            	if( Logger2.isLoggable() )
                    Logger2.logException("HomeActivity",e);
            }
        }
    }
    /**
     * Each element is parsed into a fresh message through init(JSONObject). Text that is not a
     * valid JSON array is logged and gives an empty list.
     */
    public static ArrayList<TiebaMessage> getMyMessagesList(String jsonData){
        ArrayList<TiebaMessage> list = new ArrayList<TiebaMessage>();
        try {
            JSONArray jsonarray = new JSONArray(jsonData);
            JSONObject jsonobject;
            for(int i=0; i<jsonarray.length(); i++) {
                TiebaMessage message = new TiebaMessage();
                jsonobject = jsonarray.optJSONObject(i);
                message.init(jsonobject);
                list.add(message);
            }
        } catch (JSONException e) {
        	if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return list;
    }

    /**
     * Always starts with the fixed helper prefix and two spaces, then picks a sentence by action
     * code. Example: action 23 with fromName A gives "社区小助手：  A赞了你的帖子". Codes 24 and 25 share one
     * text, as do 22 and 27, and 33 and 34. Code 35 and any unlisted code get the generic message
     * text.
     */
    public String getActionTipsString(){
        StringBuilder msg = new StringBuilder();
        msg.append("社区小助手：");
        msg.append("  ");
        switch (action){
            case 21:
                msg.append(fromName).append("回复你：")
                        .append(comment);
                break;
            case 23:
                msg.append(fromName).append("赞了你的帖子");
                break;
            case 24:
            case 25:
                msg.append(fromName).append("在他发的帖子里面@了你：")
                        .append(comment);
                break;
            case 22:
            case 27:
                msg.append(fromName).append("评论你：")
                        .append(comment);
                break;
            case 32:
                //你在“xxx”吧里的帖子已被管理员加精
                msg.append("你在").append(gName).append("吧里的帖子已被管理员加精");
                break;
            case 33:
            case 34:
                //你在“xxx”吧里的帖子已被管理员删除
                msg.append("你在").append(gName).append("吧里的帖子已被管理员删除");
                break;

            default:
                msg.append("收到了一条消息");
                break;
        }
        return msg.toString();
    }
    private PicUrl fromAvatarPicUrl;

    /**
     * Built from fromAvatar on the first call and then cached, so later changes to fromAvatar are
     * not reflected.
     */
    public PicUrl getFromAvatarPicUrl() {
        if(fromAvatarPicUrl == null){
            fromAvatarPicUrl = new PicUrl(fromAvatar);
        }
        return fromAvatarPicUrl;
    }
    private PicUrl gIconPicUrl;
    /**
     * Cached the same way as the avatar: built from gIcon on the first call.
     */
    public PicUrl getGIconPicUrl() {
        if(gIconPicUrl == null){
            gIconPicUrl = new PicUrl(gIcon);
        }
        return gIconPicUrl;
    }
    /**
     * Read from the top-level alert key by init, but not written by toReplyJsonString.
     */
    public String alert;
    @Override
    public String toString() {
        return "TiebaMessage [id=" + id + ", fromuid=" + fromuid + ", touid="
                + touid + ", action=" + action + ", itemId=" + pid
                + ", read=" + read + ", pcid=" + pcid + ", time=" + time
                + ", fromname=" + fromName + ", fromAvatar=" + fromAvatar
                + ", toName=" + toName +",tid="+tid+", actionTips=" + actionTips
                + ", title=" + title + ", content=" + content + ", comment="
                + comment + ", atUserNickname=" + Arrays.toString(atUserNickname)
                + ", atUserUid=" + Arrays.toString(atUserUid) + ", gId=" + gId
                + ", gName=" + gName + "]";
    }

    public String title;

    /**
     * 返回打包的JSON数组字符串
     */
    public static String toReplyJsonString(List<TiebaMessage> list){
        // Packs each message with the single-message overload below. An exception ends the loop,
        // and the array keeps the messages packed so far.
        JSONArray array = new JSONArray();
        try {
            for (TiebaMessage item : list){
                array.put(toReplyJsonString(item));
            }
        }catch (Exception e){
            if(Logger2.isLoggable())
                Logger2.logException("HomeActivity",e);
        }
        return array.toString();
    }

    /**
     * Writes the top-level keys that init reads, plus the detail object, so the result can go
     * through init again. JSONObject.put drops null strings instead of writing them, and they come
     * back as empty strings.
     */
    public static JSONObject toReplyJsonString(TiebaMessage message){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(TIEBA_MESSAGE_ID, message.id);
            jsonObj.put(ITEMID, message.itemId);
            jsonObj.put(FROM_UID, message.fromuid);
            jsonObj.put(TO_UID, message.touid);
            jsonObj.put(ACTION, message.action);
            jsonObj.put(READ, message.read);
            jsonObj.put(CREATE_TIME, message.time);
            jsonObj.put(FROM_NICKNAME, message.fromName);
            jsonObj.put(FROM_AVATAR, message.fromAvatar);
            jsonObj.put(TO_NAME, message.toName);
            jsonObj.put(DETAIL, message.detailToJsonObject());
        }catch (JSONException e){
        	if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return jsonObj;
    }

    /**
     * Mirrors initDetail key for key. The @-user list is rebuilt as objects with uid and nickname.
     */
    public JSONObject  detailToJsonObject(){

        JSONObject detailObject = new JSONObject();
        try {
            detailObject.put(ACTION_TIPS, actionTips);
            detailObject.put(CONTENT, content);
            detailObject.put(COMMENT, comment);
            detailObject.put(AT_USER, atUserToJsonArray());
            detailObject.put(TID, tid);
            detailObject.put(PCID, pcid);
            detailObject.put(GID, gId);
            detailObject.put(GICON, gIcon);
            detailObject.put(GNAME, gName);
            detailObject.put(PRPID, prpid);
        } catch (JSONException e) {
        	if( Logger2.isLoggable() )
                Logger2.logException("HomeActivity",e);
        }
        return detailObject;
    }

    public JSONArray atUserToJsonArray(){
        JSONArray array = new JSONArray();
        // no @-users parsed for this message
        if (atUserUid == null) {
            return array;
        }
        // Relies on atUserNickname having the same length as atUserUid, which holds because
        // setAtUser creates both arrays together.
        for (int i =0 ;i<atUserUid.length;i++){
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid",atUserUid[i]);
                obj.put("nickname",atUserNickname[i]);
            } catch (JSONException e) {
            	if( Logger2.isLoggable() )
                    Logger2.logException("HomeActivity",e);
            }
            array.put(obj);
        }
        return array;
    }
}
