package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * A downloaded post-bar plug-in was deleted.
 */
public class EBPostBarPluginDeleted {

    private String mUrl;
    /** 1: the plug-in was installed, 2: only downloaded. */
    private int mStateBefore;

    public static EBPostBarPluginDeleted getInstance(String url, int stateBefore) {
        EBPostBarPluginDeleted o = new EBPostBarPluginDeleted();
        o.mUrl = url;
        o.mStateBefore = stateBefore;
        return o;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStateBefore() {
        return mStateBefore;
    }
}
