package com.zallarix.ccplayer.servicemodules.story.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of story covers as the server sends it: the competition's title, its categories and
 * the covers of the page.
 */
public class StoryCoverData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    private String title;
    @SerializedName("categories")
    private ArrayList<YXCategory> categories = new ArrayList<YXCategory>();
    @SerializedName("covers")
    private ArrayList<StoryCoverMember> covers = new ArrayList<StoryCoverMember>();

    public String getTitle() {
        return title;
    }

    public ArrayList<YXCategory> getCategories() {
        return categories;
    }

    public ArrayList<StoryCoverMember> getCovers() {
        return covers;
    }

}
