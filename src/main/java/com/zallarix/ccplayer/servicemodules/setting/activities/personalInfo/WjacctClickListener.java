/*
 * Saves the account name typed in PersonalInfoAccountActivity: it disables the save text, shows a
 * wait dialog and sends a wjacct update. The update reads activity.wjacct at click time, and the
 * reply goes to WjacctUpdateCallback, which reaches the activity through this listener.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.me.models.UserInfoModify;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

class WjacctClickListener implements View.OnClickListener {
    final PersonalInfoAccountActivity activity;

    WjacctClickListener(PersonalInfoAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mTitleBar.setRightTextEnabled(false);
        activity.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.please_wait), true);
        UserInfoModify modify = UserInfoModify.createInstance().params("wjacct", activity.wjacct);
        ApiRequests.updateUserInfoAsync(activity, modify, new WjacctUpdateCallback(this));
    }
}
