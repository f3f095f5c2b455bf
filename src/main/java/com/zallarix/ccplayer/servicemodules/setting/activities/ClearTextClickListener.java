/*
 * Shared click handler for the two clear icons on the set-password screen. The clicked view's id
 * picks which field is emptied, and any other id is ignored, so one instance can serve both icons.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

import com.cyrovel.youxin.R;

class ClearTextClickListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    ClearTextClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                activity.passwordEditText.setText("");
                break;
            case R.id.delete2_iv:
                activity.confirmPasswordEditText.setText("");
                break;
            default:
                break;
        }
    }
}
