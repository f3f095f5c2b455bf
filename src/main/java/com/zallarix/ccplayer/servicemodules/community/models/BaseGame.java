/*
 * Gson model of a game circle as it appears in lists: id, name, icon, follow state, zone type,
 * room and zone ids, a homepage flag, an authority bit mask and a navigation link. Identity is the
 * game id alone, so equals and hashCode treat two instances with the same gId as one entry in
 * lists and sets. Several getters derive values on demand. The name falls back for personal
 * homepages, the icon wrapper and link are built lazily, and the permission checks each test one
 * bit of getAuthority.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.unification.models.BaseItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;

public class BaseGame extends BaseItemModel {

    private static final long serialVersionUID = 3231485530776730607L;

    private static final int ZONE_TYPE_OFFICIAL = 1;

    private static final int ZONE_TYPE_USER  = 3;

    /**
     * 游戏id
     */
    @SerializedName(alternate = {"gid"}, value = "gId")
    private int mGId;

    /**
     * 游戏名
     */

    @SerializedName(alternate = {"gName"}, value = "name")
    private String mGName = "";

    /**
     *  是否关注本圈子
     */
    @SerializedName(alternate = {"isFollow"}, value = "hasFollow")
    private int mHasFollow = -1;

    @SerializedName(value = "zoneType")
    private int mZoneType = ZONE_TYPE_OFFICIAL;

    /**
     * 游戏图标
     */
    @SerializedName(alternate = {"icon"}, value = "gIcon")
    private String mGIcon = "";

    @SerializedName(value = "gRoomId")
    private int mGRoomId;

    @SerializedName(alternate = {"zoneId"}, value = "gZoneId")
    private int mGZoneId;

    private PicUrl mGIconPicUrl;

    @SerializedName(value = "homepage")
    private int mIsHomePage;

    /**
     * 是否正在请求数据
     */
    private boolean mIsShowLoading;

    @SerializedName(value = "gAuthorityFlag")
    private int mAuthority;

    private boolean mHasRedPoint;

    @SerializedName(value = "link2")
    private LinkModel mLink;

    public BaseGame() {
    }

    public BaseGame(int gId, String gName, String gIcon) {
        mGId = gId;
        mGName = gName;
        mGIcon = gIcon;
    }

    public int getGId() {
        return mGId;
    }

    public void setGId(int gId) {
        mGId = gId;
    }

    /**
     * An empty name is replaced by the personal-homepage label only when the homepage flag is 1;
     * otherwise the stored name, even if empty, is returned.
     */
    public String getGName() {
        return TextUtils.isEmpty(mGName) && isPersonalHome() ? "个人主页" : mGName;
    }

    public void setGName(String GName) {
        mGName = GName;
    }

    public String getGIcon() {
        return mGIcon;
    }

    public void setGIcon(String GIcon) {
        mGIcon = GIcon;
    }

    /**
     * Rebuilds the cached wrapper whenever mGIcon has changed since it was built, so setGIcon is
     * reflected on the next call.
     */
    public PicUrl getGIconPicUrl() {
        if(mGIconPicUrl == null || !TextUtils.equals(mGIcon,mGIconPicUrl.getUrl())){
            mGIconPicUrl = new PicUrl(mGIcon);
        }

        return mGIconPicUrl;
    }

    public int getGRoomId() {
        return mGRoomId;
    }

    public void setGRoomId(int mGRoomId) {
        this.mGRoomId = mGRoomId;
    }

    public int getGZoneId() {
        return mGZoneId;
    }

    /**
     * Equality checks only the game id and requires the exact same runtime class, so a subclass
     * instance never equals a plain BaseGame with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        BaseGame gameModel = (BaseGame) obj;

        return getGId() == gameModel.getGId();
    }

    @Override
    public int hashCode() {
        return getGId();
    }

    /**
     * Truncates names longer than four characters to their first three plus an ellipsis: "abcdef"
     * gives "abc...", while "abcd" is returned unchanged. The name must not be null.
     */
    public static String getSplitText(String name) {
        return name.length() > 4 ? (name.substring(0, 3) + "...") : name;
    }

    @Override
    public String toString() {
        return "BaseGame{" +
                "mGId=" + mGId +
                ", mGName='" + mGName + '\'' +
                ", mGIcon='" + mGIcon + '\'' +
                '}';
    }

    public int getHasFollow() {
        return mHasFollow;
    }

    public boolean isFollowed() {
        return mHasFollow == 1;
    }

    public void setHasFollow(int hasFollow) {
        mHasFollow = hasFollow;
    }

    public int getZoneType() {
        return mZoneType;
    }

    public void setZoneType(int zoneType) {
        mZoneType = zoneType;
    }

    public boolean isOfficial() {
        return mZoneType == ZONE_TYPE_OFFICIAL;
    }

    public String getFollowedDesc() {
        return isFollowed() ? "已加入" : "+加入";
    }

    public boolean isPersonalHome() {
        return mIsHomePage == 1;
    }

    /**
     * In debug builds this one game id always reports 31, which sets bits 2, 4, 8 and 16, so every
     * permission check below reads as restricted. Elsewhere the server value is returned.
     */
    public int getAuthority() {
        if(LogUtil.isDebug()){
            if(mGId == 5067){
                return 31;
            }
        }

        return mAuthority;
    }

    /**
     * Each permission check masks one bit of getAuthority. For example, authority 6 disables
     * posting and sharing but leaves @-mentions and joining allowed.
     */
    public boolean isPostDisable(){
        return (getAuthority() & 2) > 0;
    }

    public boolean isShareDisable(){
        return (getAuthority() & 4) > 0;
    }

    public boolean isAtDisable(){
        return (getAuthority() & 8) > 0;
    }

    /**
     * Inverted compared with the other checks: joining is allowed while bit 16 is clear.
     */
    public boolean isJoinEnable(){
        return (getAuthority() & 16) <= 0;
    }

    public boolean isShowLoading() {
        return mIsShowLoading;
    }

    public void setShowLoading(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
    }

    /**
     * The local flag set by CommunityGameLists must be true, and GlobalGame must also report this
     * id as differing.
     */
    public boolean isHasRedPoint() {
        return mHasRedPoint && GlobalGame.getInstance().isDiff(getGId());
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.mHasRedPoint = hasRedPoint;
    }

    /**
     * When the server sent no link, builds one from the game id and caches it. A later setGId does
     * not change a link that is already built.
     */
    public LinkModel getLink() {
        if(mLink == null){
            mLink = new LinkModel();
            mLink.setApi(ApiUrls.getGameLinkApi(mGId));
        }

        return mLink;
    }

    public void setLink(LinkModel link) {
        this.mLink = link;
    }
}
