/*
 * Sits at the top of a nested voice catalogue: Gson fills category tabs and a list of VoiceData,
 * each of which holds VoiceSet groups of Voice items. The categories are handed to tab code as
 * TabViewPagerHelper.ICategory.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuickVoice implements Serializable {

    private static final long serialVersionUID = 3999583549122331917L;

    @SerializedName("category")
    private ArrayList<YXCategory> mCategories = new ArrayList<>();

    @SerializedName("list")
    private ArrayList<VoiceData> mVoiceDatas = new ArrayList<>();

    public void setCategories(ArrayList<YXCategory> categories) {
        mCategories = categories;
    }

    public ArrayList<VoiceData> getVoiceDatas() {
        return mVoiceDatas;
    }

    public void setVoiceDatas(ArrayList<VoiceData> voiceDatas) {
        mVoiceDatas = voiceDatas;
    }

    /**
     * Copies into a fresh list typed as the interface, so callers may change it without touching
     * mCategories; YXCategory must implement ICategory for addAll to compile.
     */
    public List<TabViewPagerHelper.ICategory> getCategories() {
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<TabViewPagerHelper.ICategory>();
        categories.addAll(mCategories);
        return categories;
    }
}
