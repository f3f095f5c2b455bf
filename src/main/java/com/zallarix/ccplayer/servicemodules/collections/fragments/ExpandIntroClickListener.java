/*
 * Expands the collection intro to its full text and shows the collapse control, whose listener
 * restores the three-line form.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class ExpandIntroClickListener implements View.OnClickListener {
    final CollectionDetailAndContentFragment fragment;

    ExpandIntroClickListener(CollectionDetailAndContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.introTextView.expand();
        fragment.shrinkTextView.setVisibility(View.VISIBLE);
    }
}
