package com.zallarix.ccplayer.servicemodules.photowall.events;

/**
 * The user liked (favor true) or unliked a photo wall picture.
 */
public class PhotoWallFavorEvent {
    public int wallId;
    public boolean favor;

    public PhotoWallFavorEvent(int wallId, boolean favor) {
        this.wallId = wallId;
        this.favor = favor;
    }
}
