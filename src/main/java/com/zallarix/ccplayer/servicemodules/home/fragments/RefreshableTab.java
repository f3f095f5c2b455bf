package com.zallarix.ccplayer.servicemodules.home.fragments;

/**
 * A tab page that goes back to its top and loads again when its tab is tapped once more.
 */
public interface RefreshableTab {

    void scrollToTopAndRefresh();
}
