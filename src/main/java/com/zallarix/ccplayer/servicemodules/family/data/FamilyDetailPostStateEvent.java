package com.zallarix.ccplayer.servicemodules.family.data;

/**
 * A family post's elite state changed. Carries the post's uniId and its new state.
 */
public class FamilyDetailPostStateEvent {
    private final String fid;
    private final int state;

    public FamilyDetailPostStateEvent(String fid, int state) {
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
