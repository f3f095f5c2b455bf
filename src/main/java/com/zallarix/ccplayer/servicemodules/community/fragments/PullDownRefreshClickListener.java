/*
 * Click handler that starts the same refresh as the pull-down gesture by calling the fragment's
 * pullDownToRefresh.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.view.View;

class PullDownRefreshClickListener implements View.OnClickListener {
    final WebSubjectArticleFragment fragment;

    PullDownRefreshClickListener(WebSubjectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pullDownToRefresh();
    }
}
