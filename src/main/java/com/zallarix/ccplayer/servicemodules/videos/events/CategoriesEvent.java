package com.zallarix.ccplayer.servicemodules.videos.events;

import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;

import java.util.ArrayList;

/**
 * EventBus event: the video categories the server sent with a refreshed list.
 */
public class CategoriesEvent {

    private final ArrayList<YXCategory> categories;

    public CategoriesEvent(ArrayList<YXCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<YXCategory> getCategories() {
        return categories;
    }
}
