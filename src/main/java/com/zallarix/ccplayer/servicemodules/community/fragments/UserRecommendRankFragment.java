/*
 * Ranks recommended users by reusing the reward list fragment, adding a request URL and category
 * id to what it asks for. createFragment stores both in the arguments bundle with the category,
 * handleIntentData reads them back, and getData passes them to the inherited presenter along with
 * the category key and sid.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationRewardListFragment;

public class UserRecommendRankFragment extends OrganizationRewardListFragment {

    private String mRequestUrl;

    private int categoryId;

    public static OrganizationRewardListFragment createFragment(TabViewPagerHelper.ICategory category,
            String requestUrl, int categoryId) {
        OrganizationRewardListFragment listFragment = new UserRecommendRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("requestUrl", requestUrl);
        bundle.putInt("categoryId", categoryId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected void handleIntentData(Bundle bundle) {
        super.handleIntentData(bundle);

        if (bundle != null) {
            mRequestUrl = bundle.getString("requestUrl");
            // When the key is absent, getInt returns 0, so categoryId stays 0.
            categoryId = bundle.getInt("categoryId");
        }

    }

    @Override
    protected void getData(int pullType, String sid) {
        // Uses the values read in handleIntentData, so it relies on that method having run before
        // any load.
        mRewardListPresenter.getRewardList(pullType, categoryId, mRequestUrl, mCategory.getKey(), sid);
    }
}
