/*
 * Holds one session search row: read from server JSON for groups, or filled through setters for
 * friends, session partners and the extra rows. Its image is built lazily from the avatar, its
 * count text hides counts of 0 or less, and only its title and subtext serve as sort keys.
 */
package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a session search: a friend, a session partner, a group found on the server, or one of
 * the extra rows (group type tells them apart, see BaseSearchSessionResultModel).
 */
public class SearchSessionModel implements ISearchItemModel {

    private static final long serialVersionUID = -1740349214560624406L;

    private int searchType;
    /**
     * Read from "id" or else "gid"; the extra rows get minus their group type, from -1 to -3.
     */
    @SerializedName(value = "id", alternate = {"gid"})
    private int id;
    /**
     * Transient, so after a row is read back from an intent or bundle it is rebuilt from avatar.
     */
    private transient PicUrl imageUrl;
    @SerializedName("avatar")
    private String avatar = "";
    @SerializedName(value = "name", alternate = {"title"})
    private String titleText = "";
    /**
     * Has no default, unlike the title, so getSubText and getSortObject2 can return null.
     */
    @SerializedName("intro")
    private String subText;
    @SerializedName("memberCount")
    private int count;
    /**
     * Read from the JSON "type" key; the extra rows set 1 to 3 through setGroupType.
     */
    @SerializedName("type")
    private int groupType;
    @SerializedName("gTag")
    private int tag;
    private String pendant;

    @Override
    public int getSearchType() {
        return searchType;
    }

    @Override
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public PicUrl getImageUrl() {
        if (imageUrl == null) {
            imageUrl = new PicUrl(avatar);
        }
        return imageUrl;
    }

    @Override
    public void setImageUrl(PicUrl url) {
        this.imageUrl = url;
    }

    @Override
    public String getTitleText() {
        return titleText;
    }

    @Override
    public void setTitleText(String text) {
        this.titleText = text;
    }

    @Override
    public String getSubText() {
        return subText;
    }

    @Override
    public void setSubText(String text) {
        this.subText = text;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getCountText() {
        // Counts of 0 or less show as an empty string, so a row without members shows no number.
        return count > 0 ? String.valueOf(count) : "";
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    @Override
    public void setGroupType(int type) {
        this.groupType = type;
    }

    @Override
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getPendant() {
        return pendant;
    }

    public void setPendant(String pendant) {
        this.pendant = pendant;
    }

    @Override
    public String getSortObject1() {
        return titleText;
    }

    @Override
    public String getSortObject2() {
        return subText;
    }

    @Override
    public String getSortObject3() {
        // Only the first two sort keys carry text; the third and fourth always return null.
        return null;
    }

    @Override
    public String getSortObject4() {
        return null;
    }
}
