package com.zallarix.ccplayer.servicemodules.visituserdetail.model;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.google.gson.annotations.SerializedName;

/**
 * One tab of a profile or a follow list: its name, its type (which list it shows, e.g.
 * "userPostItem"), and the count shown beside the name.
 */
public class VisitUserTag extends BaseCategoryModel {

    private static final long serialVersionUID = -3346511240356651093L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("count")
    private int count;
    private int showSpot;
    private PicUrl pics;

    public VisitUserTag() {
    }

    /** A tab configured for profiles: the item's title and type. */
    public VisitUserTag(AppDynamicConfig.DiscoveryItem item) {
        this.name = item.getTitle();
        this.type = item.getType();
        this.pics = item.getNormalPicUrl();
    }

    @Override
    public int getKey() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public PicUrl getPics() {
        return pics;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void setShowSpot(int showSpot) {
        this.showSpot = showSpot;
    }

    public int getShowSpot() {
        return showSpot;
    }

    /** The count as the tab shows it; empty when there is none. */
    @Override
    public String getCountDesc() {
        return count > 0 ? String.valueOf(count) : "";
    }

    @Override
    public int getCateType() {
        return 0;
    }
}
