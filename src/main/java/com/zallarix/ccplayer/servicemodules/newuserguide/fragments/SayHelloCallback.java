/*
 * Applies a hello-info response to the owning fragment. On success it stores the result, loads its
 * picture sized to the image view, sets the title text and enables the random control. On failure
 * it toasts the response description and chooses between the content and empty states.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.HelloInfo;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Response;
import okhttp3.Call;

class SayHelloCallback extends ModelCallback<LzyResponse<HelloInfo>> {

    final SayHelloFragment outerFragment;

    SayHelloCallback(SayHelloFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(LzyResponse<HelloInfo> lzyResponse, Call call, Response response) {
        outerFragment.showContent();
        // Kept on the fragment so that a later onFailure can test whether an earlier hello was
        // loaded.
        outerFragment.helloInfo = lzyResponse.getData();
        // Width and height are read from picView at this moment, so the image is sized to the view
        // as currently measured.
        ImageUrlBuilder.loadImage(outerFragment.picView, outerFragment.helloInfo.getPicUrl(),
                ImageUrlBuilder.buildUrl(outerFragment.helloInfo.getPicture(),
                        outerFragment.picView.getWidth(), ImageUrlBuilder.PicType.DYNAMIC), 0,
                outerFragment.picView.getWidth(), outerFragment.picView.getHeight());

        outerFragment.contentText.setText(outerFragment.helloInfo.getTitle());
        outerFragment.randomText.setEnabled(true);
    }

    @Override
    public void onFailure(LzyResponse<HelloInfo> lzyResponse, Call call, Response response, Exception e) {
        ToastUtil.showToast(ApiRequests.getResponseDesc(lzyResponse));
        // An id above 0 means an earlier hello is still on screen, so that content stays;
        // otherwise the empty state is shown.
        if (outerFragment.helloInfo.getId() > 0) {
            outerFragment.showContent();
        } else {
            outerFragment.showEmpty();
        }
    }
}
