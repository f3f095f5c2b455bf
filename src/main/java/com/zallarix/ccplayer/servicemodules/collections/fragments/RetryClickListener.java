/*
 * Retry listener that asks the base collections list fragment to call requestData again; it keeps
 * no state besides the fragment.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseCollectionsListFragment fragment;

    RetryClickListener(BaseCollectionsListFragment baseCollectionsListFragment) {
        fragment = baseCollectionsListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestData();
    }
}
