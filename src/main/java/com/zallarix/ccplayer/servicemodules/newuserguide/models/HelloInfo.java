package com.zallarix.ccplayer.servicemodules.newuserguide.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * A greeting the new user can send: its id (0 before any was loaded), text and picture.
 */
public class HelloInfo implements Serializable {

    private int id;
    private String title;
    private String picture;
    private transient PicUrl picUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public PicUrl getPicUrl() {
        if (picUrl == null) {
            picUrl = PicUrl.newPicUrl(picture);
        }
        return picUrl;
    }
}
