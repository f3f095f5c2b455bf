/*
 * Relays the outcome of sending a red envelope to the presenter's view: success calls
 * onSendRESuccess with no arguments, and failure passes only the message.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.presenter;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesDialogModel;

class SendResultCallback implements RedEnvelopesDialogModel.ResultCallback<RedEnvelopes> {
    final RedEnvelopesDialogPresenter presenter;

    SendResultCallback(RedEnvelopesDialogPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String msg, RedEnvelopes data) {
        // Both the message and the returned RedEnvelopes are ignored on success.
        presenter.view.onSendRESuccess();
    }

    @Override
    public void onFail(String msg, int code, Exception e) {
        presenter.view.onSendREFail(msg);
    }
}
