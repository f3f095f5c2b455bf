/*
 * Holds the extra per-post data that Gson fills from JSON keys given by @SerializedName, with many
 * yes/no flags packed as bits of mBitProperties and read or changed through bit masks. Getters for
 * most nested objects and lists create an empty instance when the field is null, so callers of
 * those getters do not get null; getGame does not. setOnlyFans and setBanRePrint update both a
 * plain int field and its matching bit. toJSONObject and getCandyListJson write chosen fields back
 * out with org.json, and the hex display string decides picture fit and bottom-view style.
 */
package com.zallarix.ccplayer.servicemodules.recommend.model;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.TiebaRedEnvelopesDetail;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TagView;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子的多维度
 */
public class ExtInfo implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it stops older serialized instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 2831168506608727332L;
	private static final int BIT_PIC_MODE = 1;
	/**
	 * Mask for bit 0 of mBitProperties, the same bit isHongBaoPost tests.
	 */
	private static final int BIT_BASE = 1;
	private static final int BIT_BOTTOM_VIEW = 2;
	@SerializedName("time")
	private long mTime;
	@SerializedName("tid")
	private int mTid;
	@SerializedName("commentCount")
	private int mCommentNum;
	@SerializedName("ismycomment")
	private int mIsMyComment;
	@SerializedName("favorCount")
	private int mFavorCount;
	@SerializedName("ismyfavor")
	private int mIsMyFavor;
	@SerializedName("pvs")
	private int mPvs;
	@SerializedName("top")
	private int mTop; // 帖子是否置顶 0:没有 1:普通置顶 , 2:高亮置顶
	@SerializedName("isPopular")
	private int mIsHot; // 是否热门
	private int mBanRePrint; // 是否禁止转载 ,0为允许
	private int mOnlyFans; // 是否粉丝可见 0为可见
	@SerializedName("ad")
	private String mAdText = "";
	@SerializedName("duration")
	private String mDuration = "";
	@SerializedName("tags")
	private List<TagView.Tag> mTagList = new ArrayList<TagView.Tag>();
	@SerializedName("votedtl")
	private Vote mVote = new Vote();
	@SerializedName("gameInfo")
	private BaseGame mGame = new BaseGame();
	@SerializedName("relation")
	private int mIsFollow;
	@SerializedName("list")
	private List<User> mVPlusUserList = new ArrayList<User>();
	@SerializedName("isPost")
	private int mIsPost;
	@SerializedName("master")
	private int mMaster;
	@SerializedName("isLocked")
	private int mLock; // 被封锁情况
	@SerializedName("isAdmin")
	private int mAdmin;
	@SerializedName("floor")
	private int mFloor;
	@SerializedName("collectId")
	private int mCollectId; // 大于0为被收藏
	@SerializedName("candyCount")
	private int mCandyNum; // 糖的数量
	@SerializedName("ismycandy")
	private int mIsMyCandy; // 是否加了糖
	@SerializedName("banners")
	private ArrayList<CommunityInfo.Banner> mBannerList = new ArrayList<CommunityInfo.Banner>();
	@SerializedName("moreUrl")
	private String mMoreUrl = "";
	@SerializedName("maxFloor")
	private int mMaxFloor;
	/**
	 * Packed flags: bit 0 (1) red-packet post, bit 1 (2) can recommend, bit 2 (4) elite, bit 4
	 * (16) reward still open, bit 7 (0x80) reprint banned, bit 8 (256) fans only, bit 9 (512)
	 * story, bit 10 (1024) comic collection.
	 */
	@SerializedName("bitPropertys")
	private int mBitProperties;
	/**
	 * -1 means the post has no position in a collection, and getCollectionNumberText then returns
	 * an empty string.
	 */
	private int mCollectionNumber = -1; // 合辑中标题的序号 从0开始
	@SerializedName("display")
	private String mDisplay = "0"; // 显示标志,十六进制
	@SerializedName("minFloor")
	private int mMinFloor; // 最小楼层
	@SerializedName("minReplyId")
	private int mMinReplyId; // 最小的回复id
	private int mSId;
	@SerializedName("redPacket")
	private TiebaRedEnvelopesDetail mRedPacket = new TiebaRedEnvelopesDetail();
	@SerializedName("candyList")
	private List<User> mCandyList = new ArrayList<User>(); // 加过糖的用户列表
	@SerializedName("reply")
	private RecommendReplyResult mRecommendReplyResult = new RecommendReplyResult(); // 热评的某一楼
	@SerializedName("to")
	private BaseUser mToUser = new BaseUser();
	private SendState mSendState = new SendState();// 发送状态

	public ExtInfo()
	{
	}

	/**
	 * Only sets bit 0; nothing here clears it again.
	 */
	public void setRedPacket()
	{
		mBitProperties = mBitProperties | BIT_BASE;
	}

	public void setCanRecommend(int value)
	{
		if (value > 0)
		{
			// Positive values set bit 1, zero or negative clear it; other bits are left as they
			// were.
			this.mBitProperties = mBitProperties | 2;
		} else
		{
			this.mBitProperties = mBitProperties
					& ~2;
		}
	}

	public int getCanRecommend()
	{
		// Masks bit 1 and shifts it down, so the result is only 0 or 1; e.g. flags 6 (0b110) give
		// 2 >> 1 = 1.
		return (mBitProperties & 2) >> 1;
	}

	public boolean isElite()
	{
		// Flags 4 give 4 >> 2 = 1, so true; flags 3 give 0, so false.
		return ((mBitProperties & (1 << 2)) >> 2) > 0;
	}

	public void setElite(String value)
	{
	}

	public void setEliteId(int value)
	{
		if (value > 0)
		{
			// Same pattern as setCanRecommend but on bit 2 (value 4).
			this.mBitProperties = mBitProperties | (1 << 2);
		} else
		{
			this.mBitProperties = mBitProperties
					& ~(1 << 2);
		}
	}

	public int getCommentNum()
	{
		return mCommentNum;
	}

	public void setCommentNum(int mCommentNum)
	{
		this.mCommentNum = mCommentNum;
	}

	public int getIsMyComment()
	{
		return mIsMyComment;
	}

	public void setIsMyComment(int mIsMyComment)
	{
		this.mIsMyComment = mIsMyComment;
	}

	public int getFavorCount()
	{
		return mFavorCount;
	}

	public void setFavorCount(int mFavorCount)
	{
		this.mFavorCount = mFavorCount;
	}

	public int getIsMyFavor()
	{
		return mIsMyFavor;
	}

	public void setIsMyFavor(int mIsMyFavor)
	{
		this.mIsMyFavor = mIsMyFavor;
	}

	public int getCandyNum()
	{
		return mCandyNum;
	}

	public void setCandyNum(int mCandyNum)
	{
		this.mCandyNum = mCandyNum;
	}

	public int getIsMyCandy()
	{
		return mIsMyCandy;
	}

	public void setIsMyCandy(int mIsMyCandy)
	{
		this.mIsMyCandy = mIsMyCandy;
	}

	public int getGId()
	{
		// mGame can be null after setGame(null); then these getters return 0 or "" and the setters
		// do nothing.
		return mGame == null ? 0 : mGame.getGId();
	}

	public void setGId(int gId)
	{
		if (mGame != null)
		{
			mGame.setGId(gId);
		}
	}

	public String getGName()
	{
		return mGame == null ? "" : mGame.getGName();
	}

	public void setGName(String gName)
	{
		if (mGame != null)
		{
			mGame.setGName(gName);
		}
	}

	public String getGIcon()
	{
		return mGame == null ? "" : mGame.getGIcon();
	}

	public BaseGame getGame()
	{
		return mGame;
	}

	public void setGame(BaseGame mGame)
	{
		this.mGame = mGame;
	}

	public long getTime()
	{
		return mTime;
	}

	public void setTime(long mTime)
	{
		this.mTime = mTime;
	}

	public String getDuration()
	{
		return mDuration;
	}

	public void setDuration(String mDuration)
	{
		this.mDuration = mDuration;
	}

	public List<TagView.Tag> getTagList()
	{
		// Replaces a null list with an empty one, so callers can add to it without a null check.
		if (mTagList == null)
		{
			mTagList = new ArrayList<TagView.Tag>();
		}
		return mTagList;
	}

	public void setTagList(List<TagView.Tag> mTagList)
	{
		this.mTagList = mTagList;
	}

	public Vote getVote()
	{
		if (mVote == null)
		{
			mVote = new Vote();
		}
		return mVote;
	}

	public void setVote(Vote mVote)
	{
		this.mVote = mVote;
	}

	public int getPvs()
	{
		return mPvs;
	}

	public int getIsHot()
	{
		return mIsHot;
	}

	public String getAdText()
	{
		return mAdText;
	}

	public boolean isVote()
	{
		// A vote counts only when the nested vote id is positive.
		return mVote != null && mVote.getVoteId() > 0;
	}

	public boolean isHongBaoPost()
	{
		// With integration switched off this returns false whatever bit 0 holds.
		if (!AppConfigManager.getInstance().isIntegrationEnabled())
		{
			return false;
		}

		return ((mBitProperties & (1 << 0)) > 0);
	}

	/** 悬赏帖:未结束返回false;结束返回true */
	public boolean isHongBaoOver()
	{
		if (!AppConfigManager.getInstance().isIntegrationEnabled())
		{
			return false;
		}
		// Bit 4 set means the reward is still open, so flags 17 give false and flags 1 give true;
		// with integration off it returns false, i.e. not over.
		return ((mBitProperties & (1 << 4)) == 0);
	}

	public boolean isJoinStory()
	{
		return (mBitProperties & (1 << 9)) > 0;
	}

	public void setJoinStory(boolean isJoinStory)
	{
		if (isJoinStory)
		{
			// Bit 9 is 512; clearing uses the complement mask so other flags stay unchanged.
			mBitProperties |= (1 << 9);
		} else
		{
			mBitProperties &= ~(1 << 9);
		}
	}

	/** 帖子是否是收藏漫画 */
	public boolean isCollectionComicPost()
	{
		// No setter exists for bit 10; it comes only from deserialized data or setBitProperties.
		return (mBitProperties & (1 << 10)) > 0;
	}

	public int getIsFollow()
	{
		return mIsFollow;
	}

	public void setIsFollow(int mIsFollow)
	{
		this.mIsFollow = mIsFollow;
	}

	public List<User> getVPlusUserList()
	{
		if (mVPlusUserList == null)
		{
			mVPlusUserList = new ArrayList<User>();
		}
		return mVPlusUserList;
	}

	public int getIsPost()
	{
		return mIsPost;
	}

	public void setIsPost(int mIsPost)
	{
		this.mIsPost = mIsPost;
	}

	public int getMaster()
	{
		return mMaster;
	}

	public void setMaster(int master)
	{
		this.mMaster = master;
	}

	public TiebaRedEnvelopesDetail getRedPacket()
	{
		if (mRedPacket == null)
		{
			mRedPacket = new TiebaRedEnvelopesDetail();
		}
		return mRedPacket;
	}

	public int getLock()
	{
		return mLock;
	}

	public void setLock(int lock)
	{
		this.mLock = lock;
	}

	public boolean isAdmin()
	{
		// Only exactly 1 counts as admin; 2 or -1 give false.
		return mAdmin == 1;
	}

	public int getFloor()
	{
		return mFloor;
	}

	public void setFloor(int mFloor)
	{
		this.mFloor = mFloor;
	}

	public int getCollectId()
	{
		return mCollectId;
	}

	public void setCollectId(int mCollectId)
	{
		this.mCollectId = mCollectId;
	}

	public boolean isCollect()
	{
		return mCollectId > 0;
	}

	public List<User> getCandyList()
	{
		if (mCandyList == null)
		{
			mCandyList = new ArrayList<User>();
		}
		return mCandyList;
	}

	public int getMaxFloor()
	{
		return mMaxFloor;
	}

	public void setMaxFloor(int mMaxFloor)
	{
		this.mMaxFloor = mMaxFloor;
	}

	/** 是否置顶(不分普通置顶和高亮置顶) */
	public boolean isTop()
	{
		// Values 1 (normal) and 2 (highlighted) both count; isTopRed separates 2.
		return mTop >= 1;
	}

	/** 是否高亮置顶 */
	public boolean isTopRed()
	{
		return mTop == 2;
	}

	public int getTop()
	{
		return mTop;
	}

	public void setTop(int mTop)
	{
		this.mTop = mTop;
	}

	public RecommendReplyResult getRecommendReplyResult()
	{
		if (mRecommendReplyResult == null)
		{
			mRecommendReplyResult = new RecommendReplyResult();
		}
		return mRecommendReplyResult;
	}

	public void setGIcon(String iconUrl)
	{
		if (mGame != null)
		{
			mGame.setGIcon(iconUrl);
		}
	}

	public String toTagArrayString()
	{
		JSONArray tagArray = new JSONArray();
		// getTagList is called first so a null list is replaced before the loop reads mTagList
		// directly.
		int size = getTagList().size();
		for (int i = 0; i < size; i++)
		{
			tagArray.put(mTagList.get(i).getName());
		}
		return tagArray.toString();
	}

	public BaseUser getToUser()
	{
		if (mToUser == null)
		{
			// A missing target user is replaced with a new User, which fits the BaseUser field
			// because User is a BaseUser type.
			mToUser = new User();
		}
		return mToUser;
	}

	public String getCandyListJson()
	{
		JSONArray array = new JSONArray();
		if (null != mCandyList)
		{
			// The try wraps the whole loop, so a JSONException ends it and the array keeps only
			// the users already added.
			try
			{
				for (User baseUser : mCandyList)
				{
					JSONObject object = new JSONObject();
					object.put("uid", baseUser.getUid());
					object.put("avatar", baseUser.getAvatar());
					array.put(object);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return array.toString();
	}

	/** @param atUser 被@的用户的json */
	public JSONObject toJSONObject(JSONObject atUser)
	{
		JSONObject reply = new JSONObject();
		try
		{
			reply.put("time", mTime);
			reply.put("floor", mFloor);
			reply.put("commentCount", mCommentNum);
			reply.put("master", mMaster);
			// docType is always written as 1 here.
			reply.put("docType", 1);
			reply.put("bitPropertys", mBitProperties);
			reply.put("isPost", mIsPost);
			// getSendState ensures a non-null send state before its local state is read.
			reply.put("localState", getSendState().getHtml5LocalState());

			JSONObject redPacket = new JSONObject();
			// getRedPacket is called before mRedPacket is used directly on the next line, so that
			// line never sees null.
			redPacket.put("enable", getRedPacket().getSendEnable());
			redPacket.put("show", mRedPacket.getShow());
			reply.put("redPacket", redPacket);

			reply.put("atUser", atUser);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return reply;
	}

	public int getSId()
	{
		return mSId;
	}

	public void setSId(int sId)
	{
		mSId = sId;
	}

	public SendState getSendState()
	{
		if (mSendState == null)
		{
			mSendState = new SendState();
		}
		return mSendState;
	}

	public int getCode()
	{
		// The code is kept in the send state, not in a field of this class.
		return getSendState().getCode();
	}

	public void setCode(int code)
	{
		getSendState().setCode(code);
	}

	public int getOnlyFans()
	{
		return mOnlyFans;
	}

	public void setOnlyFans(int onlyFans)
	{
		mOnlyFans = onlyFans;
		// Keeps the field and bit 8 (256) in step; any positive value sets the bit.
		if (mOnlyFans > 0)
		{
			mBitProperties |= (1 << 8);
		} else
		{
			mBitProperties &= ~(1 << 8);
		}
	}

	public int getBanRePrint()
	{
		return mBanRePrint;
	}

	public void setBanRePrint(int banRePrint)
	{
		mBanRePrint = banRePrint;
		// Bit 7 is 0x80 (128); getBanRePrint returns the field, while isBanRePrint reads this bit.
		if (mBanRePrint > 0)
		{
			mBitProperties |= 0x80;
		} else
		{
			mBitProperties &= ~(0x80);
		}
	}

	/** 是否禁止转载 */
	public boolean isBanRePrint()
	{
		// Reads the bit, not mBanRePrint, so a value passed to setBitProperties decides it even
		// when the field says otherwise.
		return (mBitProperties & (0x80)) > 0;
	}

	public int getMinFloor()
	{
		return mMinFloor;
	}

	public int getMinReplyId()
	{
		return mMinReplyId;
	}

	public int getCollectionNumber()
	{
		return mCollectionNumber;
	}

	public void setCollectionNumber(int collectionNumber)
	{
		mCollectionNumber = collectionNumber;
	}

	public String getCollectionNumberText()
	{
		// Turns the 0-based index into a 1-based episode label: -1 gives "", 0 gives "01话", 8
		// gives "09话", 9 gives "10话".
		if (mCollectionNumber < 0)
		{
			return "";
		} else if (mCollectionNumber < 9)
		{
			return "0" + (mCollectionNumber + 1) + "话";
		} else
		{
			return (mCollectionNumber + 1) + "话";
		}
	}

	public int getTid()
	{
		return mTid;
	}

	public String getDisplay()
	{
		// Strips the prefix once and stores the result, so "0x1f" becomes "1f" for this and later
		// calls; a null value is returned as null.
		if (mDisplay != null && mDisplay.startsWith("0x"))
		{
			mDisplay = mDisplay.substring(2);
		}
		return mDisplay;
	}

	/** 是否是图片适应,显示标志最低位为0时为适应;解析失败时也视为适应 */
	public boolean isPictureFit()
	{
		try
		{
			// Parses as hex and tests the lowest bit: "a" (10) gives 0, so fit; "3" gives 1, so
			// not fit; null or unparseable text such as "zz" throws and falls through to true.
			if ((Integer.parseInt(getDisplay(), 16) & 1) != 0)
			{
				return false;
			} else
			{
				return true;
			}
		} catch (Exception e)
		{
			if (LogUtil.isDebug())
			{
				LogUtil.logThrowable("Recommend", e);
			}
		}
		return true;
	}

	/** 是否是新版本的帖子底部UI,显示标志最低位为1时为新版本 */
	public boolean isNewBottomView()
	{
		try
		{
			// Reverse of isPictureFit for parseable values; on a parse failure it returns false,
			// so the two methods still disagree in that case.
			if ((Integer.parseInt(getDisplay(), 16) & 1) == 1)
			{
				return true;
			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			if (LogUtil.isDebug())
			{
				LogUtil.logThrowable("Recommend", e);
			}
		}
		return false;
	}

	public ArrayList<CommunityInfo.Banner> getBannerList()
	{
		if (mBannerList == null)
		{
			mBannerList = new ArrayList<CommunityInfo.Banner>();
		}
		return mBannerList;
	}

	public String getMoreUrl()
	{
		return mMoreUrl;
	}

	/**
	 * Replaces every flag at once; mOnlyFans and mBanRePrint are not updated to match bits 8 and
	 * 7.
	 */
	public void setBitProperties(int bitProperties){
		this.mBitProperties = bitProperties;
	}

}
