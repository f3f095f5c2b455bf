/*
 * Handles the interested-tags request for InterestedTagsFragment, writing the results straight
 * into its package-visible fields.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.a.TagAdapter;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.InterestedData;
import com.zallarix.widget.TagView;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class InterestedTagsCallback extends ModelCallback<LzyResponse<InterestedData<TagView.Tag>>> {
    final InterestedTagsFragment fragment;
    InterestedTagsCallback(InterestedTagsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(LzyResponse<InterestedData<TagView.Tag>> response, Call call, Response rawResponse, Exception e) {
        onFailureResponse((LzyResponse) response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<InterestedData<TagView.Tag>> response, Call call, Response rawResponse) {
        onSuccessResponse((LzyResponse) response, call, rawResponse);
    }

    public void onFailureResponse(LzyResponse<InterestedData<TagView.Tag>> response, Call call, Response rawResponse, Exception e) {
        ToastUtil.show(ApiRequests.getResponseDesc(response));
        // On failure the server's description is toasted, and the fragment's server-error view,
        // whose retry reloads, becomes the grid's empty view.
        fragment.gridView.setEmptyView(fragment.emptyView);
    }

    public void onSuccessResponse(LzyResponse<InterestedData<TagView.Tag>> response, Call call, Response rawResponse) {
        // The list is replaced rather than appended, and a new adapter is built over it.
        fragment.tags.clear();
        fragment.tags.addAll(response.getData().getData());
        fragment.adapter = new TagAdapter(fragment.getActivity(), fragment.tags);
        fragment.gridView.setAdapter(fragment.adapter);
        // Runs after the adapter is set, because onAllSelectClick does nothing without an adapter
        // or with no tags. It toggles the all-select button, so a load that finds the button off
        // leaves every tag selected.
        fragment.onAllSelectClick();
    }

}
