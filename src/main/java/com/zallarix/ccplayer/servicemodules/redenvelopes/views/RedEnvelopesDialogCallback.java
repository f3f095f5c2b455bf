/*
 * Host-side contract for RedEnvelopesDialogManager and its presenter: showing and hiding a
 * progress dialog, showing toasts, reporting success or failure of sending, opening and
 * dispatching red envelopes, and supplying the activity that views are built in.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.support.v4.app.FragmentActivity;

import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;

public interface RedEnvelopesDialogCallback {

    void hideProcessingDialog();

    void showProcessingDialog();

    void showToast(String msg);

    void onSendRESuccess();

    void onSendREFail(String msg);

    void onOpenRESuccess(RobRedEnvelopes result);

    void onOpenREFail(String msg);

    void onDispatchFail(String msg);

    void onDispatchSuccess(String msg,DispatchRedEnvelopes result);

    /**
     * The manager casts this to BaseActivity to show its dialogs, so the returned activity must be
     * one.
     */
    FragmentActivity getActivity();

}
