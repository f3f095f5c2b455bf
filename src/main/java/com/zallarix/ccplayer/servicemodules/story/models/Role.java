package com.zallarix.ccplayer.servicemodules.story.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * A role of a chat-style story: its name and avatar. localId names a role made on the device
 * until its avatar is uploaded; selected marks a role picked for the story.
 */
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    private String localId;
    private boolean selected;
    private transient PicUrl picUrl;

    public Role() {
    }

    public Role(String localId, String name, String avatar) {
        this.localId = localId;
        this.name = name;
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        this.picUrl = null;
    }

    public PicUrl getPicUrl() {
        if (picUrl == null) {
            picUrl = PicUrl.newPicUrl(avatar);
        }
        return picUrl;
    }

    public String getLocalId() {
        return localId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The same role: the same server id, or for roles not yet sent, the same local id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Role)) {
            return false;
        }
        Role other = (Role) o;
        if (id != 0 || other.id != 0) {
            return id == other.id;
        }
        return TextUtils.equals(localId, other.localId);
    }

    @Override
    public int hashCode() {
        return id != 0 ? id : (localId == null ? 0 : localId.hashCode());
    }

}
