package com.zallarix.ccplayer.servicemodules.threelayersvideo.eventbuses;

import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;

/**
 * EventBus event: the video at position changed (data), or, without data, the whole list must be
 * drawn again.
 */
public class AdapterUpdateEvent {

    private final int position;
    private final VideoItemData data;

    public AdapterUpdateEvent(int position, VideoItemData data) {
        this.position = position;
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public VideoItemData getData() {
        return data;
    }
}
