/*
 * Empty event object; posting one clears the video entry's red point in DiscoveryPresenter.
 */
package com.zallarix.ccplayer.servicemodules.discovery.eventbuses;

public class EventHelper {
    /*
    发送该事件 消除视频的小红点*/
    public static EventHelper create() {
        return new EventHelper();
    }

}
