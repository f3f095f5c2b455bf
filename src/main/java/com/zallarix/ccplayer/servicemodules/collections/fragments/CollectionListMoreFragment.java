/*
 * Shows collections filtered by a map of key/value parameters, reusing CollectionTypeListFragment
 * with ParamsCollectionPresenter swapped in. The map is stored in the arguments under "params",
 * which the parent's onCreate hands to restoreState.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;

import java.util.HashMap;

public class CollectionListMoreFragment extends CollectionTypeListFragment {

    public static CollectionListMoreFragment newInstance(HashMap<String, String> keyValues) {

        final CollectionListMoreFragment fragment = new CollectionListMoreFragment();
        final Bundle args = new Bundle();
        args.putSerializable("params", keyValues);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initPresenter() {
        // The parent's onCreate calls this before restoreState, so this presenter is in place
        // first.
        if (presenter == null) {
            presenter = new com.zallarix.ccplayer.servicemodules.collections.presenters.ParamsCollectionPresenter(this, new com.zallarix.ccplayer.servicemodules.collections.models.CollectionModelLoader());
        }
    }

    @Override
    public void requestData() {
        // Skips the parent's category check; CollectionListMoreRefreshTask runs 50 ms later
        // instead.
        refreshGridView.postDelayed(new CollectionListMoreRefreshTask(this), 50L);
    }

    @Override
    protected void startTrace() {
        startTraceInner(false);
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner(false);
    }
}
