package com.zallarix.ccplayer.servicemodules.home.models;

/**
 * A category of a game's community (a game category or a label), as the category pickers take
 * either: its id and name.
 */
public interface OnGameCategory {

    int getId();

    String getName();
}
