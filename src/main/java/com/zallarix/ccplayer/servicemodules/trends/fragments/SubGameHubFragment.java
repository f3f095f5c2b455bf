package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.api.ApiUrls;

/**
 * The trends of the users the account follows.
 */
public class SubGameHubFragment extends GameHubFragment {

    @Override
    protected String getListUrl() {
        return ApiUrls.getFollowTrendsUrl();
    }
}
