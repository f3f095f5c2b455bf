/*
 * Opens the web page linked from a tag's extension data when the host recommend view is clicked;
 * the host view only supplies the context.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;

class ExtUrlClickListener implements View.OnClickListener {

    final ImagesRecommendView view;
    final TagModel tagModel;

    ExtUrlClickListener(ImagesRecommendView view, TagModel tagModel) {
        this.view = view;
        this.tagModel = tagModel;
    }

    @Override
    public void onClick(View v) {
        // The extension model and its URL are read at click time, not when the listener is built.
        WebActivity.start(view.getContext(), tagModel.getExtModel().getUrl());
    }
}
