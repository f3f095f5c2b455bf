/*
 * Holds one competition cover as Gson reads it from the server, and builds the cover's PicUrl from
 * the pic url when it is first asked for.
 */
package com.zallarix.ccplayer.servicemodules.story.models;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * A story cover of a competition: its name, picture and the category it was entered in.
 */
public class StoryCoverMember implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("cateId")
    private int cateId;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    /**
     * Transient, so it is left out of serialization. getPicUrl rebuilds it on first use after the
     * object is read back.
     */
    private transient PicUrl picUrl;

    public int getId() {
        return id;
    }

    public int getCateId() {
        return cateId;
    }

    public String getName() {
        return name;
    }

    public PicUrl getPicUrl() {
        if (picUrl == null) {
            picUrl = PicUrl.newPicUrl(pic);
        }
        return picUrl;
    }

}
