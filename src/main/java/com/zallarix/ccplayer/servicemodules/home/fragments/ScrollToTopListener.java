package com.zallarix.ccplayer.servicemodules.home.fragments;

/**
 * A list that can be sent back to its top.
 */
public interface ScrollToTopListener {

    void listToTop();
}
