/*
 * Forwards a click on another view to candyBtn by simulating a click on it, so both views run
 * whatever handler candyBtn has.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;

class CandyButtonClickListener implements View.OnClickListener {
    final WebSubjectArticleFragment fragment;

    CandyButtonClickListener(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.candyBtn.performClick();
    }
}
