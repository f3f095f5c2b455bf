/*
 * Save-button listener for the follow dialog. It keeps the context that WxConfirmClickListener
 * later reads, and that context must be a BaseActivity.
 */
package com.zallarix.ccplayer.servicemodules.setting.items;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

final class WxHintClickListener implements View.OnClickListener {
    final Context context;

    WxHintClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The second dialog opens whether or not the save succeeded, because saveFollowQrCode
        // reports no result.
        WxFollowHelper.saveFollowQrCode(context);
        ((BaseActivity) context).showCommonDialog(AppInfoUtil.getStringSafe(R.string.msg_open_wx_hint),
                null, null, null, "好的", new WxConfirmClickListener(this));
    }
}
