/*
 * Takes the registration submit from the phone fragment and moves RegisterActivity on to index 1.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import com.zallarix.ccplayer.servicemodules.login.fragments.RegisterPhoneFragment;

class RegisterPhoneListener implements RegisterPhoneFragment.RegisterCallback {

    final RegisterActivity activity;

    RegisterPhoneListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterSubmit(final String fullAccount, String account, String password) {
        // The full account, account and password are stored on improveDataFragment before the
        // switch, so that fragment already holds them when it changes.
        activity.improveDataFragment.setRegisterInfo(fullAccount, account, password);
        activity.switchTo(1);
    }

}
