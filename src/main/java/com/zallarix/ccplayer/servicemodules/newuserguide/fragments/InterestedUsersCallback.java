/*
 * Handles the reply to a request for a list of users on the owning fragment. On success it fills
 * the fragment's shared users list and grid. On failure it shows a toast and the empty view.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.a.UserAdapter;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedData;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedUser;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class InterestedUsersCallback extends ModelCallback<LzyResponse<InterestedData<InterestedUser>>> {

    final InterestedUsersFragment outerFragment;

    InterestedUsersCallback(InterestedUsersFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(LzyResponse<InterestedData<InterestedUser>> lzyResponse, Call call, Response response) {
        // Clearing before addAll replaces the old entries, so a repeated request does not
        // duplicate users in the grid.
        outerFragment.users.clear();
        outerFragment.users.addAll(lzyResponse.getData().getData());
        // A new UserAdapter is built over the same users list and also stored in the fragment's
        // adapter field, so later code reaches it there.
        outerFragment.gridView.setAdapter(outerFragment.adapter = new UserAdapter(outerFragment.getActivity(), outerFragment.users));
        // Called last, once both the users list and the adapter reflect the new response.
        outerFragment.onAllSelectClick();
    }

    @Override
    public void onFailure(LzyResponse<InterestedData<InterestedUser>> lzyResponse, Call call, Response response, Exception e) {
        ToastUtil.showToast(ApiRequests.getResponseDesc(lzyResponse));
        // The empty view is attached only on failure; on success the grid shows the loaded list.
        outerFragment.gridView.setEmptyView(outerFragment.emptyView);
    }
}
