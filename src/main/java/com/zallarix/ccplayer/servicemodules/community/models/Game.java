/*
 * Community model, built by Gson or by hand, that puts audit state on top of BaseGame. While an
 * edit is under review (audit state 1) and the stored audit info reports the circle master, the
 * name, icon, intro and type getters return the pending values instead of the published ones. It
 * also keeps a bit mask of locally changed fields and derives display strings for counts, follow
 * state and channel kind. getGameFollow builds lighter instances from a raw JSON array.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.AppInfoUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends BaseGame {

    private static final long serialVersionUID = -5634164627841695083L;

    /**
     * Bit values for setUpdateFlag; they use bits 0, 1, 2 and 7, so several fit in one int, e.g.
     * NAME | ICON = 3.
     */
    public static final int UPDATE_COMMUNITY_NAME = 1;
    public static final int UPDATE_COMMUNITY_ICON = 1 << 1;
    public static final int UPDATE_COMMUNITY_INTRO = 1 << 2;
    public static final int UPDATE_COMMUNITY_TYPE = 1 << 7;

    @SerializedName(value = "gIntro",alternate = {"intro"})
    private String mGIntro = "";

    @SerializedName(value = "gCode",alternate = {"code"})
    private String mGCode = "";

    @SerializedName(value = "gFollowNum",alternate = {"followNum"})
    private int mGFollowNum;

    @SerializedName(value = "gPostsNum",alternate = {"postNum"})
    private int mGPostNum;

    /**
     * Audit state: isAudit checks 0, isEditAuditing checks 1, isCreateAuditing checks 2,
     * isAuditFail checks 3; the overridden getters switch to mAuditInfo only for state 1.
     */
    @SerializedName(value = "auditState",alternate = {"gStatus"})
    private int mAuditState;

    @SerializedName("gRoomAdmin")
    private int mGRoomAdmin;

    @SerializedName("gTypeId")
    private int mGTypeId;

    @SerializedName("isOwner")
    private int mIsOwner = 0;

    @SerializedName("channelContract")
    private String mChannelContract;


    @SerializedName("auditInfo")
    private AuditInfo mAuditInfo;

    @SerializedName("updateInMonth")
    private int mUpdateInMonth;

    @SerializedName("count")
    private int mCount;

    @SerializedName("familyLink")
    private LinkModel mFamilyLinkModel;

    @SerializedName("familyContributionLink")
    private LinkModel mFamilyContributionLink;

    @SerializedName("personalContributionLink")
    private LinkModel mPersonalContributionLink;

    @SerializedName("shareUrl")
    private String mShareUrl = "";

    @SerializedName("activeMemberList")
    private List<User> mActiveMemberList;

    // 标识是否更新过
    private int mUpdateFlag = 0;

    public Game() {

    }

    public Game(int gId, String gName, String gIcon, int gRoomId, String gCode, int hasFollow) {
        this.setGId(gId);
        this.setGName(gName);
        this.setGIcon(gIcon);
        this.setGRoomId(gRoomId);
        this.setGCode(gCode);
        this.setHasFollow(hasFollow);
    }

    public Game(BaseGame baseGame) {
        // BaseGame carries no code, so it starts empty; if baseGame is itself a Game, its
        // overridden getters run, so pending audit name and icon are copied in as the published
        // values.
        this(baseGame.getGId(), baseGame.getGName(), baseGame.getGIcon(), baseGame.getGRoomId(), "", baseGame.getHasFollow());
    }

    /**
     * The hash is the game id alone, so instances with the same id share a bucket whatever their
     * other fields.
     */
    public int hashCode() {
        return this.getGId();
    }

    public String getGCode() {
        return this.mGCode;
    }

    public void setGCode(String gCode) {
        this.mGCode = gCode;
    }

    /**
     * 当圈主且圈子修改信息在审核时返回最新填写的简介
     *
     * @return 圈子简介
     */
    public String getGIntro() {
        // A pending intro is used only when non-empty; an empty one falls back to the published
        // intro.
        if (mAuditState == 1 && mAuditInfo != null && mAuditInfo.isCircleMaster()) {
            String info = mAuditInfo.getGIntro();
            return TextUtils.isEmpty(info) ? mGIntro : mAuditInfo.getGIntro();
        }
        return this.mGIntro;
    }

    public void setGIntro(String gIntro) {
        this.mGIntro = gIntro;
    }

    /**
     * Reads gid, gName, gIcon and gRoomid from each element; a null array gives an empty list, and
     * a non-object element makes getJSONObject throw. Intro, code and counts keep their defaults.
     */
    public static ArrayList<Game> getGameFollow(JSONArray array) throws JSONException {
        ArrayList<Game> games = new ArrayList<Game>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Game game = new Game();
                JSONObject object = array.getJSONObject(i);
                game.setGId(object.optInt("gid"));
                game.setGName(object.optString("gName"));
                game.setGIcon(object.optString("gIcon"));
                game.setGRoomId(object.optInt("gRoomid"));
                games.add(game);
            }
        }
        return games;
    }

    public int getMemberCount() {
        return mGFollowNum;
    }

    public void setMemberCount(int memberCount) {
        this.mGFollowNum = memberCount;
    }

    public int getGPostNum() {
        return mGPostNum;
    }

    /**
     * Uses the raw counts, unlike getChannelFollowAndPostText, which passes them through
     * largeNumToString.
     */
    public String getMemberAndPostCountText() {
        return String.format(Locale.getDefault(), "成员：%d   |   帖子：%d", mGFollowNum, mGPostNum);
    }

    public int getMasterUid() {
        return mGRoomAdmin;
    }

    public void setMasterUid(int userId) {
        this.mGRoomAdmin = userId;
    }

    /**
     * True when the logged-in account uid equals the stored admin uid; audit state is not
     * consulted.
     */
    public boolean isMaster() {
        return AppContext.getInstance().getAccountUid() == mGRoomAdmin;
    }

    public int getUpdateFlag() {
        return mUpdateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        // ORs flags in, so calling with NAME then ICON leaves 3; only clearUpdateFlag removes
        // bits.
        mUpdateFlag |= updateFlag;
    }

    public void clearUpdateFlag() {
        // AND with zero resets every bit.
        mUpdateFlag &= 0;
    }

    public boolean isAudit() {
        return mAuditState == 0;
    }

    public boolean isAuditFail() {
        return mAuditState == 3;
    }

    public boolean isEditAuditing() {
        return mAuditState == 1 ;
    }

    public int getAuditState() {
        return mAuditState;
    }

    public String getAuditStateText() {
        // States 1 and 2 share the verifying text, 3 gives the failure text, and 0 or any other
        // value gives an empty string.
        if (mAuditState == 1 || mAuditState == 2)
            return AppInfoUtil.getStringSafe(R.string.verifying);
        else if (mAuditState == 3) {
            return AppInfoUtil.getStringSafe(R.string.verify_fail);
        }
        return "";
    }

    public boolean isCreateAuditing() {
        return mAuditState == 2;
    }

    public void setAuditState(int status) {
        this.mAuditState = status;
    }

    /**
     * 当圈主且圈子修改信息在审核时返回最新设置的圈子头像
     *
     * @return 圈子头像
     */
    @Override
    public String getGIcon() {
        if (mAuditState == 1 && mAuditInfo != null && mAuditInfo.isCircleMaster()) {
            String icon = mAuditInfo.getGIcon();
            return TextUtils.isEmpty(icon)? super.getGIcon() : icon;
        }
        return super.getGIcon();
    }

    /**
     * 当圈主且圈子修改信息在审核时返回最新设置的圈子头像
     *
     * @return 圈子头像
     */
    @Override
    public PicUrl getGIconPicUrl() {
        if (mAuditState == 1 && mAuditInfo != null && mAuditInfo.isCircleMaster()) {
            String icon = mAuditInfo.getGIcon();
            // Emptiness is checked on the raw pending icon string, but the returned PicUrl comes
            // from mAuditInfo.getGIconPicUrl rather than being built from that string.
            return TextUtils.isEmpty(icon)? super.getGIconPicUrl(): mAuditInfo.getGIconPicUrl();
        }
        return super.getGIconPicUrl();
    }

    /**
     * 当圈主且圈子修改信息在审核时返回最新设置的圈子名称
     *
     * @return 圈子名称
     */
    @Override
    public String getGName() {
        if (mAuditState == 1 && mAuditInfo != null && mAuditInfo.isCircleMaster()) {
            String name = mAuditInfo.getGName();
            return TextUtils.isEmpty(name)? super.getGName(): name;
        }
        return super.getGName();
    }

    public List<User> getActiveMemberList() {
        // Created lazily and returned as the live list, so callers that add to it change this
        // model.
        if (mActiveMemberList == null) {
            mActiveMemberList = new ArrayList<>();
        }
        return mActiveMemberList;
    }


    public int getGTypeId() {
        // Unlike name, icon and intro, the pending type id is returned with no fallback check,
        // even when it is 0.
        if (mAuditState == 1 && mAuditInfo != null && mAuditInfo.isCircleMaster()) {
            return mAuditInfo.getGTypeId();
        }
        return mGTypeId;
    }

    public void setGTypeId(int gtypeId) {
        this.mGTypeId = gtypeId;
    }

    public boolean isUpdateInMonth() {
        return mUpdateInMonth == 1;
    }


    //获取自建频道的标示
    public int getIconRes() {

        // Official takes priority over owner; a community that is neither returns 0, so no badge
        // resource.
        int resId = 0;

        //如果是官方的，就返回官方的
        if (isOfficial()) {
            resId = R.drawable.icon_official_type;
        } else if (mIsOwner == 1) {
            resId = R.drawable.icon_user_type;
        }
        return resId;
    }

    public String getChannelFollowAndPostText() {
        StringBuilder builder = new StringBuilder();
        // Both counts are shortened by largeNumToString before the follow and post labels are
        // appended.
        builder.append(PostBarControlUtil.largeNumToString(getMemberCount())).append("关注   ")
                .append(PostBarControlUtil.largeNumToString(getGPostNum())).append("帖子");
        return builder.toString();
    }

    @Override
    public String getFollowedDesc() {
        return isFollowed() ? "已关注" : "+ 关注";
    }

    public String getChannelDetailTitleText() {
        // Any non-empty contract string marks a family channel; null or empty marks a free
        // channel.
        return TextUtils.isEmpty(mChannelContract) ? "自由频道" : "家族频道";
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public String getChannelContract() {
        return mChannelContract;
    }

    public LinkModel getFamilyLinkModel() {
        return mFamilyLinkModel;
    }

    public LinkModel getFamilyContributionLink() {
        return mFamilyContributionLink;
    }

    public LinkModel getPersonalContributionLink() {
        return mPersonalContributionLink;
    }

    public String getShareUrl() {
        return mShareUrl;
    }
}
