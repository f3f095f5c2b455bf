/*
 * Carries one PhotoWall in a public mutable field set at construction.
 */
package com.zallarix.ccplayer.servicemodules.photowall.events;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;

public class PhotoWallEvent {
    public PhotoWall wall;

    public PhotoWallEvent(PhotoWall wall) {
        this.wall = wall;
    }
}
