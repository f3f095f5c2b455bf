/*
 * Gson model of a comment list. Each Comment carries ids, type, content, favor state, the source
 * it was posted on (SourceInfo) and the comment it replies to (ToCommentInfo). Getters on Comment
 * read through to those nested objects and return fallbacks when one is null. Display text is
 * built on first use with emoji parsing and cached in transient fields, which are not serialized
 * and are rebuilt after deserialization.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.util.AgreementUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: CommentList
 * @Description: 评论列表model
 */

public class CommentList implements Serializable {

    private static final long serialVersionUID = -8539021424956840263L;

    @SerializedName(value = "comments")
    private ArrayList<Comment> mComments = new ArrayList<Comment>();

    public ArrayList<Comment> getComments() {
        return mComments;
    }

    public void setComments(ArrayList<Comment> comments) {
        mComments = comments;
    }

    /**
     * @ClassName: Comment
     * @Description: 评论model
     */
    public class Comment implements Serializable {

        private static final long serialVersionUID = 5777343960521852878L;

        /**
         * 文章
         */
        private static final int TYPE_ARTICLE = 2;

        /**
         * 图片
         */
        private static final int TYPE_PHOTO_WALL = 1;

        private static final int TYPE_VIDEO = 3;
        @SerializedName(value = "id")
        private int mId;

        @SerializedName(value = "fromUid")
        private int mFromUid;

        @SerializedName(value = "toId")
        private int toId;

        @SerializedName(value = "rid")
        private int mRid;

        @SerializedName(value = "type")
        private int mType;

        /**
         * A local UI flag with no serialized name, so it is not read from the server JSON.
         */
        private boolean isSeeAll = false;

        @SerializedName(value = "content")
        private String mContent = "";

        @SerializedName(value = "createTime")
        private long mCreateTime;

        @SerializedName(value = "hasFavorId")
        private int mIsFavor;

        @SerializedName(value = "collectid")
        private int mCollectId;

        @SerializedName(value = "favorCount")
        private int mFavorCount;

        @SerializedName(value = "sourceInfo")
        private SourceInfo mSourceInfo = new SourceInfo();

        @SerializedName(value = "toCommentInfo")
        private ToCommentInfo mToCommentInfo = new ToCommentInfo();

        /**
         * Caches the parsed content and the parsed reply line; both are filled on the first call
         * to their getters.
         */
        private transient SpannableStringBuilder mSpannableString;

        private transient SpannableString mToSpannableString;

        public Comment() {

        }

        public boolean isSeeAll() {
            return isSeeAll;
        }

        public void setSeeAll(boolean isSeeAll) {
            this.isSeeAll = isSeeAll;
        }

