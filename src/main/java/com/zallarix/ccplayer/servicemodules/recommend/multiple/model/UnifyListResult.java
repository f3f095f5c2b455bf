/*
 * Page result of a unified list: an order key, a scroll id, tab entries, and cards, where each
 * card is a list of tags. getMultipleItemList flattens the cards into RecommendItem rows: one row
 * per displayable tag, plus a closing divider for each card that produced rows. Rows from the same
 * card carry a shared array id.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnifyListResult implements Serializable {

    private static final long serialVersionUID = 5198913044891063733L;

    public static final String UNIFY_LIST_RECOMMEND = "recommend";
    public static final String UNIFY_LIST_USER_POST = "userPost";
    public static final String UNIFY_LIST_GAME = "game";
    public static final String UNIFY_LIST_GATHER_POST = "gatherPost";

    /**
     * Bit flags, so both together give 3.
     */
    public static final int FLAG_TAB = 1;
    public static final int FLAG_LIST = 1 << 1;
    /**
     * Tab ids 1, 2 and 3.
     */
    public static final int TAB_RECOMMEND_ID = 1;
    public static final int TAB_FOLLOW_ID = 1 + 1;
    public static final int TAB_VIDEO_ID = 1 + 2;

    @SerializedName("orderKey")
    private String mOrderKey = "";
    @SerializedName("scrollId")
    private int mScrollId;
    @SerializedName("tabList")
    private List<PostTabModel> mTabList = new ArrayList<>();
    @SerializedName("list")
    private List<List<TagModel>> mTagModelDoubleList = new ArrayList<>();


    public String getOrderKey() {
        return mOrderKey;
    }

    public int getScrollId() {
        return mScrollId;
    }

    /**
     * Copies the tabs into a new list typed as ICategory; changing that list leaves mTabList
     * untouched.
     */
    public List<TabViewPagerHelper.ICategory> getTabList() {
        List<TabViewPagerHelper.ICategory> list = new ArrayList<>();
        list.addAll(mTabList);
        return list;
    }

    public List<List<TagModel>> getTagModelDoubleList() {
        return mTagModelDoubleList;
    }

    /**
     * Cards are flattened in order, and each card's rows stay contiguous.
     */
    public List<RecommendItem> getMultipleItemList() {
        List<RecommendItem> resultList = new ArrayList<>();

        for (List<TagModel> tagModelList : mTagModelDoubleList) {
            resultList.addAll(getMultipleItemList(tagModelList));
        }
        return resultList;
    }

    public static List<RecommendItem> getMultipleItemList(List<TagModel> tagModelList) {
        List<RecommendItem> resultList = new ArrayList<>();
        List<RecommendItem> childrenList = new ArrayList<>();

//            构建多布局所需数据
        RecommendItem multipleItem;
        // All rows of one card share this key. List.hashCode depends on contents, so cards with
        // equal contents get the same key.
        String arrayKey = String.valueOf(tagModelList.hashCode());
        ExtModel extModel = null;
        for (TagModel tagModel : tagModelList) {
            // An ext tag is remembered, with the last one winning, and then skipped by the TAG_SET
            // check. It is applied after the loop, so its position in the card does not matter.
            if (TagModel.TAG_EXT.equals(tagModel.getTagName())) {
                extModel = tagModel.getExtModel();
            }
            if (!TagModel.TAG_SET.contains(tagModel.getTagName())) {
//                    筛选出多布局TagModel
                continue;
            }
            // Tags inside a link become rows that share innerChildList instead of childrenList.
            // Each gets a new ExtModel holding only the link url, e.g. a link holding a header and
            // a text yields two rows, both pointing at that url.
            if (TagModel.TAG_LINK.equals(tagModel.getTagName())) {
                List<TagModel> innerTagModelList = tagModel.getLinkModel().getTagModelList();
                List<RecommendItem> innerChildList = new ArrayList<>();
                for (TagModel innerTagModel : innerTagModelList) {
                    if (!TagModel.TAG_SET.contains(innerTagModel.getTagName())) {
                        continue;
                    }

                    innerTagModel.setLinkTagModel(true);
                    innerTagModel.setUserInteractionEnabled(tagModel.getLinkModel().isUserInteractionEnabled());
                    multipleItem = new RecommendItem();
                    multipleItem.setChildren(innerChildList);

                    multipleItem.setTagModel(innerTagModel);
                    multipleItem.setTagArrayId(arrayKey);
                    innerChildList.add(multipleItem);
                    resultList.add(multipleItem);
                }
                ExtModel linkExtModel = new ExtModel();
                linkExtModel.setUrl(tagModel.getLinkModel().getUrl());

                for (RecommendItem item : innerChildList) {
                    item.getTagModel().setExtModel(linkExtModel);
                }
            } else {
                multipleItem = new RecommendItem();
                multipleItem.setChildren(childrenList);

                multipleItem.setTagModel(tagModel);
                multipleItem.setTagArrayId(arrayKey);
                childrenList.add(multipleItem);
                resultList.add(multipleItem);
            }
        }

        // A card with no displayable tags contributes no rows at all, not even a divider.
        if (!resultList.isEmpty()) {
//                添加EXT对象
            for (RecommendItem item : childrenList) {
                // Only non-link rows get the card's ext model. With no ext tag this sets null,
                // which TagModel.getExtModel later replaces with an empty model. E.g. a card
                // [header, ext, text] gives header, text and divider rows, and the header and text
                // rows carry that ext.
                item.getTagModel().setExtModel(extModel);
            }

//                以分割线结束
            TagModel tagModel = new TagModel();
            // The divider row is created here rather than parsed. It joins childrenList, so it is
            // a sibling of the card's other non-link rows.
            tagModel.setTagName(TagModel.TAG_DIVIDER);

            multipleItem = new RecommendItem();
            multipleItem.setTagModel(tagModel);
            multipleItem.setChildren(childrenList);
            multipleItem.setTagArrayId(arrayKey);
            childrenList.add(multipleItem);
            resultList.add(multipleItem);
        }
        return resultList;
    }
}
