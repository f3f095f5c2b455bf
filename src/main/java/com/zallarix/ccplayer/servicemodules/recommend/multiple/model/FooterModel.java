/*
 * Gson model for the footer of a recommended item. It holds an icon, a title, tags, a link url,
 * comment and candy counters with flags for whether to show them and whether they are the current
 * user's, and an operations block. Integer flags read as true only when they equal 1. The icon
 * PicUrl is built lazily and rebuilt when the icon url changes. The count text helpers turn a zero
 * count into a string resource label instead of showing 0.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TagView;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class FooterModel extends BaseModel {
    private static final long serialVersionUID = -3103357051827978352L;

    @SerializedName("iconUrl")
    private String mIconUrl = "";

    @SerializedName("iconPlaceholder")
    private String mIconPlaceHolder = "";

    @SerializedName("title")
    private String mTitle = "";

    /**
     * The title color defaults to the normal user color, so a footer without titleColor still
     * renders with that color.
     */
    @SerializedName("titleColor")
    private String mTitleColor = NORMAL_USER_FONT_COLOR;

    @SerializedName("tags")
    private List<TagView.Tag> mTagList = new ArrayList<>();

    @SerializedName("url")
    private String mUrl = "";


    /**
     * Cache of the PicUrl built from mIconUrl. Read it through getIconPicUrl so it stays in step
     * with the url.
     */
    private PicUrl mIconPicUrl;

    //评论
    @SerializedName("showComment")
    private int mShowComment;

    @SerializedName("commentCount")
    private int mCommentNum;
    /**
     * Gson accepts both the isMyComment and isMycomment spellings when parsing.
     */
    @SerializedName(value = "isMyComment", alternate = "isMycomment")
    private int mIsMyComment;


    //糖果
    @SerializedName("showCandy")
    private int mShowCandy;

    @SerializedName("candyCount")
    private int mCandyNum;
    @SerializedName(value = "isMyCandy", alternate = "isMycandy")
    private int mIsMyCandy;
    /**
     * This field has no default, so it stays null when the JSON lacks candyUniId.
     */
    @SerializedName("candyUniId")
    private String mCandyUniId;

    @SerializedName("operations")
    private Operation mOperation = new Operation();

    public String getIconUrl() {
        return mIconUrl;
    }

    public PicUrl getIconPicUrl() {
        // A new PicUrl is built on the first call and whenever the cached one's url differs from
        // mIconUrl, such as after setIconUrl. Otherwise the same instance is returned.
        if (mIconPicUrl == null || !mIconPicUrl.getUrl().equals(mIconUrl)) {
            mIconPicUrl = new PicUrl(mIconUrl);
        }
        return mIconPicUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(String titleColor) {
        mTitleColor = titleColor;
    }

    public List<TagView.Tag> getTagList() {
        return mTagList;
    }

    public void setTagList(List<TagView.Tag> tagList) {
        mTagList = tagList;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public boolean isShowComment() {
        return mShowComment == 1;
    }

    public void setShowComment(int showComment) {
        mShowComment = showComment;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public String getCommentNumText() {
        // A count of zero shows the comment label from resources, and any other count is formatted
        // by PostBarControlUtil.largeNumToString.
        if (mCommentNum == 0) {
            return AppInfoUtil.getStringSafe(R.string.comment);
        }
        return PostBarControlUtil.largeNumToString(mCommentNum);
    }

    public void setCommentNum(int commentNum) {
        mCommentNum = commentNum;
    }

    public int getIsMyComment() {
        return mIsMyComment;
    }

    public boolean isMyComment() {
        return mIsMyComment == 1;
    }

    public void setIsMyComment(int isMyComment) {
        mIsMyComment = isMyComment;
    }

    public boolean isShowCandy() {
        return mShowCandy == 1;
    }

    public void setShowCandy(int showCandy) {
        mShowCandy = showCandy;
    }

    public int getCandyNum() {
        return mCandyNum;
    }

    public String getCandyNumText() {
        // Same pattern as the comment text: zero shows the send-candy label, and other counts are
        // formatted.
        if (mCandyNum == 0) {
            return AppInfoUtil.getStringSafe(R.string.send_candy);
        }
        return PostBarControlUtil.largeNumToString(mCandyNum);
    }

    public void setCandyNum(int candyNum) {
        mCandyNum = candyNum;
    }

    public boolean isMyCandy() {
        return mIsMyCandy == 1;
    }

    public int getIsMyCandy() {
        return mIsMyCandy;
    }

    public void setIsMyCandy(int isMyCandy) {
        mIsMyCandy = isMyCandy;
    }

    public String getCandyUniId() {
        return mCandyUniId;
    }

    public void setCandyUniId(String candyUniId) {
        mCandyUniId = candyUniId;
    }

    public Operation getOperation() {
        return mOperation;
    }

    public boolean isHasOperation() {
        // False when operations is null or its option list is empty. getOperation returns the
        // field as is and does not replace a null value.
        return mOperation != null && !mOperation.getOptionList().isEmpty();
    }

    public String getIconPlaceHolder() {
        return mIconPlaceHolder;
    }

    public void setIconPlaceHolder(String iconPlaceHolder) {
        mIconPlaceHolder = iconPlaceHolder;
    }


}
