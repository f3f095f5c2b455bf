package com.zallarix.ccplayer.servicemodules.story.event;

/**
 * The title and description of the story being published were edited.
 */
public class StoryEditEvent {

    private final String title;
    private final String desc;

    public StoryEditEvent(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

}
