/*
 * Opens the collection model's URL in WebActivity when the attached view is clicked, using the
 * CollectionHorizontalScrollView only as the Context source.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.BaseCollectionModel;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class CollectionItemClickListener implements View.OnClickListener {
    final CollectionHorizontalScrollView scrollView;
    final BaseCollectionModel model;

    CollectionItemClickListener(CollectionHorizontalScrollView scrollView, BaseCollectionModel model) {
        this.scrollView = scrollView;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the model at click time rather than copied when the listener is
        // built.
        WebActivity.start(scrollView.getContext(), model.getUrl());
    }
}
