/*
 * Describes one action on a post: a type, an enabled state, optional server titles and extra
 * request parameters. getTitle first looks up a server title keyed by the enabled state and, when
 * none is found, falls back to a bundled string chosen by type. getParams returns the extra
 * parameters with type and enabled written back in.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import android.text.TextUtils;

import com.zallarix.util.AppInfoUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Option implements Serializable {

    private static final long serialVersionUID = -2756991207189941665L;
    /**
     * Type values that getTitle's fallback switch recognises.
     */
    public static final String REPORT = "report";//举报
    public static final String ADMIN_DELETE = "adminDelete";//管理员删除
    public static final String DISINTEREST = "disinterest";//不感兴趣
    public static final String ADMIN_RECOMMEND = "adminRecommend";//推荐帖子
    public static final String AUDIT_POST = "auditPost";//审核
    public static final String ELITE_POST = "elitePost";//加精帖子
    public static final String APPLY_FOR_DELETE = "applyForDelete";//申请删除
    public static final String TOP_POST = "topPost";//置顶帖子
    public static final String PASS_POST = "passPost";//通过

    @SerializedName("type")
    private String mType = "";
    @SerializedName("enabled")
    private int mEnable;
    @SerializedName("title")
    private Map<String, String> mTitles;
    /**
     * Extra request parameters. Operation fills this map; no Gson annotation maps it.
     */
    private HashMap<String, String> mParams;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setEnable(int enable) {
        mEnable = enable;
    }

    public int getEnable() {
        return mEnable;
    }

    public boolean isEnable() {
        return mEnable == 1;
    }

    public void setTitles(Map<String, String> titles) {
        mTitles = titles;
    }

    public String getTitle() {
        // Looks up the title keyed by the enabled value as text, e.g. mEnable 0 reads key "0". A
        // missing key gives null and no titles gives "", and both count as empty below.
        String result = "";
        if (mTitles != null) {
            result = mTitles.get(String.valueOf(mEnable));
        }
        if (TextUtils.isEmpty(result)) {
            switch (mType) {
                case REPORT:
                    result = AppInfoUtil.getStringSafe(R.string.report);
                    break;
                case ADMIN_DELETE:
                    result = AppInfoUtil.getStringSafe(R.string.delete);
                    break;
                case DISINTEREST:
                    result = AppInfoUtil.getStringSafe(R.string.not_interest);
                    break;
                case ADMIN_RECOMMEND:
                    result = AppInfoUtil.getStringSafe(R.string.recommend_post);
                    break;
                case AUDIT_POST:
                    // For toggle-style types the fallback depends on the state: enabled 1 gives
                    // the pass label and any other value gives the oppose label.
                    result = AppInfoUtil.getStringSafe(mEnable == 1 ? R.string.pass : R.string.oppose);
                    break;
                case ELITE_POST:
                    result = AppInfoUtil.getStringSafe(mEnable == 1 ? R.string.set_elite_post : R.string.cancel_elite_post);
                    break;
                case APPLY_FOR_DELETE:
                    result = AppInfoUtil.getStringSafe(R.string.apply_delete_post);
                    break;
                case TOP_POST:
                    result = AppInfoUtil.getStringSafe(mEnable == 1 ? R.string.top_post : R.string.cancel_top_post);
                    break;
                case PASS_POST:
                    //通过帖子
                    result = AppInfoUtil.getStringSafe(R.string.pass_post);
                    break;
            }
        }
        // An unknown type with no server title returns the null or "" found above.
        return result;
    }

    public void setParams(HashMap<String, String> params) {
        mParams = params;
    }

    /**
     * Writes type and enabled into the stored map on every call, overwriting any entries with the
     * same names, so the map reflects the current state. The map returned is the field itself.
     */
    public HashMap<String, String> getParams() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put("type", mType);
        mParams.put("enabled", String.valueOf(mEnable));

        return mParams;
    }
}
