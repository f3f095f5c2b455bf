package com.zallarix.ccplayer.servicemodules.photowall.events;

/**
 * EventBus event for the photo wall lists: data is the change (for example a
 * PhotoWallFavorEvent) that the list's presenter applies.
 */
public class PhotoWallUpdateEvent {
    public Object data;

    public PhotoWallUpdateEvent(Object data) {
        this.data = data;
    }
}
