/*
 * Receives the network invite-code result for InviteCodePresenter and passes it on only while a
 * view is still attached.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.me.models.IInviteCodeModel;

class InviteCodeCallback implements IInviteCodeModel.GetCodeCallBack {
    final InviteCodePresenter presenter;

    InviteCodeCallback(InviteCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCodeSuccess(String code) {
        // After detach() the view is null, so the result is dropped and the presenter's requesting
        // flag stays true.
        if (presenter.view != null)
            presenter.onCodeLoaded(code);
    }

    @Override
    public void onGetCodeFail(String msg) {
        if (presenter.view != null)
            presenter.onCodeFailed(msg);
    }
}
