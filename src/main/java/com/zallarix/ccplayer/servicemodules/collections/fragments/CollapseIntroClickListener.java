/*
 * Collapses the collection intro: it limits the text view to three lines, sets the intro text
 * again from the fragment's detail model, and hides the collapse control that the expand listener
 * shows.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class CollapseIntroClickListener implements View.OnClickListener {
    final CollectionDetailAndContentFragment fragment;

    CollapseIntroClickListener(CollectionDetailAndContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.introTextView.setMaxLines(3);
        fragment.introTextView.setExpandableText(fragment.detailModel.getIntro(), "");
        fragment.shrinkTextView.setVisibility(View.GONE);
    }
}
