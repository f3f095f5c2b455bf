/*
 * Turns one Recommend post into the ordered list of TagModel sections that the multiple-item views
 * render, each section marked by a tag name (header, text, vote, images, link, footer, ext).
 * buildTags is the only public entry; it calls the private builders in a fixed order, and a
 * builder that returns null just leaves its section out. buildTransmitTag reuses the title,
 * content, vote and media builders to fill the nested tag list of a link section, so a forwarded
 * post appears as a smaller copy of the main body. No state is kept between calls.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 构建tag model的辅助类
 */
public class TagModelBuilder {

    /**
     * 构建标签列表
     */
    public static List<TagModel> buildTags(Recommend recommend) {
        // List order is the top-to-bottom order on screen. Example: a post with a title, blank
        // content, a video and no forward gives header, text, images (big video cover), footer,
        // ext. recommend is dereferenced right after the header step, so callers must pass a
        // non-null post even though buildHeaderTag checks for null.
        List<TagModel> tagModelList = new ArrayList<>();
        TagModel headerTagModel = buildHeaderTag(recommend);
        if (headerTagModel != null) {
            tagModelList.add(headerTagModel);
        }
        TagModel titleTagModel = buildTitleTag(recommend.getTitle());
        if (titleTagModel != null) {
            tagModelList.add(titleTagModel);
        }
        TagModel contentTagModel = buildContentTag(recommend.getContent());
        if (contentTagModel != null) {
            tagModelList.add(contentTagModel);
        }
        TagModel voteTagModel = buildVoteTag(recommend.getVote());
        if (voteTagModel != null) {
            tagModelList.add(voteTagModel);
        }
        TagModel mediaTagModel;
        // A video post shows only its cover as one big image; the media list is used only when
        // there is no video, so the two never appear together.
        if (recommend.hasVideo()) {
            mediaTagModel = buildVideoTag(recommend.getVideoPicUrl(), "", "");
        } else {
            mediaTagModel = buildImagesTag(recommend.getMediaList());
        }
        if (mediaTagModel != null) {
            tagModelList.add(mediaTagModel);
        }
        TagModel transmitTag = buildTransmitTag(recommend.getTransmitModel());
        if (transmitTag != null) {
            tagModelList.add(transmitTag);
        }
        // buildFooterTag never returns null, so a footer is always added; passing a null user
        // leaves the footer's avatar, name and url at the FooterModel defaults.
        TagModel footerTagModel = buildFooterTag(recommend.getTagList(), null);
        if (footerTagModel != null) {
            tagModelList.add(footerTagModel);
        }
        // Every list ends with exactly one ext section.
        tagModelList.add(buildExtTag());
        return tagModelList;
    }

    /**
     * 构建header标签
     * 显示 头像 标题（文本）副标题（连接） 操作按钮
     */
    private static TagModel buildHeaderTag(Recommend recommend) {
        // getUserInfo must return a non-null user, since its fields are read without a check.
        if (recommend == null) {
            return null;
        }
        TagModel tagModel = new TagModel();
        tagModel.setTagName("header");
        HeaderModel headerModel = new HeaderModel();
        User user = recommend.getUserInfo();
        headerModel.setIconUrl(user.getAvatar());
        headerModel.setIconPlaceHolder("user");

        headerModel.setTitle(user.getUserName());
        // The name is red for V-plus users and blue-grey otherwise; the footer uses the same pair
        // of colours.
        headerModel.setTitleColor(user.isVPlus() ? "#F3334E" : "#5E7297");
        headerModel.setOrganization(user.isOrganization() ? 1 : 0);
        // Organisations get the app string resource; for other users a group name equal to "个人主页"
        // is shown as is, and any other name gets a suffix, so "Foo" becomes "Foo社区".
        headerModel.setSubTitle(user.isOrganization() ? AppInfoUtil.getStringSafe(R.string.xiao_you_hao) : "个人主页".equals(recommend.getGName()) ? "个人主页" : String.format(Locale.getDefault(), "%s社区", recommend.getGName()));
        headerModel.setPlusV(user.getPlusV());
        headerModel.setPendantUrl(user.getPendant());
        headerModel.setSex(user.getSex());
        headerModel.setUrl(UrlSpan.buildProfileUrl(user.getUid(), user.isOrganization()));
        headerModel.setFollow(1);
        headerModel.setSendState(recommend.getSendState());
        // The admin delete option is appended to the operation list HeaderModel already holds, so
        // each header carries it.
        Option option = new Option();
        option.setType("adminDelete");
        headerModel.getOperation().getOptionList().add(option);  // 管理员删除帖子
        tagModel.setHeaderModel(headerModel);
        return tagModel;
    }

