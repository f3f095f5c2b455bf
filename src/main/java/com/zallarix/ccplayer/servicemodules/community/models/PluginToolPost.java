/*
 * Gson model of a recommended post on the home page, with nested author and game objects and a
 * plugin list. The flat getters and setters read and write the nested AuthorInfo and GameInfo,
 * which are created up front so those setters work even when no JSON filled them. Two values are
 * derived lazily and cached: the avatar PicUrl, which also records initUrlHead, and the display
 * game name built by adjustGName on the first getDestGName call.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ImageUrlBuilder;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页推荐楼对象
 * 
 */
public class PluginToolPost implements Serializable {

	private static final long serialVersionUID = -5429667614452140326L;

	/**
	 * Created up front so setAuthorNickname and setAuthorAvatar have an object to write into.
	 */
	@SerializedName("userInfo")
	private AuthorInfo mAuthorInfo /* 作者相关信息 */ = new AuthorInfo();

	@SerializedName("gameInfo")
	private GameInfo mGameInfo /* 游戏有关的信息 */ = new GameInfo();

	@SerializedName("plugins")
	private ArrayList<Plugin> mPlugin;

	@SerializedName("t_id")
	private int mPostId/* 帖子ID */;

	@SerializedName("t_uid")
	private int mAuthorUid/* 作者ID */;

	@SerializedName("t_title")
	private String mTitle/* 帖子标题 */;

	@SerializedName("t_content")
	private String mContent/* 帖子内容 */;

	@SerializedName("t_create_time")
	private long mCreateTime/* 发帖时间 */;

	/**
	 * Built on the first getAuthorAvatarPicUrl call and reused afterwards.
	 */
	private PicUrl authorAvatarPicUrl;

	private String initUrlHead;

	private String mDestGName;
	/**
	 * Records whether mDestGName has been derived from the game name yet.
	 */
	private boolean mIsAdjust = false;

	public void setPlugin(ArrayList<Plugin> plugin){
		mPlugin = plugin;
	}

	// 解析作者头像地址
	public PicUrl getAuthorAvatarPicUrl() {
		// Once built, the PicUrl is not rebuilt, so a later setAuthorAvatar does not change what
		// this returns.
		if (authorAvatarPicUrl == null) {
			authorAvatarPicUrl = new PicUrl(getAuthorAvatar());
			// Side effect: initUrlHead holds the header-type URL at avatar width, so
			// getInitUrlHead returns null until this method has run once.
			setInitUrlHead(authorAvatarPicUrl.getUrlBySize(ImageUrlBuilder.AVATAR_SIZE.getWidth(), ImageUrlBuilder.PicType.HEADER));
		}
		return authorAvatarPicUrl;
	}

	/**
	 * A name whose StringHelper.displayWidth exceeds 16 is replaced by StringHelper.cutToWidth(name, 15, "..."). Otherwise the name is
	 * kept unchanged.
	 */
	private void adjustGName() {
		int gNameWidth = StringHelper.displayWidth(getGName());
		if (gNameWidth > 16) {
			setDestGName(StringHelper.cutToWidth(getGName(), 15, "..."));
		} else {
			setDestGName(getGName());
		}
	}

	/** 帖子id */
	public int getPostId() {
		return mPostId;
	}

	public void setPostId(int t_id) {
		this.mPostId = t_id;
	}

	/** 作者昵称 */
	public String getAuthorNickname() {
		return mAuthorInfo.mNickName;
	}

	public void setAuthorNickname(String t_author) {
		this.mAuthorInfo.mNickName = t_author;
	}

	/** 作者头像 */
	public String getAuthorAvatar() {
		return mAuthorInfo.mAvatar;
	}

	public void setAuthorAvatar(String t_author_avatar) {
		this.mAuthorInfo.mAvatar = t_author_avatar;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String t_title) {
		this.mTitle = t_title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String t_content) {
		this.mContent = t_content;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long t_create_time) {
		this.mCreateTime = t_create_time;
	}

	/** 游戏ID */
	public int getGId() {
		return mGameInfo.mGameId;
	}

	public void setGId(int g_id) {
		this.mGameInfo.mGameId = g_id;
	}

	/** 游戏名称 */
	public String getGName() {
		return mGameInfo.mGameName;
	}

	public void setGName(String g_name) {
		this.mGameInfo.mGameName = g_name;
	}

	public String getDestGName() {
		// The name is derived only on the first call, so a later setGName is not reflected. A
		// setDestGName made before that first call is overwritten by adjustGName.
		if (!mIsAdjust) {
			mIsAdjust = true;
			adjustGName();
		}
		return mDestGName;
	}

	public void setDestGName(String destGName) {
		mDestGName = destGName;
	}

	/** 是否有plugin */
	public boolean isHasPlugin() {
		// False for both a null and an empty plugin list.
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

	public void setAuthorUid(int uid) {
		this.mAuthorUid = uid;
	}

	private class AuthorInfo implements Serializable{

		private static final long serialVersionUID = 4934405921368104121L;

		@SerializedName("nickname")
		private String mNickName/* 作者昵称 */;

		@SerializedName("avatar")
		private String mAvatar /* 作者头像 */;

		/**
		 * Stays 2 when the JSON carries no "sex" value.
		 */
		@SerializedName("sex")
		private int mSex /* 性别 */ = 2;

	}

	private class GameInfo implements Serializable{
		private static final long serialVersionUID = -2504237821555221781L;

		@SerializedName("g_id")
		private int mGameId/* 游戏ID */;

		@SerializedName("g_name")
		private String mGameName/* 游戏名称 */;

		@SerializedName("g_icon")
		private String mGameIcon /* 游戏图标Url */;

	}

	/**
	 * 刷新plugin的安装状态
	 */
	public void refreshPluginState(){
		// Iterates mPlugin directly, so it needs a plugin list to have been set, for example when
		// isHasPlugin() is true.
		for(Plugin plugin : mPlugin){
			plugin.refreshState();
		}
	}

	public int getSex() {
		return mAuthorInfo.mSex;
	}

}
