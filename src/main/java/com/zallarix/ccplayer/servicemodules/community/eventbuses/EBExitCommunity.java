package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * User uid left (or was removed from) community gId.
 */
public class EBExitCommunity {

    private final int mGId;
    private final int mUid;

    public EBExitCommunity(int gId, int uid) {
        mGId = gId;
        mUid = uid;
    }

    public int getGId() {
        return mGId;
    }

    public int getUid() {
        return mUid;
    }
}
