package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * Asks the video list of category id to refresh.
 */
public class EBRefreshVideoFragment {

    private int mId;

    public static EBRefreshVideoFragment getInstance(int id) {
        EBRefreshVideoFragment o = new EBRefreshVideoFragment();
        o.mId = id;
        return o;
    }

    public int getId() {
        return mId;
    }
}