        /**
         * Produces "name：content" for the replied-to comment with a user click span over the name.
         * For a name "Amy" and content "hi" the text is "Amy：hi" and the span covers 0 to 3. It is
         * built once, with the Context of the first call, and returned as is afterwards.
         */
        public SpannableString getToSpannableString(Context context) {
            SpannableString spannableString = null;
            // getToContent yields "" rather than null when the reply info is missing, so a null
            // return here comes only from a null nested content.
            if (getToContent() == null) {
                return spannableString;
            }

            if (mToSpannableString == null) {
                mToSpannableString = new SpannableString(EmojiManager.parseEmojis(getToName() + "：" + getToContent(), false));
                mToSpannableString.setSpan(new AgreementUtils.UserClickSpan(context,getToUid(), getToName(), ""), 0, getToName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return mToSpannableString;
        }

        public SpannableStringBuilder getSpannableString() {
            if (mSpannableString == null) {
                mSpannableString = EmojiManager.parseEmojis(getContent(), false);
            }

            return mSpannableString;
        }

        public int getId() {
            return mId;
        }

        public void setId(int id) {
            this.mId = id;
        }

        public int getFromUid() {
            return mFromUid;
        }

        public void setFromUid(int fromUid) {
            this.mFromUid = fromUid;
        }

        public int getToId() {
            return toId;
        }

        public void setToId(int toId) {
            this.toId = toId;
        }

        public int getType() {
            return mType;
        }

        public void setType(int type) {
            this.mType = type;
        }

        public int getRid() {
            return mRid;
        }

        public void setRid(int rid) {
            this.mRid = rid;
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

        public int getFavorCount() {
            return mFavorCount;
        }

        /**
         * Clamps negative counts to zero, so a decrement from 0 (passing -1) stores 0.
         */
        public void setFavorCount(int favorCount) {
            this.mFavorCount = favorCount < 0 ? 0 : favorCount;
        }

        /**
         * A missing source object is read as a deleted article: the title falls back to a fixed
         * message and getSourceDelete reports 1.
         */
        public String getSourceTitle() {
            return mSourceInfo == null ? "该文章已被删除" : mSourceInfo.mTitle;
        }

        public PicUrl getSourcePicUrl() {
            return mSourceInfo == null ? null : mSourceInfo.getPicUrl();
        }

        public String getSourceUrl() {
            return mSourceInfo == null ? "" : mSourceInfo.mUrl;
        }

        public String getPlayLink() {
            return mSourceInfo == null ? "" : mSourceInfo.getPlayLink();
        }

        public int getSourceDelete() {
            return mSourceInfo == null ? 1 : mSourceInfo.sourceDelete;
        }

        public int getToUid() {
            return mToCommentInfo == null ? 0 : mToCommentInfo.mToUid;
        }

        /**
         * Prefers the remark over the nickname when the remark is non-empty, and gives "" when
         * there is no reply info.
         */
        public String getToName() {
            return mToCommentInfo == null ? "" : TextUtils.isEmpty(mToCommentInfo.mToRemark) ? mToCommentInfo.mToNickName : mToCommentInfo.mToRemark;
        }

        public String getToContent() {
            return mToCommentInfo == null ? "" : mToCommentInfo.getComment();
        }

        /**
         * Any positive favor id counts as favored; 0 or negative values do not.
         */
        public boolean isFavor() {
            return mIsFavor > 0;
        }

        public void setIsFavor(int isFavor) {
            mIsFavor = isFavor;
        }

        public int getCollectId() {
            return mCollectId;
        }

        public void setCollectId(int collectId) {
            this.mCollectId = collectId;
        }

        /**
         * The type checks compare against the constants above: 1 is a photo wall, 2 is an article
         * and 3 is a video.
         */
        public boolean isVideoType(){
            return mType == TYPE_VIDEO;
        }

        public boolean isArticleType() {
            return mType == TYPE_ARTICLE;
        }

        public boolean isPhotoWallType() {
            return mType == TYPE_PHOTO_WALL;
        }
    }

    /**
     * Source object of a comment; its picture wrapper is created through PicUrl.newPicUrl on first
     * request and then reused.
     */
    private class SourceInfo implements Serializable {
        private static final long serialVersionUID = 8230610788572076727L;

        @SerializedName(value = "title")
        private String mTitle = "";

        @SerializedName(value = "img")
        private String mImg = "";

        @SerializedName(value = "url")
        private String mUrl = "";

        @SerializedName("sourceDelete")
        private int sourceDelete;

        private PicUrl mPicUrl;

        @SerializedName("playLink")
        private String mPlayLink = "";

        public PicUrl getPicUrl() {
            if (mPicUrl == null) {
                mPicUrl = PicUrl.newPicUrl(mImg);
            }

            return mPicUrl;
        }

        public String getPlayLink() {
            return mPlayLink;
        }

        public void setPlayLink(String playLink) {
            this.mPlayLink = playLink;
        }
    }

    /**
     * Reply target: uid, nickname, remark and the replied comment, whose content is read through
     * getComment.
     */
    private class ToCommentInfo implements Serializable {
        private static final long serialVersionUID = 3127959079835286070L;

        @SerializedName(value = "toUid")
        private int mToUid;

        @SerializedName(value = "toNickname")
        private String mToNickName = "";

        @SerializedName(value = "toRemark")
        private String mToRemark = "";

        @SerializedName(value = "toComment")
        private ToComment mToComment = new ToComment();

        public String getComment() {
            return mToComment.mContent;
        }
    }

    private class ToComment implements Serializable {
        private static final long serialVersionUID = 206340343887136830L;

        @SerializedName(value = "content")
        private String mContent = "";
    }

}
