package com.zallarix.ccplayer.servicemodules.home.fragments;

/**
 * Told when its list is swiped up or down, to show or hide what floats over it.
 */
public interface ListGlideCallback {

    void listUpGlide();

    void listDownGlide();
}
