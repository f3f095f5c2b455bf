/*
 * Reuses the recommended-user list for organizations: it swaps the request URL, adds a header
 * whose apply button opens the join URL in WebActivity, and opens OrganizationDetailActivity for a
 * tapped row's uid. The title and join URL travel in the fragment arguments, and readArguments
 * picks up the URL on top of what the parent reads.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.organization.activities.OrganizationDetailActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.RecommendUserFragment;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUser;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class RecommendOrganizationFragment extends RecommendUserFragment {

    private String joinUrl;

    public static RecommendUserFragment createFragment(String joinUrl) {
        RecommendOrganizationFragment fragment = new RecommendOrganizationFragment();
        Bundle data = new Bundle();
        // The title string is resolved when the fragment is created and passed on to the parent
        // through the arguments.
        data.putString("title", AppInfoUtil.getStringSafe(R.string.organization_recommend));
        data.putString("joinUrl", joinUrl);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected Bundle readArguments() {
        Bundle data = super.readArguments();
        // This expects the parent to return a non-null bundle; a missing key leaves joinUrl null.
        joinUrl = data.getString("joinUrl");
        return data;
    }

    @Override
    public void bindData() {
        // The header is added before the parent's bindData runs.
        addHeaderView2();
        super.bindData();
    }

    private void addHeaderView2() {
        View headerView = View.inflate(getActivity(), R.layout.header_recommend_organization, null);
        getRefreshListView().addHeaderView(headerView);
        // The fragment handles the click; handleOnClick checks the button id after the parent's
        // own handling.
        headerView.findViewById(R.id.applyJoinOrgImageView).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.applyJoinOrgImageView) {
            WebActivity.start(getContext(), joinUrl);
        }
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getRecommendOrganizationUrl();
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no item are ignored; the item's uid is passed on as the organization to open.
        RecommendFollowUser recommendFollowUser = getAdapter().getItem(position);
        if (recommendFollowUser != null) {
            OrganizationDetailActivity.start(getContext(), recommendFollowUser.getUid());
        }
    }
}
