/*
 * Detail model for a channel (圈子详情), filled by Gson from the "channelInfo", "tabList" and
 * "configInfo" keys. The channel and tab getters create an empty object on first access when the
 * JSON left them out, so callers can read them without null checks.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情
 */

public class ChannelDetailModel implements Serializable {

    private static final long serialVersionUID = -2736566781099056430L;

    /**
     * Tab kinds for this screen; these four values are not read anywhere else in this class.
     */
    public static final int TAB_MAIN = 1;
    public static final int TAB_ELITE = 2;
    public static final int TAB_AUDIT = 3;
    public static final int TAB_BLACK_ROOM = 4;

    @SerializedName(value = "channelInfo")
    private Game mChannelModel;

    @SerializedName(value = "tabList")
    private List<LinkTabModel> mLinkTabModelList;

    @SerializedName(value = "configInfo")
    private List<ModuleConfig> mModuleConfigList = new ArrayList<>();

    /**
     * Creates and keeps an empty Game when "channelInfo" was missing, so later calls return that
     * same instance.
     */
    public Game getChannelModel() {
        if (mChannelModel == null) {
            mChannelModel = new Game();
        }
        return mChannelModel;
    }

    public List<LinkTabModel> getLinkTabModelList() {
        if (mLinkTabModelList == null) {
            mLinkTabModelList = new ArrayList<>();
        }
        return mLinkTabModelList;
    }

    /**
     * Unlike the two getters above, this one does no lazy creation and returns whatever the field
     * holds, by default an empty list.
     */
    public List<ModuleConfig> getModuleConfigList() {
        return mModuleConfigList;
    }
}
