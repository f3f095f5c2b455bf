/*
 * Carries the photo set id from the request through to the reply, so the fragment opens the
 * browser on the right set. Both the success path and the failure path go back through the
 * fragment's own methods.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The pictures of one photo set: they open in the image browser; a failure closes the
 * processing dialog and tells why.
 */
class YellowPhotoDetailCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<PhotoList>> {
    final YellowFragment fragment;
    final int photoSetId;

    YellowPhotoDetailCallback(YellowFragment fragment, int photoSetId) {
        this.fragment = fragment;
        this.photoSetId = photoSetId;
    }

    @Override
    public void onSuccess(LzyResponse<PhotoList> response, Call call, Response raw) {
        // A fragment that is no longer attached to an activity drops the reply instead of opening
        // the browser.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.openBrowser(photoSetId, response.getData());
    }

    @Override
    public void onFailure(LzyResponse<PhotoList> response, Call call, Response raw, Exception e) {
        // The dialog is hidden before the activity check, so it closes even when no toast can be
        // shown.
        fragment.hideProcessingDialog();
        if (fragment.getActivity() != null) {
            ToastUtil.show(fragment.getActivity(), ApiRequests.getResponseDesc(response));
        }
    }
}
