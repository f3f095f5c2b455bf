/*
 * Holds one trends item and converts it from and to JSON using the keys below. parse turns a
 * server array into items through init, which resets each field and list from a single object.
 * handleContent builds the coloured text that getShowContent returns, and setContent clears it so
 * reads fall back to the plain text. The shown text is transient, so a deserialized copy shows
 * plain content until handleContent runs again.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One trends ("timeline") item: the author, the text with its links, the pictures, likes and
 * comments. An item the user is still sending carries a send key and send status 1 until the
 * server copy with the same send key replaces its id.
 */
public class Trends implements Serializable {

    private static final long serialVersionUID = 2934011580934470326L;

    /**
     * JSON keys for init and toJsonObject; the id is read and written under "cid".
     */
    static final String F_ID = "cid";
    static final String F_UID = "uid";
    static final String F_NICK = "nickname";
    static final String F_AVATAR = "avatar";
    static final String F_CONTENT = "content";
    static final String F_TIME = "time";
    static final String F_PICS = "pics";
    static final String F_LINKS = "links";
    static final String F_FAVORS = "favors";
    static final String F_COMMENTS = "comments";
    static final String F_SEND_KEY = "sendKey";

    public static final int SEND_STATUS_DONE = 0;
    public static final int SEND_STATUS_SENDING = 1;

    private int mId;
    private int mUid;
    private String mNickname = "";
    private String mAvatar = "";
    private String mContent = "";
    private long mTime;
    private ArrayList<PicUrl> mPictures = new ArrayList<PicUrl>();
    private ArrayList<TrendsLink> mLinks = new ArrayList<TrendsLink>();
    private ArrayList<TrendsFavor> mFavors = new ArrayList<TrendsFavor>();
    private ArrayList<TrendsComment> mComments = new ArrayList<TrendsComment>();
    private String mSendKey = "";
    /**
     * Neither read by init nor written by toJsonObject, so it exists only on the local object.
     */
    private int mSendStatus;
    private boolean mIsTooLong;
    /**
     * Transient, so the coloured text is dropped on serialization and has to be rebuilt by
     * handleContent.
     */
    private transient CharSequence mShowContent;

    public Trends() {
    }

