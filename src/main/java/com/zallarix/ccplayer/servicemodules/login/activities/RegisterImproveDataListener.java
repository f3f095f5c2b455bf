/*
 * When the improve-data fragment reports a completed Account, logs it in through
 * Account.handleLoginSuccess and closes RegisterActivity with RESULT_OK.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.app.Activity;

import com.zallarix.ccplayer.servicemodules.login.fragments.RegisterImproveDataFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;

class RegisterImproveDataListener implements RegisterImproveDataFragment.OnAccountListener {

    final RegisterActivity activity;

    RegisterImproveDataListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccount(Account account) {
        Account.handleLoginSuccess(activity, account);
        // The result is set before finish(), so the starting screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
