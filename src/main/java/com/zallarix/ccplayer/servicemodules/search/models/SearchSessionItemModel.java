package com.zallarix.ccplayer.servicemodules.search.models;

/**
 * One entry of the session search grid: its icon, its name and the search type it opens
 * (0 contacts, 1 group chats, 2 chat rooms).
 */
public class SearchSessionItemModel {

    public int imageResId;
    public String name;
    public int searchType;
}
