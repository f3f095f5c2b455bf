/*
 * Opens the URL carried by the clicked footer tag in a web page, using the footer recommend view
 * only to supply the context.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.widget.TagView;

class FooterTagClickListener implements TagView.OnTagClickListener {

    final FooterRecommendView view;

    FooterTagClickListener(FooterRecommendView view) {
        this.view = view;
    }

    @Override
    public void onClick(TagView.Tag tag) {
        WebActivity.start(view.getContext(), tag.getUrl());
    }
}
