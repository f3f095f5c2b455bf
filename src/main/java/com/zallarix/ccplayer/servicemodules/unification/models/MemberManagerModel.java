/*
 * Gson-mapped data for a member management header: a title, a title for the selected state, and a
 * list of option entries, each null when its JSON key is absent.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MemberManagerModel implements Serializable {

    private static final long serialVersionUID = 6406685285435216222L;
    /**
     * 头部标题
     */
    @SerializedName("title")
    private String mTitle;

    /**
     * 选中状态下的头部标题
     */
    @SerializedName("selectedTitle")
    private String mSelectedTitle;

    /**
     * 操作选项
     */
    @SerializedName("options")
    private List<OptionsModel> mOptions;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSelectedTitle() {
        return mSelectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.mSelectedTitle = selectedTitle;
    }

    /**
     * Returns the held list itself, so changes to it alter this model.
     */
    public List<OptionsModel> getOptions() {
        return mOptions;
    }

    public void setOptions(List<OptionsModel> options) {
        this.mOptions = options;
    }
}
