package com.zallarix.ccplayer.servicemodules.family.data;

/**
 * A channel post was put on or taken off the top. Carries the post's uniId and its new state.
 */
public class ChannelTopEvent {
    private final String name;
    private final int state;

    public ChannelTopEvent(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
