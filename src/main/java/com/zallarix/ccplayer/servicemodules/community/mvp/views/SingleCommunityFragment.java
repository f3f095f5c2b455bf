package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

/**
 * The page of one community (tab "community", CommunityActivity): CommunityFragment with
 * SingleCommunityViewImpl, whose title bar shows that community and its follow button.
 */
public class SingleCommunityFragment extends CommunityFragment {

    {
        mCommunityViewImpl = new SingleCommunityViewImpl();
        mCommunityView = mCommunityViewImpl;
    }

    public static SingleCommunityFragment createFragment(BaseGame game) {
        return createFragment(game, false);
    }

    /**
     * showTitleBarLeftImage: show the back button (when the page is a screen of its own).
     */
    public static SingleCommunityFragment createFragment(BaseGame game, boolean showTitleBarLeftImage) {
        SingleCommunityFragment fragment = new SingleCommunityFragment();
        Bundle args = new Bundle();
        args.putSerializable("game", game);
        args.putBoolean("showTitleBarLeftImage", showTitleBarLeftImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsTitle() {
        return "社区";
    }
}
