package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.servicemodules.comic.fragments.ComicFragment;

/**
 * The home tab of the PR flavour: the comic categories, whose lists show PR rows (collect,
 * tags) and whose status bar the home screen draws light.
 */
public class PrFragment extends ComicFragment {

    public String getAnalyticsEventKey() {
        return "pr_home_page";
    }
}
