package com.zallarix.ccplayer.servicemodules.family.data;

/**
 * A channel post's review state changed (posted by the audit and pass callbacks). Carries the post's uniId and its new state.
 */
public class FamilyPostStateEvent {
    private final String name;
    private final int state;

    public FamilyPostStateEvent(String name, int state) {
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
