/*
 * Holds a comic's chapter list as Gson parses it from a reply. The list getter never returns null:
 * it replaces a null list with a new empty one. Because of that, isNull and every caller can use
 * the result directly without a null check.
 */
package com.zallarix.ccplayer.servicemodules.comic.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The chapter list of one comic, kept in the app cache between visits.
 */
public class ComicDirectory implements Serializable {

    private static final long serialVersionUID = 5118391201375011370L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("desc")
    private String mDesc = "";

    @SerializedName("list")
    private ArrayList<ComicInfo> mComicInfo = new ArrayList<>();

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public ArrayList<ComicInfo> getComicInfo() {
        // Gson can leave the field null when the reply has "list": null. Storing the new list here
        // means later calls return that same instance, so chapters added through the getter are
        // kept.
        if (mComicInfo == null) {
            mComicInfo = new ArrayList<>();
        }
        return mComicInfo;
    }

    /**
     * True when the directory holds no chapter.
     */
    public boolean isNull() {
        return getComicInfo().isEmpty();
    }

    /**
     * One chapter: its id, title and page.
     */
    public static class ComicInfo implements Serializable {

        private static final long serialVersionUID = -2069514683771734473L;

        @SerializedName("id")
        private int mId;

        @SerializedName("title")
        private String mTitle = "";

        @SerializedName("url")
        private String mUrl = "";

        public int getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
