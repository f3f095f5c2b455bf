/*
 * Completes the follow request started by HeaderClickListener, which has already put the button
 * into state 1. Success moves the StateTextView to state 2, hides it and sets follow to 1 on the
 * listener's header model. Failure puts the button back to state 0.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseUnifyResult;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class FollowCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<BaseUnifyResult>> {

    final HeaderClickListener listener;
    /**
     * The button is held here because the clicked view is passed in at click time and is not
     * stored on the listener.
     */
    final StateTextView followView;

    FollowCallback(HeaderClickListener headerClickListener, StateTextView stateTextView) {
        listener = headerClickListener;
        followView = stateTextView;
    }

    @Override
    public void onSuccess(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response) {
        followView.setState(2);
        followView.setVisibility(View.GONE);
        listener.headerModel.setFollow(1);
    }

    @Override
    public void onFailure(LzyResponse<BaseUnifyResult> zyResponse, okhttp3.Call call, Response response, Exception e) {
        followView.setState(0);
    }
}
