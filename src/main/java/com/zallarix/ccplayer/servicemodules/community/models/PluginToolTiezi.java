/*
 * Gson model for a post that carries plugin tools, with author and game details held in nested
 * AuthorInfo and GameInfo objects. The author and game getters and setters reach into those
 * objects, so both must be present before they are used. Two values are computed lazily and
 * cached: the avatar PicUrl, which also records the default header url, and the shortened game
 * name. refreshPluginState asks each attached plugin to recheck its download state.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 插件工具帖子
 */
public class PluginToolTiezi implements Serializable {
	private static final long serialVersionUID = -5429667614452140326L;
	/**
	 * 帖子ID
     */
    @SerializedName("t_id")
	private int mTieziId;

    /**
     * 发帖作者信息
     */
    @SerializedName("userInfo")
    private AuthorInfo mAuthorInfo;

    /**
     * 游戏名是否已修正
     */
	private boolean mIsAdjust = false;
	/**
	 * 修改后的游戏名
	 */
	private String mDestGName;

    /**
     * 发帖作者UID
     */
    @SerializedName("t_uid")
    private int mAuthorUid;

    /**
     * 帖子标题
     */
    @SerializedName("t_title")
    private String mTitle;

    /**
     * 帖子正文
     */
	@SerializedName("t_content")
	private String mContent;

    /**
     * 帖子发布时间
     */
	@SerializedName("t_create_time")
	private long mCreateTime;

    /**
     * 游戏信息
     */
    @SerializedName("gameInfo")
    private GameInfo mGameInfo;

    /**
     * 插件列表
     */
    @SerializedName("plugins")
    private ArrayList<Plugin> mPlugin;


    /**
     * 创建头像PicUrl
     * */
	private PicUrl authorAvatarPicUrl;
	/**
	 * 默认获取的头像url
	 */
	private String initUrlHead;

	/**
	 * Built on the first call only. initUrlHead is set here as a side effect, so getInitUrlHead
	 * returns null until this has run once, unless it was set directly.
	 */
	public PicUrl getAuthorAvatarPicUrl() {
		if (authorAvatarPicUrl == null) {
			authorAvatarPicUrl = new PicUrl(getAuthorAvatar());
			setInitUrlHead(authorAvatarPicUrl.getUrlBySize(ImageUrlBuilder.defaultPicSize.getWidth(), ImageUrlBuilder.PicType.HEADER));
		}
		return authorAvatarPicUrl;
	}

	/**
	 * 裁剪过长的gName
	 */
	private void adjustGName() {
		// Names measuring over 16 by StringHelper.displayWidth are cut with StringHelper.cutToWidth(name, 15, "..."); shorter names are kept
		// unchanged.
		if (StringHelper.displayWidth(getgName()) > 16) {
			setDestGName(StringHelper.cutToWidth(getgName(), 15, "..."));
		} else {
			setDestGName(getgName());
		}
	}

	public int getTieziId() {
		return mTieziId;
	}

	public void setTieziId(int mTieziId) {
		this.mTieziId = mTieziId;
	}
	
	public String getAuthorNickname() {
		return mAuthorInfo.mNickName;
	}

	public void setAuthorNickname(String authorNickname) {
		mAuthorInfo.mNickName = authorNickname;
	}

	public String getAuthorAvatar() {
		return mAuthorInfo.mAvatar;
	}

	public void setAuthorAvatar(String authorAvatar) {
		mAuthorInfo.mAvatar = authorAvatar;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String titile) {
		this.mTitle = titile;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long createTime) {
		this.mCreateTime = createTime;
	}

	public int getgId() {
		return mGameInfo.mGameId;
	}

	public void setgId(int gId) {
		mGameInfo.mGameId = gId;
	}

	public String getgName() {
		return mGameInfo.mGameName;
	}

	public void setgName(String gName) {
		mGameInfo.mGameName = gName;
	}

	/**
	 * The flag is set on the first call, so the shortened name is computed once. Later setgName
	 * calls do not change the result unless setDestGName is used.
	 */
	public String getDestGName() {
		if (!mIsAdjust) {
			mIsAdjust = true;
			adjustGName();
		}
		return mDestGName;
	}

	public void setDestGName(String destGName) {
		this.mDestGName = destGName;
	}

	public boolean isHasPlugin() {
		return mPlugin != null && mPlugin.size() > 0;
	}

	public String getInitUrlHead() {
		return initUrlHead;
	}

	public void setInitUrlHead(String initUrlHead) {
		this.initUrlHead = initUrlHead;
	}

	public int getAuthorUid() {
		return mAuthorUid;
	}

	public void setAuthorUid(int authorUid) {
		mAuthorUid = authorUid;
	}

	/**
	 * mPlugin must not be null here; isHasPlugin can be checked first.
	 */
	public void refreshPluginState() {
		for (Plugin plugin : mPlugin) {
			plugin.refreshState();
		}
	}


	/**
	 * Neither inner object is created by the outer class, so both come only from deserialization.
	 */
	private class GameInfo implements Serializable {

		private static final long serialVersionUID = -2504237821555221781L;
		/**
		 * 帖子关联游戏ID
		 */
		@SerializedName("g_id")
		private int mGameId;

		/**
		 * 帖子关联游戏名
		 */
		@SerializedName("g_name")
		private String mGameName;

		/**
		 * 帖子关联游戏Icon地址
		 */
		@SerializedName("g_icon")
		private String mGameIcon;
	}

	/**
	 * The outer accessors use only the nickname and the avatar.
	 */
	private class AuthorInfo implements Serializable {

		private static final long serialVersionUID = 4934405921368104121L;

		@SerializedName("nickname")
		private String mNickName;

		/**
		 * 发帖作者头像URL
		 */
		@SerializedName("avatar")
		private String mAvatar;
	}


}
