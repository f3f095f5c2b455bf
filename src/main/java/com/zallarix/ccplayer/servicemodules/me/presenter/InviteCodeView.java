/*
 * Operations the invite-code screen calls on its presenter, implemented by InviteCodePresenter.
 */
package com.zallarix.ccplayer.servicemodules.me.presenter;

public  interface InviteCodeView {
    void showInviteCode();

    void copyInviteCode(String str);

    void saveInviteState();

    void detach();
}
