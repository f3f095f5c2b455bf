/*
 * Represents one tag of a card. The tag name says which kind it is, and Gson fills the payload
 * field whose JSON key matches. UnifyListResult reads the name, the link payload and the ext model
 * to build list rows, and while doing so sets the link flag, the user-interaction flag and the ext
 * model on each tag. The isXxx checks compare the name with the tag constants, so a name that
 * matches none leaves them all false.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * 卡片数据
 */

public class TagModel extends BaseModel {

    private static final long serialVersionUID = 7104307854922238505L;

    /**
     * Tag names, each also used as the JSON key of its payload field below. TAG_EXT and
     * TAG_DIVIDER are not in TAG_SET, so UnifyListResult never makes rows from them directly.
     */
    public static final String TAG_TITLE = "title";
    public static final String TAG_HEADER = "header";//标题
    public static final String TAG_TEXT = "text";
    public static final String TAG_IMAGE = "images";
    public static final String TAG_GATHER = "gathers";
    public static final String TAG_GATHER_DETAIL = "gatherDetail";
    public static final String TAG_FOOTER = "footer";//底部
    public static final String TAG_VOTE = "vote";
    public static final String TAG_USER = "user";
    public static final String TAG_LINK = "link";
    public static final String TAG_DIVIDER = "divider";
    public static final String TAG_EXT = "ext";
    public static final String TAG_BANNER = "banner";

    /**
     * Built once when the class loads. Membership in this set decides which tags become list rows.
     */
    public static final Set<String> TAG_SET = new TagSet();

    @SerializedName("tag")
    private String mTagName = "";
    @SerializedName(TAG_TITLE)
    private TitleModel mTitleModel;
    @SerializedName(TAG_HEADER)
    private HeaderModel mHeaderModel;
    @SerializedName(TAG_FOOTER)
    private FooterModel mFooterModel;
    @SerializedName(TAG_TEXT)
    private TextModel mTextModel;
    @SerializedName(TAG_IMAGE)
    private ImagesModel mImagesModel;
    @SerializedName(TAG_GATHER)
    private GatherModel mGatherModel;
    @SerializedName(TAG_GATHER_DETAIL)
    private GatherDetailModel mGatherDetailModel;
    @SerializedName(TAG_EXT)
    private ExtModel mExtModel;
    @SerializedName(TAG_VOTE)
    private Vote mVote;
    @SerializedName(TAG_USER)
    private UsersModel mUsersModel;
    @SerializedName(TAG_BANNER)
    private BannerModel mBannerModel;
    @SerializedName(TAG_LINK)
    private LinkModel mLinkModel;

    /**
     * Not read from JSON. UnifyListResult sets it true for tags taken from inside a link tag.
     */
    private boolean mIsLinkTagModel = false;
    /**
     * For tags inside a link, this is copied from the enclosing link model; for other tags it
     * stays false.
     */
    private boolean mUserInteractionEnabled = false;//是否可以点击用户

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }

    public TitleModel getTitleModel() {
        return mTitleModel;
    }

    public HeaderModel getHeaderModel() {
        return mHeaderModel;
    }

    public void setHeaderModel(HeaderModel headerModel) {
        mHeaderModel = headerModel;
    }

    public FooterModel getFooterModel() {
        return mFooterModel;
    }

    public void setFooterModel(FooterModel footerModel) {
        mFooterModel = footerModel;
    }

    public TextModel getTextModel() {
        return mTextModel;
    }

    public void setTextModel(TextModel textModel) {
        mTextModel = textModel;
    }

    public ImagesModel getImagesModel() {
        return mImagesModel;
    }

    public void setImagesModel(ImagesModel imagesModel) {
        mImagesModel = imagesModel;
    }

    public GatherModel getGatherModel() {
        return mGatherModel;
    }

    public GatherDetailModel getGatherDetailModel() {
        return mGatherDetailModel;
    }

    public void setGatherDetailModel(GatherDetailModel gatherDetailModel) {
        mGatherDetailModel = gatherDetailModel;
    }

    public ExtModel getExtModel() {
        // Creates and keeps an empty ExtModel when none is set, including after setExtModel(null),
        // so callers never get null here.
        if (mExtModel == null) {
            mExtModel = new ExtModel();
        }
        return mExtModel;
    }

    public void setExtModel(ExtModel extModel) {
        mExtModel = extModel;
    }

    public Vote getVote() {
        return mVote;
    }

    public void setVote(Vote vote) {
        mVote = vote;
    }

    public UsersModel getUsersModel() {
        return mUsersModel;
    }

    public BannerModel getBannerModel() {
        return mBannerModel;
    }

    /**
     * Returns the constant 0 in this class.
     */
    public int getAuthorUid() {
        return 0;
    }

    public LinkModel getLinkModel() {
        return mLinkModel;
    }

    public void setLinkModel(LinkModel linkModel) {
        mLinkModel = linkModel;
    }

    public boolean isLinkTagModel() {
        return mIsLinkTagModel;
    }

    public void setLinkTagModel(boolean linkTagModel) {
        mIsLinkTagModel = linkTagModel;
    }

    public void setUserInteractionEnabled(boolean userInteractionEnabled) {
        mUserInteractionEnabled = userInteractionEnabled;
    }

    public boolean isUserInteractionEnabled() {
        return mUserInteractionEnabled;
    }

    /**
     * Comparing from the constant side means a null name gives false instead of throwing.
     */
    public boolean isHeaderTagModel() {
        return TAG_HEADER.equals(mTagName);
    }

    public boolean isTextTagModel() {
        return TAG_TEXT.equals(mTagName);
    }

    public boolean isFooterTagModel() {
        return TAG_FOOTER.equals(mTagName);
    }

    public boolean isUserTagModel() {
        return TAG_USER.equals(mTagName);
    }

    public boolean isVoteTagModel() {
        return TAG_VOTE.equals(mTagName);
    }

    public boolean isGatherDetailTagModel() {
        return TAG_GATHER_DETAIL.equals(mTagName);
    }
}
