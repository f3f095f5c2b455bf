/*
 * Applies the locally stored invite code to InviteCodePresenter and shows it. When the stored
 * state says no code was obtained, it triggers a network request.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

import com.zallarix.ccplayer.servicemodules.me.models.IInviteCodeModel;

class LocalInviteCodeCallback implements IInviteCodeModel.GetCodeLocalCallBack {
    final InviteCodePresenter presenter;

    LocalInviteCodeCallback(InviteCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetCodeSuccess(boolean hasCode, String code) {
        presenter.hasCode = hasCode;
        presenter.inviteCode = code;
        // Unlike the network callback, there is no null check on the view here, so this must run
        // while a view is attached.
        presenter.view.showCode(presenter.inviteCode);
        if (!presenter.hasCode)
            presenter.requestCode();
    }

    /**
     * A local read failure changes nothing and requests no new code.
     */
    @Override
    public void onGetCodeFail(String msg) {

    }
}
