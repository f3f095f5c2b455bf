package com.zallarix.ccplayer.servicemodules.home.fragments;

/**
 * A page of a home tab that its tab can send back to the top.
 */
public interface HomeFragmentListener {

    void listToTop();
}
