package com.zallarix.ccplayer.servicemodules.threelayersvideo.events;

/**
 * EventBus event: the praise of a video changed; praiseData is the list row that shows it.
 */
public class AdapterUpdateEvent {

    private final int videoId;
    private final com.adapters.listview.common.ViewHolder praiseData;

    public AdapterUpdateEvent(int videoId, com.adapters.listview.common.ViewHolder praiseData) {
        this.videoId = videoId;
        this.praiseData = praiseData;
    }

    public int getVideoId() {
        return videoId;
    }

    public com.adapters.listview.common.ViewHolder getPraiseData() {
        return praiseData;
    }
}
