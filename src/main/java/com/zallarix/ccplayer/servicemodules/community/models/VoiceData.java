/*
 * Forms the middle level of the voice catalogue: Gson fills a category list and a list of VoiceSet
 * groups. The getters and setters hand out and store the lists themselves rather than copies.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceData implements Serializable{

    private static final long serialVersionUID = 1797620730011618069L;
    @SerializedName("category")
    private ArrayList<YXCategory> mCategories = new ArrayList<YXCategory>();
     
    @SerializedName("list")
    private ArrayList<VoiceSet> mVoiceSets = new ArrayList<VoiceSet>();
    
    public ArrayList<YXCategory> getCategories() {
        return mCategories;
    }
    
    /**
     * Indexes the category list directly, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public YXCategory getCategories(int index) {
        return mCategories.get(index);
    }

    public void setCategories(ArrayList<YXCategory> categories) {
        this.mCategories = categories;
    }

    public ArrayList<VoiceSet> getVoiceSets() {
        return mVoiceSets;
    }

    public void setVoiceSets(ArrayList<VoiceSet> voiceSets) {
        this.mVoiceSets = voiceSets;
    }  
    
}