    /**
     * Entries that are not objects are skipped; a null array gives an empty list.
     */
    public static ArrayList<Trends> parse(JSONArray array) {
        ArrayList<Trends> list = new ArrayList<Trends>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            Trends trends = new Trends();
            // An item whose favors or comments throw while parsing is logged and left out, and the
            // rest of the array is still parsed.
            try {
                trends.init(object);
                list.add(trends);
            } catch (JSONException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(Trends.class.getSimpleName(), e);
                }
            }
        }
        return list;
    }

    public void init(JSONObject object) throws JSONException {
        // The opt reads never throw: a missing key gives 0 or the empty string.
        mId = object.optInt(F_ID);
        mUid = object.optInt(F_UID);
        mNickname = object.optString(F_NICK);
        mAvatar = object.optString(F_AVATAR);
        mContent = object.optString(F_CONTENT);
        mTime = object.optLong(F_TIME);
        mSendKey = object.optString(F_SEND_KEY);
        // The lists are cleared first, so calling init on an existing object replaces its entries
        // instead of adding to them.
        mPictures.clear();
        JSONArray pics = object.optJSONArray(F_PICS);
        if (pics != null) {
            for (int i = 0; i < pics.length(); i++) {
                mPictures.add(new PicUrl(pics.optString(i)));
            }
        }
        JSONArray links = object.optJSONArray(F_LINKS);
        // Links are passed as their JSON text to TrendsLink.toLinkList; a missing array gives a
        // new empty list.
        mLinks = links == null ? new ArrayList<TrendsLink>() : TrendsLink.toLinkList(links.toString());
        mFavors.clear();
        JSONArray favors = object.optJSONArray(F_FAVORS);
        if (favors != null) {
            for (int i = 0; i < favors.length(); i++) {
                TrendsFavor favor = new TrendsFavor();
                // getJSONObject throws for an entry that is not an object, which makes parse drop
                // the whole item.
                favor.init(favors.getJSONObject(i));
                mFavors.add(favor);
            }
        }
        mComments.clear();
        JSONArray comments = object.optJSONArray(F_COMMENTS);
        if (comments != null) {
            for (int i = 0; i < comments.length(); i++) {
                TrendsComment comment = new TrendsComment();
                comment.init(comments.getJSONObject(i));
                mComments.add(comment);
            }
        }
    }

    /**
     * Builds the text shown for this item: the content with the text of each link drawn in
     * linkColor.
     */
    public void handleContent(Context context, int linkColor) {
        String content = mContent == null ? "" : mContent;
        SpannableString spannable = new SpannableString(content);
        for (TrendsLink link : mLinks) {
            String text = link.getText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // Only the first occurrence of each link text is coloured: in "a b a", the link "a"
            // colours characters 0 to 1 only.
            int start = content.indexOf(text);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(linkColor), start, start + text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Cached until setContent clears it.
        mShowContent = spannable;
    }

    /**
     * The text built by handleContent, or the plain content before it ran.
     */
    public CharSequence getShowContent() {
        return mShowContent == null ? mContent : mShowContent;
    }

    /**
     * Takes the server's pictures for a local item that was just sent.
     */
    public void updatePictures(List<PicUrl> pictures) {
        // Stores a copy, so later changes to the caller's list do not reach this item; null gives
        // an empty list.
        mPictures = pictures == null ? new ArrayList<PicUrl>() : new ArrayList<PicUrl>(pictures);
    }

    /**
     * Keeps the picture urls of the copy already shown, so the pictures are not loaded again.
     */
    public void updatePicUrls(Trends shown) {
        // Applied only when the counts match: with 3 shown and 3 new pictures the shown urls are
        // kept, and with 2 against 3 the new urls stay.
        if (shown != null && shown.getPictures().size() == mPictures.size()) {
            mPictures = new ArrayList<PicUrl>(shown.getPictures());
        }
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public int getUid() {
        return mUid;
    }

    public void setUid(int uid) {
        this.mUid = uid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        this.mNickname = nickname;
    }

    public PicUrl getAvatarPicUrl() {
        // Returns a new PicUrl on every call.
        return new PicUrl(mAvatar);
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
        // Clears the built text so that getShowContent returns the new plain content until
        // handleContent runs again.
        this.mShowContent = null;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public ArrayList<PicUrl> getPictures() {
        return mPictures;
    }

    public ArrayList<TrendsLink> getLinks() {
        return mLinks;
    }

    public void setLinks(ArrayList<TrendsLink> links) {
        // null becomes an empty list, so the loop in handleContent never meets a null list.
        this.mLinks = links == null ? new ArrayList<TrendsLink>() : links;
    }

    public ArrayList<TrendsFavor> getFavors() {
        return mFavors;
    }

    public ArrayList<TrendsComment> getComments() {
        return mComments;
    }

    public String getSendKey() {
        return mSendKey;
    }

    public void setSendKey(String sendKey) {
        this.mSendKey = sendKey;
    }

    public int getSendStatus() {
        return mSendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.mSendStatus = sendStatus;
    }

    public boolean isTooLong() {
        return mIsTooLong;
    }

    public void setIsTooLong(boolean isTooLong) {
        this.mIsTooLong = isTooLong;
    }

    /**
     * Writes the scalar fields, the send key, the pictures as url strings and the links. If a put
     * throws, the error is logged and the partly filled object is returned.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(F_ID, mId);
            object.put(F_UID, mUid);
            object.put(F_NICK, mNickname);
            object.put(F_AVATAR, mAvatar);
            object.put(F_CONTENT, mContent);
            object.put(F_TIME, mTime);
            object.put(F_SEND_KEY, mSendKey);
            JSONArray pics = new JSONArray();
            for (PicUrl picUrl : mPictures) {
                pics.put(picUrl.getUrl());
            }
            object.put(F_PICS, pics);
            object.put(F_LINKS, TrendsLink.toJsonArray(mLinks));
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(Trends.class.getSimpleName(), e);
            }
        }
        return object;
    }
}
