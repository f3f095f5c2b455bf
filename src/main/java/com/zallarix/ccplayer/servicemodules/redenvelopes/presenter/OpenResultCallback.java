/*
 * Relays the outcome of opening a red envelope to the presenter's view. Success and failure both
 * clear presenter.opening and hide the processing dialog before reporting, so that state is
 * released whatever the result.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;

class OpenResultCallback implements RedEnvelopesDialogModel.ResultCallback<RobRedEnvelopes> {
    final RedEnvelopesDialogPresenter presenter;

    OpenResultCallback(RedEnvelopesDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String msg, RobRedEnvelopes data) {
        // The flag is reset first, so it is already false when the view reacts to the result.
        presenter.opening = false;
        presenter.view.hideProcessingDialog();
        presenter.view.onOpenRESuccess(data);
    }

    @Override
    public void onFail(String msg, int code, Exception e) {
        presenter.opening = false;
        presenter.view.hideProcessingDialog();
        // Only the message reaches the view; code and exception are dropped.
        presenter.view.onOpenREFail(msg);
    }
}
