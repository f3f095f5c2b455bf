/*
 * Names the list to reload by its tab model and community id; both are set only in getInstance,
 * and a receiver reads them through the getters.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;

/**
 * Asks the post list of tab postTabModel in community gid to refresh.
 */
public class EBRefreshGameFragment {

    private PostTabModel mPostTabModel;
    private int mGid;

    public static EBRefreshGameFragment getInstance(PostTabModel postTabModel, int gid) {
        EBRefreshGameFragment o = new EBRefreshGameFragment();
        o.mPostTabModel = postTabModel;
        o.mGid = gid;
        return o;
    }

    public PostTabModel getPostTabModel() {
        return mPostTabModel;
    }

    public int getGid() {
        return mGid;
    }
}
