/*
 * Holds the fields of a shared link card and converts them in two ways. One is an Android Parcel,
 * used to pass the card between components, and the other is a JSON string sent as message
 * content. Parcel writing and reading use one fixed field order. The JSON form stores the summary
 * under "brief" and can take the group and type ids from a nested "ext" object.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMsg implements Parcelable {
    public static final Creator<ShareMsg> CREATOR = new Creator<ShareMsg>() {

        @Override
        public ShareMsg createFromParcel(final Parcel source) {
            return new ShareMsg(source);
        }

        @Override
        public ShareMsg[] newArray(final int size) {
            return new ShareMsg[size];
        }
    };

    public String icon;
    private PicUrl iconUrl;
    public String title; // 标题
    public String content; // 摘要
    public String url; // 分享链接地址
    public String ext; // 扩展字段
    public int action;
    public int type;
    public int gId;
    public int typeId;

    /**
     * Builds the wrapper once from icon and then reuses it. The wrapper is not parcelled, so an
     * unparcelled copy rebuilds it here on the first call, and a later change to icon does not
     * refresh it.
     */
    public PicUrl getIconUrl() {
        if (iconUrl == null) {
            iconUrl = PicUrl.newPicUrl(icon);
        }
        return iconUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, then four ints. Reordering
     * only one side shifts every later field.
     */
    public ShareMsg(final Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.ext = in.readString();
        this.action = in.readInt();
        this.type = in.readInt();
        this.gId = in.readInt();
        this.typeId = in.readInt();
    }

    public ShareMsg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.ext);
        dest.writeInt(this.action);
        dest.writeInt(this.type);
        dest.writeInt(this.gId);
        dest.writeInt(this.typeId);
    }

    /**
     * Serialises the card to the JSON sent as message content; action is not included. If ext is
     * set but is not valid JSON, the exception is logged, the keys already put stay, and the
     * string is still returned without "ext".
     */
    public static String createShareMsg(ShareMsg shareMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", shareMsg.title);
            jsonObject.put("url", shareMsg.url);
            jsonObject.put("icon", shareMsg.icon);
            jsonObject.put("brief", shareMsg.content);
            jsonObject.put("type", shareMsg.type);
            jsonObject.put("gId", shareMsg.gId);
            jsonObject.put("typeId", shareMsg.typeId);
            if (shareMsg.ext != null) {
                jsonObject.put("ext", new JSONObject(shareMsg.ext));
            }
        } catch (JSONException e) {
            if (Logger2.isErrorEnabled()) {
                Logger2.logException("HomeActivity", e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns null when the text is not valid JSON, because only the JSONObject constructor can
     * throw and the object is created after it. Missing ints read as 0, missing strings as empty,
     * and a missing gId or typeId as -1.
     */
    public static ShareMsg getShareMsg(String json) {
        JSONObject jsonObject = null;
        ShareMsg shareMsg = null;
        try {
            jsonObject = new JSONObject(json);
            shareMsg = new ShareMsg();
            shareMsg.type = jsonObject.optInt("type");
            shareMsg.title = jsonObject.optString("title");
            shareMsg.url = jsonObject.optString("url");
            shareMsg.icon = jsonObject.optString("icon");
            shareMsg.iconUrl = PicUrl.newPicUrl(shareMsg.icon);
            shareMsg.content = jsonObject.optString("brief");
            shareMsg.gId = jsonObject.optInt("gId", -1);
            shareMsg.typeId = jsonObject.optInt("typeId", -1);

            // Example: {"type":2,"ext":{"tid":5,"gid":9}} has neither id at top level, so typeId
            // becomes 5 and gId becomes 9. With type 1 the "cid" key is used instead, and a
            // missing "gid" inside ext gives 0. If only one id is present at top level, ext is not
            // consulted.
            if (shareMsg.gId < 0 && shareMsg.typeId < 0) {
                // ids missing at top level: read them from "ext"
                JSONObject extObject = jsonObject.optJSONObject("ext");
                if (extObject != null) {
                    if (shareMsg.type == 2) {
                        shareMsg.typeId = extObject.optInt("tid", -1);
                    } else {
                        shareMsg.typeId = extObject.optInt("cid", -1);
                    }
                    shareMsg.gId = extObject.optInt("gid");
                }
            }
        } catch (JSONException e) {
            if (Logger2.isErrorEnabled()) {
                Logger2.logException("HomeActivity", e);
            }
        }
        return shareMsg;
    }

}
