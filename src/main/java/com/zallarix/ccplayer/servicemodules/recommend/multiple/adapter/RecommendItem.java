/*
 * A feed row holding a tag model and, for a post's rows, the list of that post's rows plus a
 * shared id used to highlight the post. The position checks find this row's model within children
 * by identity.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;

import java.util.List;

public class RecommendItem {
    private List<RecommendItem> children;
    private TagModel tagModel;
    /**
     * Defaults to an empty string rather than null, so the equals call in onPress does not fail on
     * rows that never got an id.
     */
    private String tagArrayId = "";

    public List<RecommendItem> getChildren() {
        return children;
    }

    public void setChildren(List<RecommendItem> children) {
        this.children = children;
    }

    public TagModel getTagModel() {
        return tagModel;
    }

    public void setTagModel(TagModel tagModel) {
        this.tagModel = tagModel;
    }

    public void setTagArrayId(String tagArrayId) {
        this.tagArrayId = tagArrayId;
    }

    public String getTagArrayId() {
        return tagArrayId;
    }

    public boolean isPrecededByTitle() {
        if (children == null || tagModel == null) {
            return false;
        }

        int size = children.size();
        for (int i = 0; i < size; i++) {
            // The row is located by identity of its tag model. It returns true only when the row
            // before it is a title.
            if (children.get(i).getTagModel() == tagModel && i > 0 && "title".equals(children.get(i - 1).getTagModel().getTagName())) {
                return true;
            }
        }

        return false;
    }

    public boolean isFollowedByFooter() {
        if (children == null || tagModel == null) {
            return false;
        }

        int size = children.size();
        for (int i = 0; i < size; i++) {
            // Mirrors isPrecededByTitle, checking that the next row is a footer. The last row
            // always yields false.
            if (children.get(i).getTagModel() == tagModel && i + 1 < size && "footer".equals(children.get(i + 1).getTagModel().getTagName())) {
                return true;
            }
        }

        return false;
    }

    public boolean isFirstInList() {
        // True when this row's tag model is the first one in its post.
        return children != null && !children.isEmpty() && children.get(0).getTagModel() == tagModel;
    }

}
