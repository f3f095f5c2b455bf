/*
 * Retries the reward list load from the empty view by calling the fragment's getData with load
 * type 1 and an empty order key.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.view.View;

/**
 * @see OrganizationRewardListFragment#onGetDataSuccess(boolean)
 */
class RetryClickListener implements View.OnClickListener {
    final OrganizationRewardListFragment fragment;

    RetryClickListener(OrganizationRewardListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getData(1, "");
    }
}
