/*
 * Confirm-button listener for the second dialog. It casts the parent listener's context to an
 * Activity and passes it to AppInfoUtil.openWeChat.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.app.Activity;
import android.view.View;

import com.zallarix.util.AppInfoUtil;

class WxConfirmClickListener implements View.OnClickListener {

    final WxHintClickListener parent;

    WxConfirmClickListener(WxHintClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppInfoUtil.openWeChat((Activity) parent.context);
    }
}
