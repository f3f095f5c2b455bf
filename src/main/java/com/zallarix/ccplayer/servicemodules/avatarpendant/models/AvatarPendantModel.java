package com.zallarix.ccplayer.servicemodules.avatarpendant.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * An avatar together with the pendant worn over it, as AvatarPendantView shows them.
 */
public class AvatarPendantModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private PicUrl avatar;
    private PicUrl pendant;

    public AvatarPendantModel(PicUrl avatar, PicUrl pendant) {
        this.avatar = avatar;
        this.pendant = pendant;
    }

    public PicUrl getAvatar() {
        return avatar;
    }

    public PicUrl getPendant() {
        return pendant;
    }
}
