package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtmlResult extends BaseModel implements Serializable {

    private static final long serialVersionUID = 3817362646663534210L;
    /**
     * Marker entry in the media array; it is not kept as media and marks the entries after it as
     * only-fans.
     */
    private static final String ONLY_FANS_FLAG = "__onlyfans__";
    public String result;
    public String title;
    public String content;
    public ArrayList<BaseUser> atUserList = new ArrayList<>();
    public ArrayList<PicUrl> picUrls = new ArrayList<>();
    public ArrayList<String> mediaList = new ArrayList<>();
    public Vote mVote = new Vote();
    public boolean mOnlyFans = false;
    public boolean mCopyRight = false;

    public HtmlResult(String result) {
        this.result = result;
        try {
            JSONObject object = new JSONObject(result);
            init(object);
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void init(JSONObject object) {
        // optString returns empty, not null, for a missing key, so a parsed object always leaves
        // title and content non-null.
        title = object.optString("title");
        content = object.optString("html");

        initAtUserList(object.optJSONObject("at"));
        initMediaList(object.optJSONArray("media"));
        initVote(object.optJSONObject("vote"));

        mOnlyFans = object.optBoolean("onlyfans");
        mCopyRight = object.optBoolean("copyright");
    }

    protected void initVote(JSONObject json) {
        if(json != null ) {
            // A placeholder id and an end time a week ahead (7 × 24 × 60 × 60 × 1000 = 604,800,000
            // ms) make the vote count as present in isInValid, which needs a positive id.
            mVote.setVoteId(Integer.MAX_VALUE);
            mVote.setVoteEndTime(TimeFormatter.getNowMillis()+1000*60*60*24*7);
            mVote.setVoteMode(json.optInt("mode"));
            JSONArray array = json.optJSONArray("list");
            if(array != null ) {
                int length = array.length();
                for(int i=0;i<length;i++) {
                    VoteItem voteItem = new VoteItem();
                    // Each list entry becomes one item title, read through optString.
                    voteItem.setTitle(array.optString(i));
                    mVote.getVoteItemList().add(voteItem);
                }
            }
        }
    }

    protected void initAtUserList(JSONObject json) {
        if (json == null) {
            return;
        }
        BaseUser atUser;
        Iterator<String> i = json.keys();
        while (i.hasNext()) {
            String key = i.next();
            String value = json.optString(key);
            atUser = new BaseUser();
            // Keys are uids as decimal strings; a non-numeric key makes Integer.valueOf throw
            // NumberFormatException.
            atUser.setUid(Integer.valueOf(key));
            atUser.setNickname(value);
            atUserList.add(atUser);
        }
    }

    protected void initMediaList(JSONArray array) {
        if (array != null) {
            boolean onlyFans = false;
            String media;
            PicUrl picUrl;
            for (int i = 0, size = array.length(); i < size; i++) {
                media = array.optString(i);
                // Example: [a, __onlyfans__, b] gives mediaList [a, b], with a marked 0 and b
                // marked 1 when both have cached PicUrls; media missing from the cache stay in
                // mediaList but not in picUrls.
                if (ONLY_FANS_FLAG.equals(media)) {
                    onlyFans = true;
                } else {
                    mediaList.add(media);
                    picUrl = AppCacheStore.getPicUrl(media);
                    if (picUrl != null) {
                        picUrl.setOnlyFans(onlyFans ? 1 : 0);
                        picUrls.add(picUrl);
                    }
                }
            }
        }
    }

    public boolean isEmpty() {
        // Counts mentions and raw media, unlike isInValid, which ignores mentions and needs cached
        // pictures or a vote.
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && atUserList.isEmpty() && mediaList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if ((o != null) && (o.getClass() == getClass())) {
            HtmlResult mHtmlResult = (HtmlResult) o;
            return TextUtils.equals(result, mHtmlResult.result);
        }//end if
        return false;
    }

    @Override
    public int hashCode() {
        // Equal raw strings have equal lengths, so this agrees with equals.
        return result.length();
    }

    public boolean isInValid() {
        // Invalid when there is no body, no cached picture and no vote with a positive id; any
        // vote built by initVote has a positive id.
        if (TextUtils.isEmpty(content) &&
                (picUrls == null || picUrls.isEmpty())
                && (mVote == null || mVote.getVoteId() <= 0))
            return true;
        return false;
    }

    public boolean isInValidWithTitle() {
        if (isInValid() && TextUtils.isEmpty(title))
            return true;
        return false;
    }

}
