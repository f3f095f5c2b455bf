package com.zallarix.ccplayer.servicemodules.family.data;

/**
 * A family post was put on or taken off the top. Carries the post's uniId and its new state.
 */
public class FamilyItemUpdateEvent {
    private final String fid;
    private final int state;

    public FamilyItemUpdateEvent(String fid, int state) {
        this.fid = fid;
        this.state = state;
    }

    public String getFid() {
        return fid;
    }

    public int getState() {
        return state;
    }
}