    /**
     * 构建标题标签
     * 纯显示 标题
     */
    private static TagModel buildTitleTag(String titleStr) {
        // A null or empty title gives no section; otherwise the text is kept as is and limited to
        // one line, against two for content.
        if (TextUtils.isEmpty(titleStr)) {
            return null;
        }
        TagModel tagModel = new TagModel();
        tagModel.setTagName("text");
        TextModel textModel = new TextModel();
        textModel.setText(titleStr);
        textModel.setLines(1);
        tagModel.setTextModel(textModel);
        return tagModel;
    }

    /**
     * 构建内容标签
     * 纯显示 文本内容
     */
    private static TagModel buildContentTag(String content) {
        // Content is converted from HTML to plain text and trimmed before the empty check, so
        // content that is empty after that step produces no section.
        String contentStr = HtmlUtils.trimText(HtmlUtils.toPlainText(content));
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }
        TagModel tagModel = new TagModel();
        tagModel.setTagName("text");
        TextModel textModel = new TextModel();
        textModel.setText(contentStr);
        textModel.setLines(2);
        tagModel.setTextModel(textModel);
        return tagModel;
    }

    /**
     * 构建投票标签
     */
    private static TagModel buildVoteTag(Vote vote) {
        // A null vote, or one whose id differs from Integer.MAX_VALUE, gives no vote section.
        if (vote == null || Integer.MAX_VALUE != vote.getVoteId()) {
            return null;
        }
        TagModel tagModel = new TagModel();
        tagModel.setTagName("vote");
        tagModel.setVote(vote);
        return tagModel;
    }

    /**
     * 构建视频标签
     */
    private static TagModel buildVideoTag(PicUrl videoPicUrl, String title, String desc) {
        // The PicUrl passed in is changed in place (source, title, description, video url), so any
        // other holder of the same reference sees these values.
        if (videoPicUrl == null) {
            return null;
        }
        videoPicUrl.setFrom("video");
        videoPicUrl.setTitle(title);
        videoPicUrl.setDesc(desc);
        videoPicUrl.setVideoUrl(videoPicUrl.getVideoFilePath());
        List<PicUrl> picUrlList = new ArrayList<>();
        picUrlList.add(videoPicUrl);
        // The video reuses the images section with a one-element list; buildImagesTag cannot
        // return null here because the list is non-empty, and the layout is switched to "big".
        TagModel tagModel = buildImagesTag(picUrlList);
        tagModel.getImagesModel().setLayoutStyle("big");
        return tagModel;
    }

    /**
     * 构建图片标签
     */
    private static TagModel buildImagesTag(List<PicUrl> imageList) {
        // A null or empty list gives no section; a non-empty list is stored by reference into the
        // ImagesModel.
        if (imageList == null || imageList.isEmpty()) {
            return null;
        }
        TagModel tagModel = new TagModel();
        tagModel.setTagName("images");
        ImagesModel imagesModel = new ImagesModel();
        imagesModel.setImageList(imageList);
        tagModel.setImagesModel(imagesModel);
        return tagModel;
    }

    /**
     * 构建footer标签
     * 显示 标签列表 头像 昵称 更多操作 评论 糖果
     */
    private static TagModel buildFooterTag(List<TagView.Tag> tagList, User user) {
        // Always returns a section with comment and candy switched on; the tag list and the user
        // fields are set only when their arguments are non-null.
        TagModel tagModel = new TagModel();
        tagModel.setTagName("footer");
        FooterModel footerModel = new FooterModel();
        if (tagList != null) {
            footerModel.setTagList(tagList);
        }
        if (user != null) {
            footerModel.setIconUrl(user.getAvatar());
            footerModel.setIconPlaceHolder("user");
            footerModel.setTitle(user.getUserName());
            footerModel.setTitleColor(user.isVPlus() ? "#F3334E" : "#5E7297");
            footerModel.setUrl(UrlSpan.buildProfileUrl(user.getUid(), user.isOrganization()));
        }
        footerModel.setShowComment(1);
        footerModel.setShowCandy(1);
        tagModel.setFooterModel(footerModel);
        return tagModel;
    }

    /**
     * 构建转发信息标签
     */
    private static TagModel buildTransmitTag(TransmitModel transmitModel) {
        // Type 1 forwards a post and type 2 a collection; a null model or any other type gives
        // null, and the nested builders also return null when their payload is missing.
        TagModel tagModel = null;
        if (transmitModel != null) {
            if (1 == transmitModel.getTransmitType()) {
                tagModel = buildLinkTag(transmitModel.getTransmitRecommend());
            } else if (2 == transmitModel.getTransmitType()) {
                tagModel = buildGatherTag(transmitModel.getTransmitCollection());
            }
        }
        return tagModel;
    }

    /**
     * 构建转发帖子标签
     */
    private static TagModel buildLinkTag(Recommend recommend) {
        if (recommend == null) return null;

        // Builds the same title, content, vote and media sequence as buildTags, without header,
        // transmit, footer or ext, into the list LinkModel returns from getTagModelList, then
        // stores the forwarded post's url on the link.
        TagModel tagModel = new TagModel();
        tagModel.setTagName("link");
        LinkModel linkModel = new LinkModel();
        List<TagModel> tagModelList = linkModel.getTagModelList();
        TagModel titleTagModel = buildTitleTag(recommend.getTitle());
        if (titleTagModel != null) {
            tagModelList.add(titleTagModel);
        }
        TagModel contentTagModel = buildContentTag(recommend.getContent());
        if (contentTagModel != null) {
            tagModelList.add(contentTagModel);
        }
        TagModel voteTagModel = buildVoteTag(recommend.getVote());
        if (voteTagModel != null) {
            tagModelList.add(voteTagModel);
        }
        TagModel mediaTagModel;
        if (recommend.hasVideo()) {
            mediaTagModel = buildVideoTag(recommend.getVideoPicUrl(), "", "");
        } else {
            mediaTagModel = buildImagesTag(recommend.getMediaList());
        }
        if (mediaTagModel != null) {
            tagModelList.add(mediaTagModel);
        }
        linkModel.setUrl(recommend.getUrl());
        tagModel.setLinkModel(linkModel);
        return tagModel;
    }

    /**
     * 构建转发收藏夹标签
     */
    private static TagModel buildGatherTag(CollectionModel collectionModel) {
        if (collectionModel == null) return null;

        // A forwarded collection uses the same "link" tag name as a forwarded post; its nested
        // list holds a single gatherDetail section, and both the link and the detail carry the
        // collection url.
        TagModel tagModel = new TagModel();
        tagModel.setTagName("link");
        LinkModel linkModel = new LinkModel();
        TagModel gatherDetailModel = new TagModel();
        gatherDetailModel.setTagName("gatherDetail");
        GatherDetailModel gatherModel = new GatherDetailModel();
        gatherModel.setCover(collectionModel.getCover());
        gatherModel.setName(collectionModel.getName());
        gatherModel.setIntro(collectionModel.getIntro());
        gatherModel.setUrl(collectionModel.getUrl());
        gatherModel.setIsMyCollect(collectionModel.getIsMyCollect());
        gatherModel.setUser(collectionModel.getUser());
        gatherModel.setUniId(BaseModel.getGatherUniId(collectionModel.getId()));
        gatherDetailModel.setGatherDetailModel(gatherModel);
        linkModel.setUrl(collectionModel.getUrl());
        linkModel.getTagModelList().add(gatherDetailModel);
        tagModel.setLinkModel(linkModel);
        return tagModel;
    }

    private static TagModel buildExtTag() {
        // A plain ext section holding a new empty ExtModel.
        TagModel tagModel = new TagModel();
        tagModel.setTagName("ext");
        tagModel.setExtModel(new ExtModel());
        return tagModel;
    }
}
