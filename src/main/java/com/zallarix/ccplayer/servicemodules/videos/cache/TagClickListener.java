/*
 * Opens the tag video list screen for a tapped tag, passing along the category id and source type
 * the adapter was created with.
 */
package com.zallarix.ccplayer.servicemodules.videos.cache;

import com.zallarix.ccplayer.servicemodules.videos.activities.VideoListTagActivity;
import com.zallarix.widget.TagView;

class TagClickListener implements TagView.OnTagClickListener {

    final VideoListAdapter adapter;

    TagClickListener(VideoListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(TagView.Tag tag) {
        VideoListTagActivity.start(adapter.getContext(), adapter.categoryId, adapter.sourceType, tag);
    }
}
