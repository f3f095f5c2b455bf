/*
 * Defines the setters through which a recommendation item view receives its extra info: tags in
 * three layouts, candy, favor and comment counts with flags for the current user's own candy,
 * favor and comment, community name, page views, and the visibility of each sub-view, plus refresh
 * and an item click listener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.widget.TagView;

import java.util.List;

/**
 * 视图附带信息设置
 */
public interface ExtInfoCallback {
    void refresh();

    void setTagsAlt(List<TagView.Tag> dataList, int selectable);

    void setTags(List<TagView.Tag> dataList, int selectable);

    void setTagsFull(List<TagView.Tag> dataList, int tagLines, int tagLength);

    void setCandyNum(int num);

    /**
     * The "is mine" flags and the visibility setters below take int rather than boolean, so what
     * each value means is left to the implementing view.
     */
    void setIsMyCandy(int isMyCandy);

    void setFavorNum(int num);

    void setIsMyFavor(int isMyFavor);

    void setCommentNum(int num);

    void setIsMyComment(int myComment);

    void setCommunityName(String name);

    void setPvs(int pvs);

    void setPvsVisible(int visible);

    void setCommentFavorViewVisible(int visible);

    void setZanViewVisible(int visible);

    void setCandyViewVisible(int candyViewVisible);

    void setCommunityNameVisible(int communityVisible);

    void setSelectImageView(Recommend recommend);

    void setOnItemClickListener(View.OnClickListener listener);
}
