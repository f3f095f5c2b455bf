/*
 * Static helpers that find and change rows in the flat list of RecommendItem shown by the feed
 * adapter. A post is found through its header row, whose children list holds the rows of that
 * post. Most post-scoped methods call findPostItems, search those rows for a footer, vote or
 * header model, and change it in place. They return false when either search finds nothing. Others
 * act on the first header in whatever list they are given. Every change mutates the given list or
 * its models directly.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple;

import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.FooterModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Operation;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.util.LogUtil;

import java.util.Collections;
import java.util.List;

public class RecommendListUtils {

    /**
     * Turns the numeric post id into the post's unique id, so that all post-scoped setters below
     * share the same lookup.
     */
    private static List<RecommendItem> findPostItems(List<RecommendItem> itemList, int postId) {
        return findPostItemsByUniId(itemList, BaseModel.getPostUniId(postId));
    }

    /**
     * Returns the rows of the post whose header operation carries uniId, or null when no header
     * matches. Only the first matching header is used.
     */
    public static List<RecommendItem> findPostItemsByUniId(List<RecommendItem> itemList, String uniId) {
        List<RecommendItem> postList = null;

        for (RecommendItem item : itemList) {
            TagModel model = item.getTagModel();
            if (model != null && model.isHeaderTagModel() && model.getHeaderModel().getOperation().getUniId().equals(uniId)) {
                // This is the header row's own children list, not a copy, so the refill below also
                // changes what the header holds for later calls.
                postList = item.getChildren();
                break;
            }
        }

        if (postList != null) {
            try {
                int size = postList.size();
                // An empty children list makes get(0) throw. The exception is logged below and the
                // empty list is returned unchanged.
                int beginIndex = itemList.indexOf(postList.get(0));
                int endIndex = itemList.indexOf(postList.get(size - 1));
                // the range between first and last child holds more items: take them all
                if (endIndex - beginIndex + 1 > size) {
                    postList.clear();
                    for (int i = beginIndex; i <= endIndex; i++) {
                        postList.add(itemList.get(i));
                    }
                }
            } catch (Exception e) {
                // On any failure the list is returned as it stood before the refill attempt.
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return postList;
    }

    /**
     * Returns the first gather detail row whose model carries the gather's unique id, or null.
     */
    private static RecommendItem findGatherDetailItem(List<RecommendItem> itemList, int gatherId) {
        RecommendItem resultItem = null;
        String uniId = BaseModel.getGatherUniId(gatherId);

        for (RecommendItem item : itemList) {
            TagModel model = item.getTagModel();
            if (model != null && model.isGatherDetailTagModel() && model.getGatherDetailModel().getUniId().equals(uniId)) {
                resultItem = item;
                break;
            }
        }

        return resultItem;
    }

    /**
     * Returns the first header in the list. When the list is one post's rows, this is that post's
     * header.
     */
    public static HeaderModel findHeaderModel(List<RecommendItem> itemList) {
        HeaderModel model = null;

        for (RecommendItem item : itemList) {
            TagModel tagModel = item.getTagModel();
            if (tagModel != null && tagModel.isHeaderTagModel()) {
                model = tagModel.getHeaderModel();
                break;
            }
        }

        return model;
    }

    /**
     * Called on a single post's rows, so it yields that post's footer, if there is one.
     */
    private static FooterModel findFooterModel(List<RecommendItem> itemList) {
        FooterModel model = null;

        for (RecommendItem item : itemList) {
            TagModel tagModel = item.getTagModel();
            if (tagModel != null && tagModel.isFooterTagModel()) {
                model = tagModel.getFooterModel();
                break;
            }
        }

        return model;
    }

    /**
     * Returns the first vote model in the given rows, or null.
     */
    private static Vote findVoteModel(List<RecommendItem> itemList) {
        Vote model = null;

        for (RecommendItem item : itemList) {
            TagModel tagModel = item.getTagModel();
            if (tagModel != null && tagModel.isVoteTagModel()) {
                model = tagModel.getVote();
                break;
            }
        }

        return model;
    }

    public static boolean removePostItems(List<RecommendItem> itemList, int postId) {
        List<RecommendItem> postList = findPostItems(itemList, postId);
        if (postList == null) {
            return false;
        }

        // RecommendItem does not override equals, so rows are matched by identity and only this
        // post's row objects are removed.
        itemList.removeAll(postList);
        return true;
    }

    /**
     * Like removePostItems, but hands back the removed rows, for example to re-insert them
     * elsewhere, and returns null when the post is absent.
     */
    public static List<RecommendItem> extractPostItems(List<RecommendItem> itemList, String uniId) {
        List<RecommendItem> postList = findPostItemsByUniId(itemList, uniId);
        if (postList == null) {
            return null;
        }

        itemList.removeAll(postList);
        return postList;
    }

    /**
     * Writes the candy count and the caller's own candy flag into the post's footer. Returns false
     * if the post or its footer is missing.
     */
    public static boolean setFooterCandy(List<RecommendItem> itemList, int postId, int candyNum, int isMyCandy) {
        List<RecommendItem> postList = findPostItems(itemList, postId);
        if (postList == null) {
            return false;
        }

        FooterModel footerModel = findFooterModel(postList);
        if (footerModel == null) {
            return false;
        }

        footerModel.setCandyNum(candyNum);
        footerModel.setIsMyCandy(isMyCandy);
        return true;
    }

    /**
     * Same lookup as setFooterCandy, but writes the comment count and the caller's own comment
     * flag.
     */
    public static boolean setFooterComment(List<RecommendItem> itemList, int postId, int commentNum, int isMyComment) {
        List<RecommendItem> postList = findPostItems(itemList, postId);
        if (postList == null) {
            return false;
        }

        FooterModel footerModel = findFooterModel(postList);
        if (footerModel == null) {
            return false;
        }

        footerModel.setCommentNum(commentNum);
        footerModel.setIsMyComment(isMyComment);
        return true;
    }

    /**
     * Scans the whole feed rather than one post, because the same user can appear in many headers
     * and user rows. Returns true if at least one model changed.
     */
    public static boolean updateUserRelation(List<RecommendItem> itemList, int uid, int isFollow, int relation) {
        boolean result = false;
        String uniId = BaseModel.getUserUniId(uid);

        for (RecommendItem item : itemList) {
            TagModel tagModel = item.getTagModel();
            if (tagModel == null) {
                continue;
            }

            if (tagModel.isHeaderTagModel()) {
                HeaderModel headerModel = tagModel.getHeaderModel();
                // Headers are matched on their follow id, built from the uid with
                // BaseModel.getUserUniId.
                if (headerModel.getFollowUniId().equals(uniId)) {
                    headerModel.setFollow(isFollow);
                    result = true;
                }
            } else {
                if (tagModel.isUserTagModel()) {
                    List<User> userList = tagModel.getUsersModel().getUserList();
                    for (User user : userList) {
                        if (user.getUid() != uid) {
                            continue;
                        }

                        user.setRelation(relation);
                        result = true;
                        // Stops at the first matching user in this user row, while the outer loop
                        // goes on to later rows.
                        break;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Requires the post to contain a vote row. The list that gets sorted is the one inside the
     * voteModel argument.
     */
    public static boolean sortVoteItems(List<RecommendItem> itemList, int postId, Vote voteModel) {
        List<RecommendItem> postList = findPostItems(itemList, postId);
        if (postList == null) {
            return false;
        }

        Vote newVoteModel = findVoteModel(postList);
        if (newVoteModel == null) {
            return false;
        }

        // Uses the natural order of the vote items, so the element type must be Comparable.
        Collections.sort(voteModel.getVoteItemList());
        return true;
    }

    public static boolean setHeaderSubTitle(List<RecommendItem> itemList, int postId, String channelName) {
        List<RecommendItem> postList = findPostItems(itemList, postId);
        if (postList == null) {
            return false;
        }

        HeaderModel headerModel = findHeaderModel(postList);
        // Organization headers keep their subtitle, and false is returned for them.
        if (headerModel == null || headerModel.isOrganization()) {
            return false;
        }

        // One fixed channel name maps to a fixed subtitle. Any other name, such as "X", gets the
        // suffix appended, giving "X频道".
        String subTitle = "我的主页".equals(channelName)
                ? "个人主页"
                : (channelName + "频道");
        headerModel.setSubTitle(subTitle);
        return true;
    }

    public static boolean setGatherCollect(List<RecommendItem> itemList, int gatherId, int isCollect) {
        RecommendItem item = findGatherDetailItem(itemList, gatherId);

        boolean result = false;
        if (item != null) {
            TagModel tagModel = item.getTagModel();
            if (tagModel != null && tagModel.getGatherDetailModel() != null) {
                tagModel.getGatherDetailModel().setIsMyCollect(isCollect);
                result = true;
            }
        }

        return result;
    }

    /**
     * Replaces every existing option on the first header with exactly three: elitePost,
     * applyForDelete and report.
     */
    public static void setDefaultOptions(List<RecommendItem> itemList) {
        HeaderModel headerModel = findHeaderModel(itemList);
        if (headerModel == null) {
            return;
        }

        List<Option> optionList = headerModel.getOperation().getOptionList();
        optionList.clear();

        Option option = new Option();
        option.setType("elitePost");
        option.setEnable(1);
        optionList.add(option);

        option = new Option();
        option.setType("applyForDelete");
        option.setEnable(1);
        optionList.add(option);

        // Enable is not set here, so report keeps the default value of Option.
        option = new Option();
        option.setType("report");
        optionList.add(option);
    }

    public static void setElitePostEnable(List<RecommendItem> itemList, int enable) {
        HeaderModel headerModel = findHeaderModel(itemList);
        if (headerModel == null) {
            return;
        }

        // Does nothing when the header has no elitePost option. The option is never added here.
        Option option = headerModel.getOperation().getOption("elitePost");
        if (option == null) {
            return;
        }

        option.setEnable(enable);
    }

    /**
     * True only when some header exists but row 0 is not a header or has no tag model. An empty
     * list yields false before get(0) is reached.
     */
    public static boolean isHeaderNotFirst(List<RecommendItem> itemList) {
        return findHeaderModel(itemList) != null && (itemList.get(0).getTagModel() == null
                || !itemList.get(0).getTagModel().isHeaderTagModel());
    }

    /**
     * Ignores a null list, an empty list and out-of-range positions instead of throwing.
     */
    public static void removeItemAt(List<RecommendItem> itemList, int position) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        if (position < 0 || position >= itemList.size()) {
            return;
        }

        itemList.remove(position);
    }

    public static void setTopPostEnable(List<RecommendItem> itemList, int enable) {
        HeaderModel headerModel = findHeaderModel(itemList);
        if (headerModel == null) {
            return;
        }

        // Same as setElitePostEnable, but for the topPost option.
        Option option = headerModel.getOperation().getOption("topPost");
        if (option == null) {
            return;
        }

        option.setEnable(enable);
    }

    /**
     * Returns the index of the header row, not of the text row, for the first post whose children
     * include a text model with top equal to 0. Returns -1 otherwise.
     */
    public static int findTopTextIndex(List<RecommendItem> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return -1;
        }

        int size = itemList.size();

        for (int i = 0; i < size; i++) {
            RecommendItem item = itemList.get(i);
            TagModel tagModel = item.getTagModel();
            if (tagModel == null || !tagModel.isHeaderTagModel()) {
                continue;
            }

            for (RecommendItem child : item.getChildren()) {
                TagModel ctm = child.getTagModel();
                if (ctm != null && ctm.isTextTagModel() && ctm.getTextModel().getTop() == 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static void addPassPostOption(List<RecommendItem> itemList) {
        HeaderModel headerModel = findHeaderModel(itemList);
        if (headerModel == null) {
            return;
        }

        Operation operation = headerModel.getOperation();
        // The presence check keeps repeated calls from adding a second passPost option.
        if (operation.getOption("passPost") != null) {
            return;
        }

        Option option = new Option();
        option.setType("passPost");
        option.setEnable(1);
        operation.getOptionList().add(option);
    }

}
