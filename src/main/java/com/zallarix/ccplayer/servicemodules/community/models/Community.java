/*
 * Gson model of one community page: options with the viewing user, game info, module configs, post
 * lists, the post bar's topic lists, admin info and tabs. The int constants are bit flags naming
 * parts of a page to refresh, combined with bitwise OR. Only the two Tiezi lists also have a
 * hand-written JSON round trip: toJsonString writes them and getCommunity rebuilds a Community
 * from that string. Getters that reach into nested objects guard against null, either with
 * defaults or by recreating the nested object.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.google.gson.annotations.SerializedName;
import com.zallarix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Community implements Serializable {

    private static final long serialVersionUID = 1126023090339551736L;

    private static final int BASE = 0x01;
    public static final int POST_INFO = 0x01;
    public static final int MODULE_INFO =  0x02;
    public static final int TOP_POST_LIST = 0x04;
    public static final int POST_LIST = 0x08;
    public static final int ADMIN_INFO = 0x10;
    public static final int HOT_POST_LIST = 0x20;
	public static final int CATEGORY_LIST = 0x40;

    /**
     * REFRESH_ALL_POST_LIST is 0x0D and REFRESH_HOT_POST_LIST is 0x24. REFRESH_ALL is 0x53, which
     * covers neither POST_LIST nor TOP_POST_LIST.
     */
    public static final int REFRESH_ALL_POST_LIST = POST_LIST | TOP_POST_LIST | POST_INFO;
    public static final int REFRESH_HOT_POST_LIST = HOT_POST_LIST | TOP_POST_LIST;

    public static final int REFRESH_ALL = CATEGORY_LIST | ADMIN_INFO | MODULE_INFO | POST_INFO;

    @SerializedName(value = "options")
    private Options mOptions = new Options();

    @SerializedName(value = "gameInfo")
    private Game mGame = new Game();

    @SerializedName(value = "config")
    private List<ModuleConfig> mModuleConfigs = new ArrayList<ModuleConfig>();

    @SerializedName(value = "scrollId")
    protected int mScrollId;

    @SerializedName(value = "orderKey")
    protected String mOrderKey = "";

    /**
     * Filled from whichever of allList, hotList, searchList or list the response contains.
     */
    @SerializedName(alternate = {"hotList","searchList","list"}, value = "allList")
    private List<Recommend> mPostList = new ArrayList<Recommend>();
    @SerializedName(value = "topList")
    private List<BaseRecommend> mTopPostList = new ArrayList<BaseRecommend>();

    /**
     * The post bar's topics and top topics, under the post bar's own keys (see Tieba).
     */
    @SerializedName(value = Tieba.ALL_POSTS_LIST)
    private List<Tiezi> mTieziList = new ArrayList<Tiezi>();
    @SerializedName(value = "topPostsList")
    private List<Tiezi> mTopTieziList = new ArrayList<Tiezi>();

    @SerializedName(value = "admin")
    private AdminSet mAdminSet = new AdminSet();

    @SerializedName(value = "tabList")
    private List<PostTabModel> mTabList = new ArrayList<>();

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        this.mOrderKey = orderKey;
    }

    /**
     * Copies the tabs into a new list typed as ICategory, so callers can change the returned list
     * without touching mTabList.
     */
    public List<TabViewPagerHelper.ICategory> getTabList(){
        List<TabViewPagerHelper.ICategory> tabs = new ArrayList<>();

        tabs.addAll(mTabList);

        return tabs;
    }

    public boolean isAdmin() {
        return mAdminSet.isAdmin();
    }

    /**
     * Recreates Options when Gson has set it to null, so the caller always gets an object.
     */
    public Options getOptions() {
        if(mOptions == null){
            mOptions = new Options();
        }
        return mOptions;
    }

    public boolean isTopPostListEmpty() {
        return mTopPostList == null || mTopPostList.isEmpty();
    }

    public List<ModuleConfig> getModuleConfigs() {
        return mModuleConfigs;
    }

    public boolean isModuleConfigsEmpty() {
        return mModuleConfigs == null || mModuleConfigs.isEmpty();
    }

    /**
     * True only when there are neither module configs nor top posts.
     */
    public boolean isHeadEmpty() {
        return isModuleConfigsEmpty() && isTopPostListEmpty();
    }

    public List<BaseRecommend> getTopPostList() {
        return mTopPostList;
    }

    public void setTopPostList(List<BaseRecommend> topPostList) {
        this.mTopPostList = topPostList;
    }

    public List<Recommend> getPostList() {
        return mPostList;
    }

    public List<Tiezi> getTieziList() {
        return mTieziList;
    }

    public void setTieziList(List<Tiezi> tieziList) {
        this.mTieziList = tieziList;
    }

    public List<Tiezi> getTopTieziList() {
        return mTopTieziList;
    }

    /**
     * The topic lists that flags select (POST_LIST, TOP_POST_LIST) as JSON, which getCommunity
     * reads back; the other parts are not written.
     */
    public String toJsonString(int flags) {
        JSONObject json = new JSONObject();
        try {
            // Only the list bits are tested. With REFRESH_ALL (0x53) neither bit is set and the
            // result is "{}", while REFRESH_ALL_POST_LIST writes both lists.
            if ((flags & POST_LIST) != 0) {
                json.put(Tieba.ALL_POSTS_LIST, Tieba.packTiezis(mTieziList));
            }
            if ((flags & TOP_POST_LIST) != 0) {
                json.put("topPostsList", Tieba.packTiezis(mTopTieziList));
            }
        } catch (JSONException e) {
            Logger.error("Community", e);
        }
        return json.toString();
    }

    /**
     * Reads what toJsonString wrote; never returns null, and a null or bad string gives empty lists.
     */
    public static Community getCommunity(String jsonStr) {
        Community community = new Community();
        try {
            // A null input is parsed as "{}". A missing key makes optString return "", which is
            // then passed to Tiezi.getTieziList.
            JSONObject json = new JSONObject(jsonStr == null ? "{}" : jsonStr);
            community.mTieziList = Tiezi.getTieziList(json.optString(Tieba.ALL_POSTS_LIST));
            community.mTopTieziList = Tiezi.getTieziList(json.optString("topPostsList"));
        } catch (JSONException e) {
            Logger.error("Community", e);
        }
        return community;
    }

    public int getGId(){
        return mGame != null?mGame.getGId():0;
    }

    public String getGName(){
        return mGame != null?mGame.getGName():"";
    }

    public String getGICon(){
        return mGame != null?mGame.getGIcon():"";
    }

    public PicUrl getGIConPicUrl(){
        return mGame != null?mGame.getGIconPicUrl():null;
    }

    public String getGCode() {
        return mGame != null ? mGame.getGCode() : "";
    }

    public int getGRoomId() {
        return mGame != null ? mGame.getGRoomId() : 0;
    }

    public int getScrollId() {
        return mScrollId;
    }

    public Game getGame() {
        if(mGame == null){
            mGame = new Game();
        }

        return mGame;
    }

    /**
     * A Game instance is adopted directly. Any other BaseGame has only its id, name and icon
     * copied into the existing or new Game, so the other Game fields are kept. The argument must
     * not be null, because the else branch dereferences it.
     */
    public void setGame(BaseGame game) {
        if(game instanceof Game){
            mGame = (Game) game;
        }else {
            mGame = getGame();
            mGame.setGId(game.getGId());
            mGame.setGName(game.getGName());
            mGame.setGIcon(game.getGIcon());
        }
    }

    public int getZoneId(){
        return mGame == null?0:mGame.getGZoneId();
    }

    /**
     * Creates the Game when absent, so the id is never lost on a page that has no gameInfo yet.
     */
    public void setGid(int gid) {
        if(mGame == null){
            mGame = new Game();
        }

        mGame.setGId(gid);
    }

    public User getUser() {
        if(mOptions == null){
            mOptions = new Options();
        }
        return mOptions.getUser();
    }

    /**
     * The page's options block: the viewing user, a uniId string and a game id. getUser replaces a
     * null user with an empty one.
     */
    public static class Options implements Serializable {
        private static final long serialVersionUID = 8634965537167517821L;

        @SerializedName(value = "userInfo")
        private User mUser = new User();

        @SerializedName(value = "uniId")
        private String mUniId = "";

        @SerializedName(value = "gid")
        private int mGId;

        public User getUser() {
            if (mUser == null) {
                mUser = new User();
            }

            return mUser;
        }

        public int getGId() {
            return mGId;
        }

        public String getUniId() {
            return mUniId;
        }
    }
}
