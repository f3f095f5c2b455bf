/*
 * Relays the outcome of a red-envelope dispatch request from RedEnvelopesDialogModel to the
 * presenter's view, passing the message and data on success and only the message on failure.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;

class DispatchResultCallback implements RedEnvelopesDialogModel.ResultCallback<DispatchRedEnvelopes> {
    final RedEnvelopesDialogPresenter presenter;

    DispatchResultCallback(RedEnvelopesDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String msg, DispatchRedEnvelopes data) {
        presenter.view.onDispatchSuccess(msg, data);
    }

    @Override
    public void onFail(String msg, int i, Exception e) {
        // The error code and exception are not forwarded; the view sees just the message.
        presenter.view.onDispatchFail(msg);
    }
}
