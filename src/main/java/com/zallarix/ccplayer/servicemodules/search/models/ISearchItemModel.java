package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * One row of a search result or of a searchable list (users, groups, members, strategies, posts,
 * videos, ads). Rows are passed in intents and bundles, so they are Serializable.
 */
public interface ISearchItemModel extends Serializable {

    int getSearchType();

    void setSearchType(int searchType);

    int getId();

    void setId(int id);

    PicUrl getImageUrl();

    void setImageUrl(PicUrl url);

    String getTitleText();

    void setTitleText(String text);

    String getSubText();

    void setSubText(String text);

    int getCount();

    void setCount(int count);

    String getCountText();

    int getGroupType();

    void setGroupType(int type);

    int getTag();

    /**
     * Rows that carry no sex read 0.
     */
    default int getSex() {
        return 0;
    }

    /**
     * 1 for a row pinned on top; rows that can't be pinned read 0.
     */
    default int getATop() {
        return 0;
    }

    String getSortObject1();

    String getSortObject2();

    String getSortObject3();

    String getSortObject4();
}
