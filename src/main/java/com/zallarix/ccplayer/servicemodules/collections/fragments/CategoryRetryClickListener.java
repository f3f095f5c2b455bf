/*
 * Retry listener that makes the categories fragment request its data again; it keeps no state
 * besides the fragment.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final CollectionCategoriesFragment fragment;

    CategoryRetryClickListener(CollectionCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestData();
    }
}
