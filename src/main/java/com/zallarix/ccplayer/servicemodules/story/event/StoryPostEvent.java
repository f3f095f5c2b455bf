package com.zallarix.ccplayer.servicemodules.story.event;

/**
 * A story post was published, so the screens that wrote it close.
 */
public class StoryPostEvent {

    public static StoryPostEvent create() {
        return new StoryPostEvent();
    }

    public static StoryPostEvent getInstance() {
        return new StoryPostEvent();
    }

}
