/*
 * Runs 10 s after a send-code request. If sendStartTime is still nonzero, no response has been
 * handled yet, so it clears the mark, hides the dialog and shows the no-network tip.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.widget.util.ToastUtil;

class SendCodeTimeoutTask implements Runnable {
    final RegisterPhoneFragment fragment;

    SendCodeTimeoutTask(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.sendStartTime > 0) {
            fragment.sendStartTime = 0;
            fragment.hideProcessingDialog();
            ToastUtil.showToast(fragment.noNetWorkTips);
        }
    }
}
