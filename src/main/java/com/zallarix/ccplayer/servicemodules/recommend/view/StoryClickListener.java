/*
 * Passes each click unchanged to the wrapped listener; the StoryExtRecommendView is only held, so
 * behaviour depends entirely on the listener given at construction.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

class StoryClickListener implements View.OnClickListener {
    final StoryExtRecommendView storyView;
    final View.OnClickListener listener;

    StoryClickListener(StoryExtRecommendView storyView, View.OnClickListener listener) {
        this.storyView = storyView;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A null wrapped listener makes this throw NullPointerException on the first click.
        listener.onClick(view);
    }
}
