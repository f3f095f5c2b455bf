/*
 * Handles the logout dialog's exit button by showing an "exiting" processing dialog and reporting
 * the platform, passing the view and a LogoutCallback that receives the result.
 */
package com.zallarix.ccplayer.servicemodules.settings;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class LogoutClickListener implements View.OnClickListener {
    final GeneralSettingsPresenter presenter;

    LogoutClickListener(GeneralSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.getView().showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.exiting), true);
        ApiRequests.reportPlatform(presenter.getView(), new LogoutCallback(this));
    }
}
