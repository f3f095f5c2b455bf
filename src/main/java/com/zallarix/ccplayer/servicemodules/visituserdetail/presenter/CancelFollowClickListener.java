/*
 * Handles the confirming button of the cancel-follow dialog. It shows a processing dialog, then
 * passes its user to the presenter's fans data source follow call with a CancelFollowCallback,
 * which closes that dialog when the result arrives.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.presenter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

    class CancelFollowClickListener implements View.OnClickListener {
        final User user;
        final VisitUserPresenter presenter;

        CancelFollowClickListener(VisitUserPresenter presenter, User user) {
            this.presenter = presenter;
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            presenter.view.showProcessingDialog(AppInfoUtil.getStringSafe(R.string.operating), false);
            presenter.fansModel.follow(presenter.view.getHostActivity(), user, new CancelFollowCallback(this));
        }
    }
